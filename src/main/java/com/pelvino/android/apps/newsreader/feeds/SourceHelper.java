/*
 * Static helpers around news sources: sync settings stored in SharedPreferences, AMP URL
 * rewriting, showing a country flag or app logo, and Gson copies between config model classes. The
 * main task is feed discovery. probeSourceInfo fetches a page through fetchDocument, checks
 * whether the page is itself an RSS or Atom document, and reads its title, theme-color and icon.
 * It then looks for linked feeds with findFeedLink against the origin from buildBaseUrl, and tries
 * once more with /rss appended when nothing is found.
 */
package com.pelvino.android.apps.newsreader.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.url.ImageUrlUtils;
import com.pelvino.android.apps.newsreader.config2.NewsAppConfig;
import com.pelvino.android.apps.newsreader.config2.SourceEntry;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.NetworkChecker;
import com.pelvino.android.res.R;
import timber.log.Timber;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Common class to help to manage some common routines related to what
 * extracted from RSS sources.
 *
 */
public class SourceHelper {

    /**
     * A missing preference counts as false.
     */
    public static boolean isWifiOnlySync(SharedPreferences preferences) {
        return preferences.getBoolean("update_sync_only_on_wifi", false);
    }

    /**
     * A missing preference counts as true.
     */
    public static boolean areArticleNotificationsEnabled(SharedPreferences preferences) {
        return preferences.getBoolean("notifications_articles", true);
    }

    /**
     * Returns the update interval in milliseconds, or -1 when updates are disabled.
     */
    public static long getUpdateFrequencyMillis(Context context, SharedPreferences preferences) {
        // The frequency is stored as a string of minutes, with a resource value as default; a
        // non-numeric string makes Long.parseLong throw NumberFormatException. Example: "15" gives
        // 15 * 60 * 1000 = 900000 ms.
        long intervalInMinutes = Long.parseLong(preferences.getString("update_sync_frequency", context.getResources().getString(R.string.nwsr_default_settings_update_frequency_in_minutes)));

        if (intervalInMinutes > 0) {
            return intervalInMinutes * 60 * 1000;
        } else {
            // Zero or a negative number of minutes means updates are turned off.
            return -1;
        }
    }

    public static void setLastNewsUpdateTime(SharedPreferences preferences, long time) {
        // apply() updates the value in memory at once and writes it to disk asynchronously.
        preferences.edit().putLong("pref_last_news_update_time", time).apply();
    }

    public static long getLastNewsUpdateTime(SharedPreferences preferences) {
        // -1 means no update time has been recorded yet.
        return preferences.getLong("pref_last_news_update_time", -1L);
    }

    @Deprecated
    public static String passThrough(Context context, String processedUrl) {
        // Returns the URL unchanged.
        return processedUrl;
    }

    public static String toAmpUrl(String url) {
        if (url != null && !url.toLowerCase(Locale.ENGLISH).contains("/amp/")) {
            // Insert /amp/ into url
            String ampUrl = null;
            int queryStringPos = url.indexOf('?');

            // The query check comes first, so a '?' is used as the split point even if it appears
            // after a '#'.
            if (queryStringPos != -1) {
                ampUrl = url.substring(0, queryStringPos) + "/amp/" + url.substring(queryStringPos);
            } else {
                int hashmarkPos = url.indexOf('#');

                if (hashmarkPos != -1) {
                    ampUrl = url.substring(0, hashmarkPos) + "/amp/" + url.substring(hashmarkPos);
                } else {
                    ampUrl = url + "/amp/";
                }
            }

            url = ampUrl.replace("//amp/", "/amp/");
        }

        return url;
    }

