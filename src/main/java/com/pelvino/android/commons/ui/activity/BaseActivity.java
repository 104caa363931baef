/*
 * Base for app screens that adds an AdHelper, theme colouring, analytics screen tracking, a
 * rate-this-app prompt and toolbar setup, and posts lifecycle events to MainThreadBus. onCreate
 * inflates the subclass layout and sets up the toolbar. The first onStart builds the helper and
 * runs one-time setup, and later lifecycle and menu callbacks forward to that helper. Because the
 * helper only exists after onStart, the resume, pause and menu callbacks depend on onStart having
 * run first.
 */
package com.pelvino.android.commons.ui.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvino.android.commons.ActivityStateChangedEvent;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.injection.DaggerHelper;
import com.pelvino.android.commons.ui.helper.AdHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.MainThreadBus;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Null until the first onStart; built by createHelper, which subclasses may override.
	 */
	private AdHelper helper;
	/**
	 * Keeps initialize to one run per instance, so restarting from the background does not rebuild
	 * the helper or prompt again.
	 */
	private boolean initialized;

	public BaseActivity() {
	}

	protected AdHelper createHelper() {
		return new AdHelper(this);
	}

	public Answers getAnswers() {
		return getHelper().getAnswers();
	}

	@Override
	protected void onStart() {
		if (!initialized) {
			initialize();
			initialized = true;
		}

		super.onStart();
		// The screen name is the concrete subclass's simple name, e.g. AboutActivity.
		trackScreen(getClass().getSimpleName());
	}

	public Toolbar getToolbar() {
		return (Toolbar) findViewById(AppResources.Id.toolbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Timber.d("onCreate() called");
		// Runs before super.onCreate, so subclass work here happens before the framework restores
		// state or the view is built.
		onPreCreate();

		super.onCreate(savedInstanceState);
		// The layout must be in place before setupToolbar looks up the toolbar view.
		setContentView(getLayoutResId());

		setupToolbar();
		MainThreadBus.getInstance().post(new ActivityStateChangedEvent(ActivityStateChangedEvent.Type.ACTIVITY_CREATED, this));
	}

	/**
	 * Override and return false if the colorizer should not be applied to this activity.
	 */
	protected boolean isColorizerEnabled() {
		return true;
	}

	protected void onPreCreate() {
	}

	protected void initialize() {
		helper = createHelper();
		applyColorizer();
		helper.onStart();
		// Must follow createHelper, since the rate dialog's click listener logs through
		// getAnswers, which reads the helper.
		showRatePrompt();
	}

	protected void trackScreen(String screen) {
		if (screen != null) {
			// The tracker is null when the module could not build it, and then nothing is sent.
			Tracker tracker = DaggerHelper.getAppComponent(this).getGoogleAnalyticsTracker();
			if (tracker != null) {
				Timber.i("trackScreenView: " + screen);

				tracker.setScreenName(screen);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}
	}

	protected void applyColorizer() {
		if (isColorizerEnabled()) {
			DaggerHelper.getAppComponent(this).getColorizer().applyThemeColor(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is built in onStart, so an activity finished in onCreate has none to stop.
		if (helper != null) helper.onStop();
		MainThreadBus.getInstance().post(new ActivityStateChangedEvent(ActivityStateChangedEvent.Type.ACTIVITY_DESTROYED, this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Timber.d("onResume() called");
		// Android always calls onStart before onResume, so initialize has already set helper here.
		helper.onResume();
		MainThreadBus.getInstance().post(new ActivityStateChangedEvent(ActivityStateChangedEvent.Type.ACTIVITY_RESUMED, this));
	}

	@Override
	protected void onPause() {
		helper.onPause();
		MainThreadBus.getInstance().post(new ActivityStateChangedEvent(ActivityStateChangedEvent.Type.ACTIVITY_PAUSED, this));
		super.onPause();
	}

	/**
	 * Layout resource that onCreate passes to setContentView.
	 */
	protected abstract int getLayoutResId();

	protected boolean isRatePromptEnabled() {
		return false;
	}

	protected void showRatePrompt() {
		// Both gates must pass: the resource flag and isRatePromptEnabled, which defaults to
		// false.
		if (getResources().getBoolean(AppResources.Bool.commons_prompt_rate_this_app)) {
			if (isRatePromptEnabled()) {
				// Sets AppRate's conditions of at least 5 launches and 3 days since install;
				// monitor records this launch toward them.
				AppRate.with(this)
						.setShowTitle(false)
						.setLaunchTimes(5)
						.setInstallDays(3)
						.setDebug(false)
						.setOnClickButtonListener(new OnClickButtonListener() {
							@Override
							public void onClickButton(int which) {
								Timber.d("AppRater :: " + Integer.toString(which));

								String action = null;
								// Maps the dialog button id to a logged label, e.g.
								// BUTTON_NEGATIVE gives "No".
								switch (which) {
									// Any other id logs a null action.
									case DialogInterface.BUTTON_POSITIVE:
										action = "Yes";
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										action = "No";
										break;
									case DialogInterface.BUTTON_NEUTRAL:
										action = "Later";
										break;
								}

								CustomEvent customEvent = new CustomEvent("RateThisApp");
								customEvent.putCustomAttribute("action", action);
								getAnswers().logCustom(customEvent);
							}
						})
						.monitor();
				// The conditions are checked 10 s later rather than at once.
				scheduleRatePrompt();
			}
		}
	}

	protected void scheduleRatePrompt() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The activity may have closed during the 10000 ms delay, so the dialog is skipped
				// unless AppUtils.isActivityUsable approves.
				if (AppUtils.isActivityUsable(BaseActivity.this)) {
					AppRate.showRateDialogIfMeetsConditions(BaseActivity.this);
				}
			}
		}, 10000);
	}

	protected void setupToolbar() {
		Toolbar toolbar = getToolbar();
		// Layouts with no toolbar view keep whatever action bar the theme supplies.
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			boolean showUpButton = shouldShowUpButton();
			actionBar.setDisplayHomeAsUpEnabled(showUpButton);
			actionBar.setHomeButtonEnabled(showUpButton);
		}

	}

	/**
	 * The up button shows only when the activity is not the root of its task, so there is an
	 * earlier screen to return to.
	 */
	public boolean shouldShowUpButton() {
		boolean taskRoot = isTaskRoot();
		Timber.d("taskRoot --> " + taskRoot);
		return !taskRoot;
	}

	// create options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When the helper reports it inflated the menu, super is skipped.
		if (helper.inflateOptionsMenu(getMenuInflater(), menu)) {
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	// change dynamic settings in options menu
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (helper.prepareOptionsMenu(menu)) {
			return true;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
        switch (id) {
            // Home is handled before the helper sees the item, so the helper never receives it.
            case android.R.id.home:
                navigateBack();
                return true;
        }

		if (helper.handleMenuItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The default only finishes; override it to navigate elsewhere.
	 */
	protected void navigateBack() {
		finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// keep the saved state from being empty
		if (outState.isEmpty()) {
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		}
	}

	/**
	 * Null before the first onStart.
	 */
	public final AdHelper getHelper() {
		return helper;
	}

    /* orientation methods */

	public void lockScreenOrientation() {
		try {
			// Locks to the current orientation family while still letting the sensor flip within
			// it; any value other than landscape, undefined included, is treated as portrait.
			int currentOrientation = getResources().getConfiguration().orientation;
			if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
		catch (Exception e) {
			Timber.e(e, "Unable to lock screen");
		}
	}

}
