/*
 * About screen. onActivityCreated fills in the version name and code, fades in the logo, shows a
 * tagged private ad when one exists as a PrivateAdInfo, and adds Facebook and Twitter link rows
 * when a boolean resource enables them and the apps are installed. Repeated long presses on the
 * logo flip a static flag that shows a hidden color picker. Picking a color sets an override on
 * the injected ColorHelper and reapplies the theme to the activity. The options menu offers a
 * credits page only when CreditsPageFragment.hasCredits accepts the credits arrays.
 */
package com.pelvino.android.commons.ui.fragment;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.CustomEvent;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.ads.AdInfo;
import com.pelvino.android.commons.ads.AdLocation;
import com.pelvino.android.commons.ads.PrivateAdInfo;
import com.pelvino.android.commons.ads.PrivateAdsManager;
import com.pelvino.android.commons.injection.DaggerHelper;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.activity.CreditsPageActivity;
import com.pelvino.android.commons.ui.helper.AdViewBinder;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.SocialApp;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.SocialAppUtils;
import com.pelvino.android.commons.util.TapCounter;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ValueBar;

@SuppressWarnings("ResourceType")
public class AboutFragment extends BaseFragment {
    /**
     * Static, so the picker's on or off state outlives this fragment instance. updateColorPicker
     * reads it every time onActivityCreated runs.
     */
    private static boolean colorPickerEnabled;

