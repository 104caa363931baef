package com.pelvino.android.apps.newsreader.config;

import timber.log.Timber;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.event.NewsReaderEvent;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlideRequestBuilder;
import com.pelvino.android.resources.R;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.MainThreadBus;

import dagger.Lazy;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Notifies user about new articles.
 */
public class ArticleNotifier {

    Lazy<SourceInfoRepository> sourceInfoRepository;
    Lazy<ArticleRepository> articleRepository;

    private final Context context;
    private final NotificationManager notificationManager;
    private final SharedPreferences preferences;

    public ArticleNotifier(@ApplicationContext Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; below that, sound, vibration and lights go on each
        // builder in applyLegacyDefaults instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // Registering in the constructor means every instance gets bus events, so building a
        // second one would post each notification twice.
        MainThreadBus.getInstance().register(this);
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected void createNotificationChannel() {
        // A channel's settings are fixed once created, so an existing channel is left as it is and
        // edits here only reach fresh installs.
        if (notificationManager.getNotificationChannel("channel_id_new_articles") == null) {
            Resources res = context.getResources();
            NotificationChannel notificationChannel =
                    new NotificationChannel("channel_id_new_articles",
                            context.getString(
                                    R.string.pref_title_new_articles_notifications),
                            NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(res.getColor(R.color.commons_primary_color));
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // A null sound keeps this channel silent even though lights and vibration are enabled.
            notificationChannel.setSound(null, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build());
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public ArticleRepository getArticleRepository() {
        return articleRepository.get();
    }

    public SourceInfoRepository getSourceInfoRepository() {
        return sourceInfoRepository.get();
    }

    @com.squareup.otto.Subscribe
    public void onNewsReaderEvent(NewsReaderEvent event) {
        if (event.getType() == NewsReaderEvent.Type.REFRESH_COMPLETED) {
            if (event.getActive()) {
                // The bus delivers on the main thread, where loadThumbnail must not block.
                DaggerHelper.getNewsAppComponent(context).getAppConfigControl().getExecutor().execute(this::notifyLatestArticle);
            }
        }
    }

    /**
     * Blocks up to 20 seconds on the download, so this must never run on the main thread. Any
     * failure, including a timeout, is logged and gives null, leaving a text-only notification.
     */
    private Bitmap loadThumbnail(Article article) {
        String url = article.getThumbnailUrl();

        if (url != null) {
            try {
                NewsAppGlideRequestBuilder<Bitmap> request = NewsAppGlide.with(context).asBitmap();
                // SIZE_ORIGINAL passed as both width and height asks for the original image size;
                // the center-crop feature swaps this for a 500 square.
                int size = Target.SIZE_ORIGINAL;
                if (context.getResources().getBoolean(R.bool.nwsr_feature_notification_images_center_crop)) {
                    size = 500;
                    request = request.centerCrop().override(size, size);
                }
                return request.load(url).submit(size, size).get(20, TimeUnit.SECONDS);
            } catch (Throwable e) {
                Timber.e(e, "Unable to download image for notification");
            }
        }

        return null;
    }

    /**
     * Picks the first new article that has a thumbnail, or the first article overall if none has
     * one. With thumbnails [null, null, url, url] it picks the third. Returns false on an empty
     * list without notifying.
     */
    private boolean notifyLatestArticle() {
        Article article = null;
        for (Article a : getArticleRepository().findUnreadArticles()) {
            if (article != null) {
                // prefer notifying articles with thumbnails
                if (article.getThumbnailUrl() != null) {
                    // already found first article with image
                    break;
                } else if (a.getThumbnailUrl() == null) {
                    // so far no article with image has been found, but this one isn't any good
                    continue;
                }
            }
            article = a;
        }
        if (article != null) {
            notifyArticle(article);
            // Marked only after the notification is posted; a throw from notifyArticle leaves the
            // article unmarked.
            getArticleRepository().markNotified(article);
            return true;
        } else {
            return false;
        }
    }

    private void notifyArticle(Article article) {
        Bitmap bitmap = loadThumbnail(article);
        String title = AppUtils.getAppName(context);
        AppConfigControl appConfigControl = DaggerHelper.getNewsAppComponent(context).getAppConfigControl();
        NewsAppType appType = NewsAppType.getCurrent(context);
        if (appType == NewsAppType.N_COUNTRY_READER) {
            String country = appConfigControl.getCategory();
            if (!TextUtils.isEmpty(country)) {
                // Looks up a string resource by a name built from the lowercased country code,
                // e.g. "DE" becomes "country_de".
                country = AppUtils.getStringByUri(context, "country_" + country.toLowerCase(Locale.ENGLISH));
                title = context.getString(R.string.newsapp_title, country);
            } else {
                title = context.getString(R.string.newsapp_title, context.getString(R.string.app_name));
            }
        } else if (appType == NewsAppType.DEMO) {
            AppConfig appConfig = appConfigControl.getAppConfig();
            if (appConfig != null && appConfig.isOverrider()) {
                title = appConfig.getAppName();
            }
        }

        String text = article.getTitle();
        String message = "";
        // The source name prefix appears only when feeds management is on, e.g. "Source:
        // Headline".
        if (context.getResources().getBoolean(R.bool.nwsr_feature_feedsmanagement)) {
            SourceInfo sourceInfo = getSourceInfoRepository().findSourceInfo(article.getSourceId());
            if (sourceInfo != null && !TextUtils.isEmpty(sourceInfo.getName())) {
                message = sourceInfo.getName() + ": ";
            }
        }

        message += text;

        showNotification(title, message, text, bitmap, article);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Articles");
        params.putString(FirebaseAnalytics.Param.VALUE, "url:" + article.getUrl());
        FirebaseAnalytics.getInstance(context).logEvent("Notifications", params);
    }

    /**
     * The ticker is the bare article title, while message may carry the source prefix.
     */
    public void showNotification(String title, String message,
                                  String ticker, Bitmap largeImage, Article article) {
        Timber.d("showNotification() called with: " + message);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "channel_id_new_articles")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setTicker(ticker)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setColorized(true);

        // In DEMO builds during a refresh, every default (sound, vibration, lights) is turned on
        // and priority is raised to the maximum.
        if (NewsAppType.getCurrent(context) == NewsAppType.DEMO && NewsUpdateManager.refreshing) {
            builder
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        Resources res = context.getResources();
        builder.setColor(res.getColor(R.color.commons_primary_color));

        if (largeImage != null) {
            // Only images at least 400 pixels wide use the expanded picture style; narrower ones
            // appear as the small large icon.
            if (context.getResources().getBoolean(R.bool.nwsr_notification_large_image) && largeImage.getWidth() >= 400) {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(largeImage);
                style.bigLargeIcon(largeImage);
                style.setSummaryText(message);
                style.setBigContentTitle(title);
                builder.setStyle(style);
            } else {
                builder.setLargeIcon(largeImage);
            }
        }

        // Apply builder settings only before Android Oreo (API 26) because
        // they are applied on the notification channel instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            applyLegacyDefaults(builder);
        }

        // Creates an explicit intent for an Activity in your app
        setContentIntentForArticle(builder, article);
        addBigTextStyle(builder, title, article);

        // Builds the notification and issues it.
        notificationManager.notify(1, builder.build());
    }

    protected void applyLegacyDefaults(NotificationCompat.Builder builder) {
        String ringtone = preferences.getString("notifications_articles_ringtone", "");
        if (!TextUtils.isEmpty(ringtone)) {
            builder.setSound(Uri.parse(ringtone));
        }
        if (preferences.getBoolean("notifications_articles_vibrate", false)) {
            builder.setVibrate(new long[]{500, 500});
        }
        int color = context.getResources().getColor(R.color.commons_primary_color);
        // The alpha is 0, so only the red, green and blue channels of the primary color reach the
        // LED; it flashes 1000 ms on and 1000 ms off.
        builder.setLights(Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)), 1000, 1000);
        if (!TextUtils.isEmpty(ringtone)) {
            builder.setSound(Uri.parse(ringtone));
        }
    }

    /**
     * Adds a second page showing the description on wearables only when the description text is
     * not empty.
     */
    protected void addBigTextStyle(NotificationCompat.Builder builder, String title, Article article) {
        if (!TextUtils.isEmpty(article.getDescription())) {
            NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();

            bigtext.setBigContentTitle(title).bigText(buildDescription(article));

            Notification page2 = new NotificationCompat.Builder(context).setStyle(bigtext).build();

            builder.extend(new NotificationCompat.WearableExtender().addPage(page2));
        }
    }

    protected CharSequence buildDescription(Article article) {
        // The description and source name go into the HTML unescaped, so markup inside them is
        // rendered.
        String text = "<?xml version='1.0' encoding='utf-8'?><html><body><font color=\"#000000\">" + article.getDescription();
        SourceInfo sourceInfo = getSourceInfoRepository().findSourceInfo(article.getSourceId());
        if (sourceInfo != null
                && !TextUtils.isEmpty(sourceInfo.getName())) {
            text += " <p> <b>Source:</b> <i>" + sourceInfo.getName() + "</i></p>";
        }
        text += " </font> </body></html>";
        return Html.fromHtml(text, null, null);
    }

    protected void setContentIntentForArticle(NotificationCompat.Builder builder, Article article) {
        // Restarting the task means a tap opens the splash screen on a fresh back stack, which
        // then reads the article extras.
        Intent notificationIntent = Intent.makeRestartActivityTask(
                new ComponentName(context, NewsReaderSplashScreenActivity.class));
        notificationIntent.putExtra("param_open_article", true);
        notificationIntent.putExtra("param_url", article.getUrl());
        // Request code 0 with FLAG_CANCEL_CURRENT voids the earlier PendingIntent, so only the
        // newest notification opens its own URL.
        PendingIntent intent = PendingIntent.getActivity(context,
                0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(intent);
    }
}
