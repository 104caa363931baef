/*
 * Base class for the news reader's drawer screens. It builds the ad helper, decorates the
 * navigation header, sets the tint and visibility of each drawer item, and routes drawer
 * selections to other activities. Its overrides of createHelper, checkMenuItem and
 * onNavigationItemSelected each read the app config through DaggerHelper when they are called
 * rather than keeping it in a field. checkMenuItem settles a tint color and visibility for one
 * item before handing back to the base implementation. Screen switches go through
 * startActivityWithoutTransition, so they happen without animation.
 */
package com.pelvino.android.apps.newsreader.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import timber.log.Timber;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.feeds.DrawableImageSpan;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.ui.ads.NewsAdHelper;
import com.pelvino.android.commons.ui.activity.BaseNavigationActivity;
import com.pelvino.android.commons.ui.activity.WebActivity;
import com.pelvino.android.commons.ui.helper.AdHelper;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.SocialMenuHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;

import java.util.Locale;

public abstract class NewsAppNavigationActivity extends BaseNavigationActivity {

    @Override
    protected final AdHelper createHelper() {
        // The helper learns by a runtime type check whether this screen is one of the three list
        // screens (main, read later, search), so subclasses need no override. A new list screen
        // has to be added to this condition.
        final NewsAdHelper delegate = new NewsAdHelper(this);
        delegate.setListScreen(this instanceof MainActivity ||
                this instanceof ReadLaterListActivity ||
                this instanceof SearchArticlesActivity);
        // The disabled flag is copied as a boolean when the helper is created, so a later change
        // in the config control does not reach this helper.
        delegate.setAppDisabled(DaggerHelper.getNewsAppComponent(this).getAppConfigControl().isAppDisabled());
        return delegate;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final NavigationView navigationView = getNavigationView();
        // A null tint list keeps each icon's own colors, so the per-item colors set through
        // tintMenuIcon in checkMenuItem stay visible.
        navigationView.setItemIconTintList(null);

        // Only the first header view is used. If the layout has no header, the screen gets no edit
        // icon, logo or header click handler.
        final View view = navigationView.getHeaderView(0);
        if (view != null) {
            final TextView countryText = (TextView) view.findViewById(R.id.country_text);
            // The four drawable slots are start, top, end and bottom, so the gray edit icon sits
            // at the end of the country label.
            countryText.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    ColorHelper.tintDrawable(getResources().getDrawable(R.drawable.ic_edit_white_24dp),
                            getResources().getColor(R.color.commons_gray_3)),
                    null);

            SourceHelper.showSourceLogo(NewsAppNavigationActivity.this,
                    view.findViewById(R.id.logo_container),
                    DaggerHelper.getNewsAppComponent(this).getAppConfigControl(), false);

            // Tapping the header opens settings at the country chooser for the two country-based
            // app types. Every other type opens the app's store page in a browser. A tap is
            // ignored unless AppUtils reports the activity usable.
            view.setOnClickListener(v -> {
                if (AppUtils.isActivityUsable(NewsAppNavigationActivity.this)) {
                    final NewsAppType currentAppType = NewsAppType.getCurrent(NewsAppNavigationActivity.this);
                    if (NewsAppType.N_COUNTRY_READER.equals(currentAppType) ||
                            NewsAppType.TECH_NEWS.equals(currentAppType)) {
                        startActivity(new Intent(NewsAppNavigationActivity.this,
                                NewsReaderSettingsActivity.class)
                                .putExtra("ACTION_OPEN_CHANGE_COUNTRY", true));
                    } else {
                        AppUtils.openInBrowser(getApplicationContext(), AppUtils.getMarketUrl(getApplicationContext()));
                    }
                }
            });
        }
    }

    @Override
    protected void checkMenuItem(final MenuItem menuItem) {
        if (AppUtils.isActivityUsable(this)) {
            int tintColor = -1;
            final AppConfig appConfig = DaggerHelper.getNewsAppComponent(this).getAppConfigControl().getAppConfig();

            final Resources resources = getResources();
            // The sources item is shown only when the feed-management boolean resource is true.
            // Only then is its title rebuilt, possibly with a badge.
            if (menuItem.getItemId() == R.id.drawer_sources) {
                tintColor = resources.getColor(R.color.navigation_item_color);

                final boolean visible = resources.
                        getBoolean(R.bool.nwsr_feature_feedsmanagement);
                menuItem.setVisible(visible);

                if (visible) {
                    //show "new" update icon, maybe
                    CharSequence title = getString(R.string.sourceinfo_list_title);
                    if (DaggerHelper.getNewsAppComponent(this)
                            .getSourceInfoControl().hasChangedSources()) {
                        // Two spaces are appended and the image span replaces only the last one,
                        // so the other space keeps a gap before the badge. For example, a
                        // 7-character title becomes length 9 and the span covers index 8 to 9.
                        final SpannableString spanString = new SpannableString(title + "  ");

                        final Drawable drawable = ColorHelper.tintDrawable(resources.getDrawable(R.drawable.ic_new_releases_white_24dp),
                                resources.getColor(R.color.commons_red_0));
                        // The drawable needs bounds before it can be drawn inside text; the
                        // intrinsic width and height keep it at its natural size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                        spanString.setSpan(new DrawableImageSpan(drawable), spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        title = spanString;
                    }

                    menuItem.setTitle(title);
                }
            } else {
                // Items that SocialMenuHelper maps to a social app are shown only when binding
                // them to that app succeeds.
                if (SocialMenuHelper.hasSocialApp(menuItem.getItemId())) {
                    final boolean bind = SocialMenuHelper.bindSocialMenuItem(this, menuItem, SocialMenuHelper.socialAppForMenuId(menuItem.getItemId()));
                    if (bind) {
                        menuItem.setVisible(true);
                    } else {
                        menuItem.setVisible(false);
                    }
                } else {
                    // Ordinary items use the default navigation color. For overrider configs this
                    // becomes the config's primary color, unless parsing returns -1, in which case
                    // the default stays.
                    tintColor = resources.getColor(R.color.navigation_item_color);
                    if (appConfig != null && appConfig.isOverrider()) {
                        //override color if necessary
                        DaggerHelper.getAppComponent(this).getColorizer();
                        final int overriderColor = ColorHelper.parseColor(appConfig.getPrimaryColor());
                        if (overriderColor != -1) {
                            tintColor = overriderColor;
                        }
                    }
                }
            }

            // This runs after the branches above, so when a config is loaded, items in the
            // overrider group end up red and visible only for overrider configs. This replaces any
            // tint or visibility set earlier for them.
            if (appConfig != null) {
                //overrider items are tinted red and shown only for overrider configs
                if (menuItem.getGroupId() == R.id.menu_appconfig_overrider) {
                    tintColor = resources.getColor(R.color.commons_red_0);
                    menuItem.setVisible(appConfig.isOverrider());
                }
            }

            if (tintColor != -1) {
                tintMenuIcon(menuItem, tintColor);
            }
        }

        super.checkMenuItem(menuItem);
    }

    /**
     * Tints the item's current icon with ColorHelper; an item without an icon is left unchanged.
     */
    protected void tintMenuIcon(@NonNull final MenuItem item, @ColorInt int newColor) {
        //change icon color
        final Drawable menuItemIcon = item.getIcon();
        if (menuItemIcon != null) {
            ColorHelper.tintDrawable(menuItemIcon, newColor);
        }
    }

    /**
     * Returning false tells NavigationView not to show the tapped item as selected. Every path
     * closes the drawer before returning, except the app config item.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        if (AppUtils.isActivityUsable(this)) {
            final int itemId = menuItem.getItemId();
            if (itemId == R.id.drawer_home) {
                goHome();
            } else if (itemId == R.id.drawer_search) {
                startActivityWithoutTransition(new Intent(this, SearchArticlesActivity.class));
            } else if (itemId == R.id.drawer_read_later) {
                startActivityWithoutTransition(new Intent(this, ReadLaterListActivity.class));
            } else if (itemId == R.id.drawer_sources) {
                startActivityWithoutTransition(new Intent(this, SourceInfoListActivity.class));
            } else if (itemId == R.id.drawer_settings) {
                startActivityWithoutTransition(new Intent(this, NewsReaderSettingsActivity.class));
            } else if (itemId == R.id.drawer_about) {
                startActivityWithoutTransition(new Intent(this, AboutActivity.class));
            } else if (itemId == R.id.drawer_appconfig) {
                startActivityWithoutTransition(new Intent(this, EditAppConfigSourceActivity.class));
                // This activity finishes so the config editor replaces it. The method returns
                // early without closing the drawer.
                finish();
                return true;
            } else if (itemId == R.id.drawer_test_notications) {
                // The notification test runs only from the main screen; on other screens this item
                // just closes the drawer.
                if (this instanceof MainActivity) {
                    Toast.makeText(this, R.string.loading, Toast.LENGTH_SHORT).show();
                    ((MainActivity) this).testNotifications();
                }
            } else if (itemId == R.id.drawer_request_app) {
                // Builds a prefilled email asking for an app, with the current config's fields
                // listed in the body so the request carries them.
                final Intent email = AppUtils.createEmailIntent();
                final String appEmail = "newsapp@mail.example";

                // Without a loaded config, or a config without sources, the fields read "-".
                final AppConfig loadedConfig = DaggerHelper
                        .getNewsAppComponent(this)
                        .getAppConfigControl()
                        .getAppConfig();
                // A blank AppConfig is used when none is loaded, so every getter below can be
                // called without null checks.
                final AppConfig appConfig = loadedConfig != null ? loadedConfig : new AppConfig();
                final String appName = appConfig.getAppName();
                final String subject = getString(R.string.appconfig_request_app_subject, appName);
                // Only the first source's URL goes into the body; an empty or null source list is
                // caught by the isNullOrEmpty check before any get(0).
                final String body = new StringBuffer()
                        .append(getString(R.string.appconfig_request_app_message)).append("\n")
                        .append("\n\n").append(getString(R.string.appconfig_title)).append(":")
                        .append("\n\n").append(getString(R.string.appconfig_app_name)).append(": ").append(HashUtils.defaultIfEmpty(appName, "-")).append("\n")
                        .append(getString(R.string.appconfig_feedback_email)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getFeedbackEmail(), "-")).append("\n")
                        .append(getString(R.string.appconfig_website)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getWebsiteUrl(), "-")).append("\n")
                        .append("RSS URL").append(": ").append(HashUtils.defaultIfEmpty(CollectionUtils.isNullOrEmpty(appConfig.getSources()) ? null : appConfig.getSources().get(0).getUrl(), "-")).append("\n")
                        .append(getString(R.string.appconfig_color)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getPrimaryColor(), "-")).append("\n")
                        .append(getString(R.string.appconfig_facebook_info)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getFacebookPageId(), "-")).append("\n")
                        .append(getString(R.string.appconfig_twitter_info)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getTwitterPageId(), "-")).append("\n")
                        .append(getString(R.string.appconfig_gplus_info)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getGplusPageId(), "-")).append("\n")
                        .append(getString(R.string.appconfig_admob_publisher_id)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getAdmobPublisherId(), "-")).append("\n")
                        .append(getString(R.string.appconfig_admob_interstitial_id)).append(": ").append(HashUtils.defaultIfEmpty(appConfig.getAdmobInterstitialId(), "-")).append("\n")
                        .toString();
                // EXTRA_EMAIL has to be a String array, even for a single recipient.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{appEmail});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(email);
            } else if (itemId == R.id.drawer_pricing) {
                final Locale locale = Locale.getDefault();
                final String url;
                // Portuguese locales get the pricing page with a language parameter. A null
                // locale, an empty language or any other language gets the default page. For
                // example, pt_BR gives "pt" and the localized page, while en_US gives the default.
                if (locale == null || TextUtils.isEmpty(locale.getLanguage()) ||
                        !locale.getLanguage().toLowerCase().equals("pt")) {
                    url = "https://apps.example/reader/#pricing";
                } else {
                    url = "https://apps.example/reader/?lang=pt#pricing";
                }
                // The page opens in the in-app WebActivity rather than an external browser.
                startActivity(new Intent(this, WebActivity.class)
                        .setData(Uri.parse(url))
                        .putExtra("EXTRA_SCREENSHOT_NO_ADS", true));
            }
        }
        closeDrawer();
        return false;
    }

    @Override
    protected int getNavigationViewId() {
        return R.id.navigation_view;
    }

    /**
     * CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it
     * instead of stacking a new copy. createHomeIntent supplies the target and the no-animation
     * flag, and subclasses may override it.
     */
    public void goHome() {
        Timber.d("goHome() called");
        startActivityWithoutTransition(createHomeIntent().
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    protected Intent createHomeIntent() {
        return new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    /**
     * overridePendingTransition(0, 0) turns off both the enter and the exit animation. It has to
     * follow startActivity to apply to that start.
     */
    @Override
    public void startActivityWithoutTransition(final Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    @Deprecated
    public int getDrawerLayoutId() {
        return R.id.drawer_layout;
    }
}