    /**
     * For the country reader and tech news app types, shows the category's country name and flag.
     * For the demo type, loads the configured logo. Any other type, or an empty category, leaves
     * the views as they are. Images go through Glide, so they appear once loading finishes.
     */
    public static void showSourceLogo(Activity activity, View contentView,
                                      AppConfigControl appConfigControl, boolean useAnimation) {
        NewsAppType type = NewsAppType.getCurrent(activity);

        if (NewsAppType.N_COUNTRY_READER.equals(type) || NewsAppType.TECH_NEWS.equals(type)) {
            String categoryId = appConfigControl.getCategory();

            if (!TextUtils.isEmpty(categoryId)) {
                TextView countryNameTV = (TextView) contentView.findViewById(R.id.country_text);
                ImageView flagImageView = (ImageView) contentView.findViewById(R.id.country_flag);
                ViewCompat.setElevation(
                        flagImageView,
                        activity.getResources().getDimension(R.dimen.logo_flag_elevation)
                );
                // The label is looked up by a resource name built from the category; category "BR"
                // gives "country_br". The English locale keeps the lowercasing independent of the
                // device language.
                countryNameTV.setText(AppUtils.getStringByUri(activity, "country_" + categoryId.toLowerCase(Locale.ENGLISH)));
                countryNameTV.setVisibility(View.VISIBLE);

                // Show flag
                NewsAppGlide.with(activity)
                        .load(appConfigControl.getFlagUrl(categoryId))
                        .transform(new RoundedCorners(activity.getResources().getDimensionPixelSize(R.dimen.logo_flag_corner_radius)))
                        .into(flagImageView);
                flagImageView.setVisibility(View.VISIBLE);

                if (useAnimation) {
                    // One animation object is set on both views, so the text and the flag fade in
                    // together over one second.
                    Animation show = new AlphaAnimation(0, 1);
                    show.setInterpolator(new FastOutSlowInInterpolator());
                    show.setDuration(1000);
                    countryNameTV.setAnimation(show);
                    countryNameTV.animate().start();
                    flagImageView.setAnimation(show);
                    flagImageView.animate().start();
                }
            }
        } else if (NewsAppType.DEMO.equals(type)) {
            AppConfig config = appConfigControl.getAppConfig();
            // A missing config behaves like an empty logo URL, and then nothing is loaded.
            String logoUrl = config != null ? config.getLogoUrl() : null;

            // Show logo
            if (!TextUtils.isEmpty(logoUrl)) {
                NewsAppGlide.with(activity)
                        .load(logoUrl)
                        .placeholder(R.drawable.logo)
                        .into((ImageView) contentView.findViewById(R.id.logo));
            }
        }
    }

    public static SourceInfo getSourceInfo(Context c, String url) {
        // Probes with retry enabled, so a page without feed markup gets a second attempt at url +
        // "/rss".
        return probeSourceInfo(c, url, true);
    }

