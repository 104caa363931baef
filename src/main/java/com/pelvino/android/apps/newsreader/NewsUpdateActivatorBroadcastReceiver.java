/*
 * Broadcast receiver that reads preferences through the app component and asks the news reader
 * control to reschedule the news alert when its conditions hold.
 */
package com.pelvino.android.apps.newsreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.commons.injection.modules.CommonsAppComponent;

/**
 * Re-enables News updates when article notifications are on and no update time is recorded yet.
 *
 */
public class NewsUpdateActivatorBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonsAppComponent appComponent = DaggerHelper.getAppComponent(context);
        SharedPreferences preferences = appComponent.getSharedPreferences();
        boolean articleNotificationsEnabled = SourceHelper.areArticleNotificationsEnabled(preferences);
        // A stored time of -1 counts as no update yet; any other value, or disabled notifications,
        // leaves scheduling untouched.
        if (articleNotificationsEnabled && SourceHelper.getLastNewsUpdateTime(preferences) == -1) {
            DaggerHelper.getNewsAppComponent(context).getNewsReaderControl().rescheduleNewsAlert();
        }
    }
}