    /**
     * Set in onActivityCreated; onColorSelected relies on it, so color callbacks must not arrive
     * before then.
     */
    private ColorHelper colorizer;
    /**
     * Kept as a field so the tap-counter callback can make the version code visible later.
     */
    private TextView versionCodeView;

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    public AboutFragment() {
        super(R.layout.fragment_about);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called, and the
        // credits item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity. This cast fails with ClassCastException otherwise, and
        // later calls such as getAnswers also depend on it.
        final BaseActivity activity = (BaseActivity) getActivity();
        colorizer = DaggerHelper.getAppComponent(activity).getColorizer();

        // toggle the color picker by long-pressing the logo 7 times (or 1, if emulator)
        final View logo = findView(R.id.logo);
        // Each completed count flips the picker on or off. The version code is made visible, and
        // nothing here hides it again when the picker is switched off.
        logo.setOnLongClickListener(new TapCounter(activity,
                () -> {
                    colorPickerEnabled = !colorPickerEnabled;
                    updateColorPicker();
                    versionCodeView.setVisibility(View.VISIBLE);
                },
                AppUtils.isEmulator() ? 1 : 7));
        // The logo fades in over 1000 ms.
        fadeIn(logo, 1000);

        TextView versionName = findView(R.id.about_version_name);
        versionName.setText(AppUtils.getVersionName(activity));
        versionCodeView = findView(R.id.about_version_code);
        // Converted to a String because setText with an int would treat the number as a string
        // resource id.
        versionCodeView.setText(String.valueOf(AppUtils.getVersionCode(activity)));

        ViewGroup privateAdContainer = findView(R.id.private_ad_container);
        // The container is optional in the layout; without it, the ad step is skipped.
        if (privateAdContainer != null) {
            // show tagged private ad
            final PrivateAdsManager privateAdsManager =
                    DaggerHelper.getAppComponent(activity).getPrivateAdsManager();

            final AdInfo aboutAd = privateAdsManager.getTaggedAdInfo(AdLocation.ABOUT);
            // instanceof is also false for null, so a missing ad or an AdInfo of another type
            // leaves the container as the layout set it.
            if (aboutAd instanceof PrivateAdInfo) {
                privateAdContainer.setVisibility(View.VISIBLE);
                new AdViewBinder(getActivity(), privateAdContainer, privateAdsManager).bind((PrivateAdInfo) aboutAd);

                // Visibility is checked again after bind, so the fade runs only if the container
                // is still visible once the binder has run.
                if (privateAdContainer.getVisibility() == View.VISIBLE) {
                    // 5000 ms, so the ad fades in five times more slowly than the 1000 ms logo.
                    fadeIn(privateAdContainer, 5000);
                }
            }
        }

        // Applies the static flag, so a picker switched on during an earlier visit shows again
        // immediately.
        updateColorPicker();

        final ViewGroup featuredAppsContainer = findView(R.id.about_featured_applinks_container);
        if (featuredAppsContainer != null) {
            // Cleared first so the container holds only the rows added below.
            featuredAppsContainer.removeAllViews();

            final boolean enabled = getResources().getBoolean(R.bool.commons_social_featured_links_on_about);
            // When the resource is false, the container's visibility is left as the layout set it.
            if (enabled) {
                View appLinkRow = createFacebookLink(activity);
                if (appLinkRow != null) {
                    featuredAppsContainer.addView(appLinkRow);
                }

                appLinkRow = createTwitterLink(activity);
                if (appLinkRow != null) {
                    featuredAppsContainer.addView(appLinkRow);
                }

                // A link is null when its page id is empty or its app has no launch intent. With
                // both links null, the section is hidden.
                if (featuredAppsContainer.getChildCount() > 0) {
                    featuredAppsContainer.setVisibility(View.VISIBLE);
                } else {
                    featuredAppsContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu that holds the credits item; onPrepareOptionsMenu decides whether that
        // item is visible.
        inflater.inflate(R.menu.about, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (AppUtils.isActivityUsable(getActivity())) {
            final MenuItem creditsPageItem = menu.findItem(R.id.action_credits_page);
            if (creditsPageItem != null) {
                // Visible only when the credits item and link arrays are both non-empty and the
                // same length.
                creditsPageItem.setVisible(CreditsPageFragment.hasCredits(getResources()));
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Attaches an alpha animation from 0 to 1 with the given duration in milliseconds.
     * setAnimation schedules it rather than starting it, so it plays when the view is next drawn.
     */
    private void fadeIn(final View view, final long duration) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        fadeIn.setDuration(duration);
        view.setAnimation(fadeIn);
    }

    /**
     * Shows or hides the picker section according to colorPickerEnabled. When shown, it links the
     * value bar to the picker, starts both at the current theme color, and sends changes from
     * either one to onColorSelected.
     */
    private void updateColorPicker() {
        if (colorPickerEnabled) {
            findView(R.id.about_color_picker).setVisibility(View.VISIBLE);

            final ColorPicker picker = findView(R.id.picker);
            final ValueBar valueBar = findView(R.id.valuebar);

            // Reads the current color from the app component's colorizer, so the picker opens at
            // the color in use now.
            final ColorHelper colorHelper = DaggerHelper.getAppComponent(getActivity()).getColorizer();
            picker.addValueBar(valueBar);
            picker.setColor(colorHelper.getColor());
            ((TextView) findView(R.id.color_value)).setText(ColorHelper.toHexString(colorHelper.getColor()));

            // use the current color as the old center color as well
            picker.setOldCenterColor(picker.getColor());

            picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    onColorSelected(color);
                }
            });

            // The old-color half of the center is hidden, so the center shows only the current
            // selection.
            picker.setShowOldCenterColor(false);

            // The value bar's callback value is passed to onColorSelected as a color, in the same
            // way as a change on the picker.
            valueBar.setOnValueChangedListener(new ValueBar.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    onColorSelected(value);
                }
            });
        } else {
            findView(R.id.about_color_picker).setVisibility(View.GONE);
        }
    }

    /**
     * Stores the color as an override on the colorizer, reapplies the theme to the host activity,
     * and shows the color as text produced by ColorHelper.toHexString.
     */
    protected void onColorSelected(final int color) {
        colorizer.setOverrideColor(color);
        // Like onActivityCreated, this needs a BaseActivity host.
        colorizer.applyThemeColor((BaseActivity) getActivity());
        final String hex = ColorHelper.toHexString(color);
        ((TextView) findView(R.id.color_value)).setText(hex);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Timber.d("onOptionsItemSelected() called");
        final FragmentActivity activity = getActivity();

        if (AppUtils.isActivityUsable(activity)) {
            final int itemId = item.getItemId();
            // Only the credits item is handled here. The call still goes on to super, and its
            // return value is the result.
            if (itemId == R.id.action_credits_page) {
                activity.startActivity(new Intent(activity, CreditsPageActivity.class));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private View createFacebookLink(Activity activity) {
        final Resources resources = activity.getResources();
        final String pageId = resources.getString(R.string.commons_facebook_page_id);
        final String label = resources.getString(R.string.like_us_on_facebook);

        // The listener reads getActivity at click time rather than using the activity argument,
        // and checks it with isActivityUsable before starting anything.
        return createAppLinkView(activity, pageId, label, "com.facebook.katana", view -> {
            final BaseActivity currentActivity = (BaseActivity) getActivity();
            if (AppUtils.isActivityUsable(currentActivity)) {
                // FLAG_ACTIVITY_NEW_TASK opens the Facebook page intent in its own task.
                currentActivity.startActivity(SocialAppUtils.getFacebookPageIntent(currentActivity, pageId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // createTwitterLink logs the same event name, so only the type attribute tells the
                // two clicks apart.
                currentActivity.getAnswers().logCustom(new CustomEvent(
                        "DrawerSocialLinkClicked")
                        .putCustomAttribute("type", SocialApp.Facebook.name()));
            }
        });
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private View createTwitterLink(Activity activity) {
        final Resources resources = activity.getResources();
        final String pageId = resources.getString(R.string.commons_twitter_page_id);
        final String label = resources.getString(R.string.follow_us_on_xxx, "Twitter");

        return createAppLinkView(activity, pageId, label, "com.twitter.android", view -> {
            final BaseActivity currentActivity = (BaseActivity) getActivity();
            if (AppUtils.isActivityUsable(currentActivity)) {
                // setPackage limits the URL intent to the Twitter app, whose launch intent
                // createAppLinkView checked when the row was built.
                currentActivity.startActivity(SocialAppUtils.getTwitterUrlIntent(pageId).setPackage("com.twitter.android").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                currentActivity.getAnswers().logCustom(new CustomEvent(
                        "DrawerSocialLinkClicked")
                        .putCustomAttribute("type", SocialApp.Twitter.name()));
            }
        });
    }

    /**
     * Returns null, so no row is added, when the id is empty or the package has no launch intent.
     * Rows therefore appear only for configured and installed apps.
     */
    @Nullable
    protected View createAppLinkView(
            final Context context, final String appId, final String label,
            final String packageName, final View.OnClickListener clickListener) {

        if (TextUtils.isEmpty(appId) ||
                AppUtils.getLaunchIntent(context.getApplicationContext(), packageName) == null) {
            return null;
        }

        // Create the view.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.commons_row_featured_applink, null);

        // Set the app icon.
        final Drawable drawable = AppUtils.getAppIcon(context.getApplicationContext(), packageName);
        ((ImageView) view.findViewById(R.id.row_featured_applink_icon)).setImageDrawable(drawable);

        // Set the label.
        ((TextView) view.findViewById(R.id.row_featured_applink_label)).setText(label);

        // The row carries the caller's click handler. Facebook and Twitter each supply their own
        // intent and logging.
        view.setOnClickListener(clickListener);

        return view;
    }
}
