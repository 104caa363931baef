/*
 * Drives the news reader settings screen: sync frequency, news alerts, ringtone, the
 * offline-reading and open-in-browser options, and changing the country. Preference changes go to
 * NewsUpdateManager, which schedules, reschedules or cancels the news alert.
 * setSyncControlsEnabled is the single place that ties the update frequency value "-1" to
 * disabling the notification controls and cancelling the alert. Choosing a new country goes
 * through CountryPickerActivity. On RESULT_OK the fragment resets news data and refreshes config
 * in the background, then restarts the process at the splash screen. A SharedPreferences listener
 * is registered in onActivityCreated and removed in onDestroy.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.Toast;

import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.activity.CountryPickerActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.fragment.SummaryPreferenceFragment;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.res.R;
import com.jakewharton.processphoenix.ProcessPhoenix;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * News reader settings fragment.
 */
public class NewsReaderSettingsFragment extends SummaryPreferenceFragment {

    @Inject AppConfigControl appConfigControl;
    @Inject NewsUpdateManager newsUpdateManager;

    private SharedPreferences preferences;
    private Preference ringtonePreference;
    private Preference ringtoneRefPreference;
    private Preference updateFrequencyPreference;
    private CheckBoxPreference notificationsArticlesPreference;
    /**
     * Kept in a field so the same listener instance can be unregistered in onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private Preference notificationSettingsPreference;
    private Preference offlineReadingPreference;
    private Preference openInBrowserPreference;

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity context = getActivity();
        // Must run before any listener below calls newsUpdateManager or appConfigControl.
        DaggerHelper.inject(this, context);
        preferences = DaggerHelper.getAppComponent(context).getSharedPreferences();

        preferenceListener = (SharedPreferences prefs, String key) -> {
            // Catches frequency changes made through SharedPreferences after they are stored,
            // re-reading the saved value. The preference change listener further down reacts to
            // the new value before it is saved.
            if ("update_sync_frequency".equals(key)) {
                setSyncControlsEnabled(!"-1".equals(getUpdateFrequency()));
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        notificationSettingsPreference = findPreference("notification_settings");
        if (notificationSettingsPreference != null) {
            // Opens the system notification settings for this app's "channel_id_new_articles"
            // channel.
            notificationSettingsPreference.setOnPreferenceClickListener((p) -> {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getPackageName(getActivity()));
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "channel_id_new_articles");
                startActivity(intent);
                return true;
            });
        }

        CheckBoxPreference pref = (CheckBoxPreference) findPreference("update_sync_only_on_wifi");
        pref.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
            // The new checkbox value arrives as an Object, so it is compared as a string. "true"
            // schedules with true, and anything else with false.
            newsUpdateManager.scheduleNewsAlert("true".equals(String.valueOf(newValue)));
            return true;
        });

        notificationsArticlesPreference =
                (CheckBoxPreference) findPreference("notifications_articles");
        notificationsArticlesPreference.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
            // Checking notifications reschedules the news alert and unchecking cancels it. This
            // happens before the value is saved.
            if ("true".equals(String.valueOf(newValue))) {
                newsUpdateManager.rescheduleNewsAlert();
            } else {
                newsUpdateManager.cancelNewsAlert();
            }
            return true;
        });

        ringtonePreference = findPreference("notifications_articles_ringtone");
        ringtoneRefPreference = findPreference("notifications_articles_ringtone");

        updateFrequencyPreference = findPreference("update_sync_frequency");
        updateFrequencyPreference.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
            // "-1" is the frequency that turns sync-dependent controls off; any other value turns
            // them on.
            setSyncControlsEnabled(!"-1".equals(newValue));
            return true;
        });

        offlineReadingPreference = findPreference("settings_only_offline_reading");
        openInBrowserPreference = findPreference("settings_articles_open_on_browser");
        openInBrowserPreference.setOnPreferenceChangeListener((Preference preference, Object newValue) -> {
            Timber.d("newValue --> " + String.valueOf(newValue));
            // Offline reading is enabled only while open-in-browser is off. For example, a
            // newValue of "true" gives on = false.
            boolean on = !Boolean.valueOf(String.valueOf(newValue));
            offlineReadingPreference.setEnabled(on);
            return true;
        });

        boolean openInBrowser = preferences.getBoolean(openInBrowserPreference.getKey(), false);
        // Applies the same rule to the saved value when the screen opens, defaulting to not
        // opening in the browser.
        offlineReadingPreference.setEnabled(!openInBrowser);

        boolean websiteViewEnabled = getResources().getBoolean(
                R.bool.nwsr_article_display_original_content_enabled);
        if (!websiteViewEnabled) {
            // When the resource flag is false, the offline reading option is taken off the screen.
            getPreferenceScreen().removePreference(offlineReadingPreference);
        }

        bindSummaryToValue(updateFrequencyPreference);
        if (ringtonePreference != null) {
            bindSummaryToValue(ringtonePreference);
        }

        // Runs on every open, so the controls and the alert match the stored frequency and the
        // notifications choice.
        setSyncControlsEnabled(!"-1".equals(getUpdateFrequency()));

        Preference changeCountry = findPreference("settings_change_country");
        NewsAppType appType = NewsAppType.getCurrent(context);
        // Only these two app types keep the change-country entry; for the rest it is removed from
        // the screen.
        if (appType == NewsAppType.N_COUNTRY_READER || appType == NewsAppType.TECH_NEWS) {
            changeCountry.setSummary(getString(R.string.click_to_change_country));
            changeCountry.setOnPreferenceClickListener((Preference preference) -> {
                openCountryPicker();
                return true;
            });
        } else {
            getPreferenceScreen().removePreference(changeCountry);
        }

        Intent intent = context.getIntent();
        if (intent.getBooleanExtra("ACTION_OPEN_CHANGE_COUNTRY", false)) {
            // The extra is removed before opening so that this onActivityCreated, if run again for
            // the same intent, does not reopen the picker.
            intent.removeExtra("ACTION_OPEN_CHANGE_COUNTRY");
            openCountryPicker();
        }
    }

    protected void openCountryPicker() {
        Activity context = getActivity();
        if (AppUtils.isActivityUsable(context)) {
            // 112 is the request code that onActivityResult matches to act on the picker's result.
            startActivityForResult(new Intent(context, CountryPickerActivity.class), 112);
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity context = getActivity();
        if (!AppUtils.isActivityUsable(context)) {
            return;
        }

        // Any other request code, or a cancelled pick, changes nothing.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            new ViewStateAsyncTask<Void, Void, Boolean>(context) {

                @Override protected void onPreExecute() {
                    super.onPreExecute();

                    BaseActivity context = getActivity();
                    if (AppUtils.isActivityUsable(context)) {
                        // The orientation is locked through BaseActivity before the reset begins.
                        context.lockScreenOrientation();
                    }
                }

                @Override protected Boolean doInBackground(Void... params) {
                    boolean changed = false;
                    try {
                        // Both calls run inside one try. changed becomes true only if both finish
                        // without throwing; any exception is logged and the task reports false.
                        newsUpdateManager.reset();
                        appConfigControl.refreshConfigIfStale(-1L);
                        changed = true;
                    } catch (Exception e) {
                        Timber.e(e, "error changing country");
                    }

                    return changed;
                }

                @Override protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    Activity context = getActivity();
                    if (AppUtils.isActivityUsable(context)) {
                        if (Boolean.TRUE.equals(result)) {
                            // On success the current activity finishes.
                            // ProcessPhoenix.triggerRebirth then restarts the app process at
                            // NewsReaderSplashScreenActivity with "param_newsapp_reset" set and
                            // FLAG_ACTIVITY_CLEAR_TOP added.
                            context.finish();
                            ProcessPhoenix.triggerRebirth(context, new Intent(context, NewsReaderSplashScreenActivity.class)
                                    .putExtra("param_newsapp_reset", true)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            );
                        } else {
                            Toast.makeText(context, R.string.error_oops_something_went_wrong,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }.execute();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Balances the registration in onActivityCreated; preferences is set there, so this
        // assumes onActivityCreated ran.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    protected String getUpdateFrequency() {
        // When nothing is stored, the default frequency resource is used. The "-1" comparisons
        // therefore apply only to a value that is stored or the default.
        return preferences.getString("update_sync_frequency", getString(
                R.string.nwsr_default_settings_update_frequency_in_minutes));
    }

    /**
     * When the controls switch between enabled and disabled, the notifications checkbox follows;
     * otherwise the user's choice stays. The news alert is scheduled only while notifications are
     * checked.
     */
    private void setSyncControlsEnabled(boolean enabled) {
        // For example, when the controls go from enabled to disabled, the checkbox becomes
        // unchecked. When they later go back to enabled, it becomes checked again. Repeated calls
        // with the same value leave it as it is.
        if (enabled != notificationsArticlesPreference.isEnabled()) notificationsArticlesPreference.setChecked(enabled);
        notificationsArticlesPreference.setEnabled(enabled);
        if (ringtonePreference != null) {
            ringtonePreference.setEnabled(enabled);
        }

        if (ringtoneRefPreference != null) {
            ringtoneRefPreference.setEnabled(enabled);
        }

        if (notificationSettingsPreference != null) {
            notificationSettingsPreference.setEnabled(enabled);
        }

        // Reading isChecked after the step above means a switch to enabled reschedules the alert,
        // and a switch to disabled always cancels it.
        if (enabled && notificationsArticlesPreference.isChecked()) {
            newsUpdateManager.rescheduleNewsAlert();
        } else {
            newsUpdateManager.cancelNewsAlert();
        }
    }

    @Override protected int getPreferencesResId() {
        return R.xml.preferences;
    }
}
