/*
 * Adds a navigation drawer to BaseActivity. Subclasses supply the drawer layout and navigation
 * view ids, and onCreate finds both views once the base layout is set. It then checks the menu
 * item matching getCheckedItemId and sets the home button as either a drawer toggle or an up
 * arrow. Tapping a drawer item closes the drawer, and with the indicator enabled the home button
 * opens it.
 */
package com.pelvino.android.commons.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvino.android.commons.AppResources;

public abstract class BaseNavigationActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

	private DrawerLayout drawerLayout;

	private NavigationView navigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both ids must exist in the layout from getLayoutResId, which super.onCreate has already
		// set.
		drawerLayout = (DrawerLayout) findViewById(getDrawerLayoutId());

		navigationView = (NavigationView) findViewById(getNavigationViewId());
		navigationView.setNavigationItemSelectedListener(this);

		final Menu menu = navigationView.getMenu();
		// Only top-level items are visited, so items inside submenus keep their checked state.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			checkMenuItem(item);
		}

		ActionBar actionBar = getSupportActionBar();
		// This replaces the up state that setupToolbar set from isTaskRoot, so home always shows;
		// it also needs an action bar, or getSupportActionBar returns null.
		actionBar.setDisplayHomeAsUpEnabled(true);

		if (isDrawerIndicatorEnabled()) {
			actionBar.setHomeAsUpIndicator(AppResources.Drawable.ic_action_navigation_menu);
		}
		else {
			actionBar.setDisplayShowHomeEnabled(true);
		}

		// open drawer shortly after the activity starts, if enabled
		Handler handler = new Handler();
		// isDrawerAutoOpen is read when the 200 ms runnable fires, not during onCreate.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isDrawerAutoOpen()) {
					openDrawer();
				}
			}
		}, 200);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Without the indicator, home falls through to BaseActivity, which calls navigateBack.
		if (isDrawerIndicatorEnabled()) {
			if (id == android.R.id.home) {
				openDrawer();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	protected void openDrawer() {
		drawerLayout.openDrawer(Gravity.START);
	}

	protected void checkMenuItem(MenuItem item) {
		int itemId = item.getItemId();
		int checkedItemId = getCheckedItemId();
		item.setChecked(itemId == checkedItemId);
	}

	/**
	 * Override to return the id of the navigation menu item to be checked; -1 checks none.
	 */
	protected int getCheckedItemId() {
		return -1;
	}

	public NavigationView getNavigationView() {
		return navigationView;
	}

	public void startActivityWithoutTransition(Intent intent) {
		startActivity(intent);
		// Zero for both animations turns off the enter and exit transitions.
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// close drawer when item is tapped
		closeDrawer();

		// False tells NavigationView not to show the item as selected; subclasses override this to
		// handle the tap and may return true.
		return false;
	}

	public void closeDrawer() {
		drawerLayout.closeDrawers();
	}

	protected abstract int getNavigationViewId();

	public abstract int getDrawerLayoutId();

	/**
	 * Whether the hamburger toggle icon should replace the up button in the action bar
	 */
	protected boolean isDrawerIndicatorEnabled() {
		return false;
	}

	public boolean isDrawerAutoOpen() {
		return false;
	}

}
