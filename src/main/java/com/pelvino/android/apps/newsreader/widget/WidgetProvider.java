/*
 * Rebuilds each placed widget on update: a logo that opens the app, a list backed by
 * WidgetService, and a click template for list rows. The service intent names the widget id, so
 * each widget gets its own factory, and rows supply fill-in intents that complete the template.
 * Each widget update also logs an analytics event.
 */
package com.pelvino.android.apps.newsreader.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.res.R;

/**
 * Updates the app widget that allows users to see news without needing to open the app itself.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Extras are ignored when intents are compared, so the widget id is also put into the data URI.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
            // This intent and the row template below share request code 0 and the same target with
            // no extras, so the system treats them as the same pending intent.
            PendingIntent openAppIntent = PendingIntent.getActivity(context, 0, new Intent(context, NewsReaderSplashScreenActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_logo, openAppIntent);
            // The list's rows come from the factory that WidgetService returns for this intent.
            remoteViews.setRemoteAdapter(appWidgetIds[i], R.id.list_view, intent);

            Intent openArticleIntent = new Intent(context, NewsReaderSplashScreenActivity.class);

            PendingIntent intentTemplate = PendingIntent.getActivity(context, 0, openArticleIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.list_view, intentTemplate);

            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);

            // One analytics event is logged per widget id on every update.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Update");
            FirebaseAnalytics.getInstance(context).logEvent("Widget", bundle);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}