    /**
     * Returns a SourceInfo for the feed behind a page URL, or null when no feed is found or any
     * exception occurs. Blogspot hosts get a fixed feed path without any download. Other pages are
     * checked in this order: the document itself being RSS or Atom, then the first RSS link, then,
     * only if nothing was found yet, the first Atom link. A linked RSS feed therefore replaces the
     * page's own type. Name, color and logo are collected along the way but are discarded when no
     * feed URL is detected.
     */
    public static SourceInfo probeSourceInfo(Context c, String url, boolean retry) {
        SourceInfo result = null;

        try {
            // A malformed URL throws here and lands in the catch below, which returns null without
            // a retry.
            URL sanitizedUrl = new URL(url);
            String baseUrl = buildBaseUrl(sanitizedUrl);
            String detectedUrl = null;
            SourceInfo.Type feedType = null;
            String sourceName = null;
            String sourceLogoUrl = null;
            String sourceColor = null;

            // On this path, name, logo and color stay null.
            if (baseUrl.toLowerCase(Locale.ENGLISH).contains("blogspot")) {
                // Blogspot exposes its feed at a fixed path
                detectedUrl = baseUrl + "/feeds/posts/default?alt=rss";
                feedType = SourceInfo.Type.RSS;
            } else {
                Document document = fetchDocument(c, sanitizedUrl);

                // Read basic info
                sourceName = document.title();

                if (sourceName != null) {
                    // Remove preceding CDATA tag...
                    if (sourceName.toLowerCase().contains("cdata[")) {
                        sourceName = Html.fromHtml(sourceName).toString();
                    }

                    // Adjust source name
                    if (sourceName.indexOf('-') > 0) {
                        sourceName = sourceName.substring(0, sourceName.indexOf('-')).trim();
                    } else if (sourceName.indexOf('|') > 3) {
                        sourceName = sourceName.substring(0, sourceName.indexOf('|')).trim();
                    } else if (sourceName.indexOf(':') > 3) {
                        sourceName = sourceName.substring(0, sourceName.indexOf(':')).trim();
                    }
                }

                // The document itself may be an RSS or ATOM feed
                if (hasRssFeed(document)) {
                    feedType = SourceInfo.Type.RSS;
                    // The requested URL becomes the feed URL; an RSS link found further down
                    // replaces it.
                    detectedUrl = url;
                } else if (hasAtomFeed(document)) {
                    feedType = SourceInfo.Type.ATOM;
                    detectedUrl = url;
                }

                // Read color
                try {
                    Elements el = document.select("meta[name=theme-color]");

                    if (el != null) {
                        sourceColor = el.attr("content");

                        if (!TextUtils.isEmpty(sourceColor)) {
                            if (!sourceColor.startsWith("#")) {
                                // A bare hex value such as 1a73e8 becomes #1a73e8, so
                                // Color.parseColor can read it.
                                sourceColor = "#" + sourceColor;
                            }
                        } else {
                            sourceColor = null;
                        }

                        // Check contrast to be darker than white
                        try {
                            if (!TextUtils.isEmpty(sourceColor)) {
                                double luminance = ColorUtils.calculateLuminance(Color.parseColor(sourceColor));

                                // Luminance runs from 0 to 1; white gives 1.0 and is dropped,
                                // along with any color above 0.5.
                                if (luminance > 0.5) {
                                    Timber.d("Ignoring theme color " + sourceColor + " for being too white...");
                                    sourceColor = null;
                                }
                            }
                        } catch (Exception e) {
                            // An unparsable color is dropped
                            sourceColor = null;
                        }
                    }
                } catch (Exception e) {
                    // This is OK.. it means no theme-color found
                }

                // Read logo
                try {
                    // rel*=icon matches any rel containing "icon", such as "shortcut icon" or
                    // "apple-touch-icon"; only the first match in document order is used.
                    Elements el = document.select("link[rel*=icon]");

                    if (el != null) {
                        Element link = el.first();

                        if (link != null) {
                            String sourceUrl = link.attr("href");

                            if (!TextUtils.isEmpty(sourceUrl)) {
                                String docUrl = document.location();

                                // When the parsed document carries no location, the requested URL
                                // serves as the base for resolving a relative href.
                                if (TextUtils.isEmpty(docUrl)) {
                                    docUrl = url;
                                }

                                String normalizedUrl = ImageUrlUtils.normalizeUrl(sourceUrl, docUrl);

                                // Test if it's OK
                                if (NetworkChecker.isUrlReachable(normalizedUrl)) {
                                    sourceLogoUrl = normalizedUrl;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // This is OK.. it means no logo reference found
                }


                // Read the link pointing to feed
                try {
                    String feedUrl = findFeedLink(baseUrl, document.select("link[type*=rss]"));

                    if (!TextUtils.isEmpty(feedUrl)) {
                        feedUrl = feedUrl.trim();
                        detectedUrl = feedUrl;
                        feedType = SourceInfo.Type.RSS;
                    }
                } catch (Exception e) {
                    // OK
                }

                // Atom links are checked only when neither the document type nor an RSS link
                // produced a feed.
                if (detectedUrl == null) {
                    try {
                        String feedUrl = findFeedLink(baseUrl, document.select("link[type*=atom]"));

                        if (!TextUtils.isEmpty(feedUrl)) {
                            feedUrl = feedUrl.trim();
                            detectedUrl = feedUrl;
                            feedType = SourceInfo.Type.ATOM;
                        }
                    } catch (Exception e) {
                        // OK
                    }
                }
            }

            if (detectedUrl != null) {
                // Trimmed and normalized here for every path, since the blogspot and self-feed
                // paths set the URL without trimming.
                detectedUrl = detectedUrl.trim();
                // Normalize URL (may be relative)
                detectedUrl = ImageUrlUtils.normalizeUrl(detectedUrl);

                result = new SourceInfo();
                // Source Name
                result.setName(sourceName);
                // Feed URL
                result.setUrl(detectedUrl);
                // Logo URL
                result.setLogoUrl(sourceLogoUrl);
                // Color info
                result.setColor(sourceColor);
                result.setType((feedType != null) ? feedType : SourceInfo.Type.RSS);
            } else {
                if (retry) {
                    // Try a last test appending /rss to it
                    result = probeSourceInfo(c, url + "/rss", false);
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Unable to check URL metadata for " + url);
        }

        return result;
    }

    private static boolean hasAtomFeed(Document document) {
        Elements feeds = document.select("feed");

        return feeds != null && !feeds.isEmpty();
    }

    private static boolean hasRssFeed(Document document) {
        Elements rss = document.select("rss");

        return rss != null && !rss.isEmpty();
    }

    public static String findFeedLink(String baseUrl, Elements linkElementOccurrences) {
        String result = null;

        if (linkElementOccurrences != null) {
            for (Element element : linkElementOccurrences) {
                String url = element.attr("href");

                if (url != null && url.trim().length() > 0) {
                    if (url.startsWith("http")) {
                        result = url;
                    } else if (url.startsWith("//")) {
                        // protocol-relative: the base URL's scheme is kept
                        result = baseUrl.substring(0, baseUrl.indexOf("//")) + url.trim();
                    } else {
                        result = baseUrl + (url.startsWith("/") ? url.trim() : "/" + url.trim());
                    }

                    break;
                }
            }
        }

        return result;
    }

    protected static String buildBaseUrl(URL url) {
        String result;
        String port = "";

        if (url.getPort() != -1) {
            port = ":" + url.getPort();
        }

        result = url.getProtocol() + "://" + url.getHost() + port;

        return result;
    }

    /**
     * Downloads the page and parses it as HTML with Jsoup. The second response is parsed
     * regardless of its status, and network failures reach the caller as IOException. The body and
     * the last response are both closed in the finally block.
     */
    private static Document fetchDocument(final Context c, final URL sanitizedUrl) throws IOException {
        Response response = null;
        Document result = null;
        ResponseBody body = null;

        try {
            OkHttpClient client = DaggerHelper
                    .getNewsAppComponent(c)
                    .getOkHttpClient();
            Request.Builder builder = new Request.Builder()
                    .url(sanitizedUrl);
            // Fake a modern Mac Browser (Chrome)
            builder.header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.95 Safari/537.36");
            Request request = builder.build();
            response = client.newCall(request).execute();

            // If the first request fails, it is closed and sent once more without the custom
            // User-Agent header.
            if (response != null && !response.isSuccessful()) {
                // Closed before the variable is reassigned, because the finally block only sees
                // the last response.
                response.close();
                // Try it once more
                request = new Request.Builder()
                        .url(sanitizedUrl)
                        .build();
                response = client.newCall(request).execute();
            }

            body = response.body();
            result = Jsoup.parse(body.string());
        } finally {
            if (body != null) {
                body.close();
            }

            if (response != null) {
                response.close();
            }
        }

        return result;
    }

    public static AppConfig toAppConfig(NewsAppConfig config) {
        // Copies between model classes by serializing to JSON and reading the result back as the
        // target class, so only fields whose JSON names match are carried over; the rest are not
        // filled.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(config), AppConfig.class);
    }

    public static SourceEntry toSourceRecord(SourceInfo source) {
        // Uses the same JSON round trip as toAppConfig, from SourceInfo to SourceEntry;
        // toSourceInfo goes in the opposite direction.
        return sourceRecordFromJson(new Gson().toJson(source));
    }

    public static SourceEntry sourceRecordFromJson(String json) {
        return new Gson().fromJson(json, SourceEntry.class);
    }

    public static SourceInfo toSourceInfo(SourceEntry source) {
        return sourceInfoFromJson(new Gson().toJson(source));
    }

    public static SourceInfo sourceInfoFromJson(String json) {
        return new Gson().fromJson(json, SourceInfo.class);
    }

    /**
     * Returns the watch-later icon, tinted with the read-later color when alreadyRead is true and
     * with a gray otherwise.
     */
    public static Drawable getReadLaterIcon(Context context, boolean alreadyRead) {
        Resources res = context.getResources();
        Drawable watchLater = res.getDrawable(R.drawable.ic_watch_later_white_24dp);

        if (alreadyRead) {
            return ColorHelper.tintDrawable(watchLater, res.getColor(R.color.read_later_icon_color));
        } else {
            return ColorHelper.tintDrawable(watchLater, res.getColor(R.color.commons_gray_2));
        }
    }

}
