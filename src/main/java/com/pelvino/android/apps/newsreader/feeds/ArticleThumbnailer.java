/*
 * Gives each article a thumbnail image URL and keeps any one URL from serving two different
 * articles. urlToArticle records which article first claimed a URL. When another article claims
 * the same URL, both articles drop it, it is added to blockedUrls, and both choose again from
 * their remaining attachments. configureThumbnail is the entry point: it registers the current
 * thumbnail, and if none survives it may download the article page for an og:image or JSON-LD
 * image before registering again. Both collections are shared by every article passed to one
 * instance, so the outcome depends on the order in which articles arrive.
 */
package com.pelvino.android.apps.newsreader.feeds;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;

import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.url.ImageUrlUtils;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.commons.util.HashUtils;
import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ArticleThumbnailer {

    private final Context context;

    /**
     * Used only by lookupAttachmentsInDocument to download article pages.
     */
    private final OkHttpClient client;

    /**
     * Maps each registered image URL to the article that owns it
     */
    private Map<String, Article> urlToArticle = new ConcurrentHashMap<>();

    /**
     * URLs found shared by two articles. chooseThumbnailUrl skips them, and both register paths
     * treat a blocked thumbnail as absent.
     */
    private Set<String> blockedUrls = Collections.synchronizedSet(new HashSet<String>());

    public ArticleThumbnailer(final Context context, final OkHttpClient client) {
        this.context = context;
        this.client = client;
    }

    /**
     * Returns false only when an exception, such as a failed page download or an unparsable URL,
     * escapes the steps below; finding no image still returns true.
     */
    public boolean configureThumbnail(Article article) {
        boolean result = true;
        try {
            // First, register existing URLs
            // If collides, decides the ownership based on some rules
            registerThumbnailUrl(article);

            // Read after the first registration, which may already have replaced or cleared the
            // thumbnail because of a collision.
            String thumbUrlOriginal = article.getThumbnailUrl();

            // The remote lookup and the re-registration run only when no usable thumbnail remains;
            // an article that keeps an unblocked thumbnail is left as it is.
            if (thumbUrlOriginal == null || blockedUrls.contains(thumbUrlOriginal)) {
                // Clearing a blocked URL lets chooseThumbnailUrl pick a fresh one, since its
                // fallback applies only to a null thumbnail.
                article.setThumbnailUrl(null);
                long lookupTime = System.currentTimeMillis();

                // The article page is downloaded only when the feed gave no attachments at all.
                if (CollectionUtils.isNullOrEmpty(article.getAttachments())) {
                    lookupAttachmentsInDocument(article);
                }
                // After complementing attachments, register again and seek best thumbnail
                registerAttachments(article);
                // Runs after registerAttachments, so attachment URLs already owned by other
                // articles have been removed and blocked before a thumbnail is chosen from them.
                registerThumbnailUrl(article);
                // Done
                boolean changedThumbnailUrl = !HashUtils.areEqual(article.getThumbnailUrl(), thumbUrlOriginal);
                Timber.d("configureAttachments()..changed: " + changedThumbnailUrl + ", lookupTime: " + (System.currentTimeMillis() - lookupTime) + "ms for articleUrl: " + article.getUrl());
            }
        } catch (Exception e) {
            Timber.w(e, "Error fetching thumbnail");
            result = false;
        }

        return result;
    }

    /**
     * Downloads the article's own page and, if it names an image, adds that image as a single
     * IMAGE attachment with a normalized URL. The og:image meta content is tried first, then the
     * url inside the "image" object of the first JSON-LD script. As a side task, the page's
     * theme-color is stored on the article's source when that source has no color yet. Nothing is
     * fetched when memory is low, and nothing is added when the response is not successful.
     */
    protected void lookupAttachmentsInDocument(Article article) throws IOException {
        ResponseBody body = null;

        try {
            Runtime.getRuntime().gc();
            // Time to use some remote resource to get something for our attachments
            String imgSrc = null;
            boolean allowLookup = isLookupAllowed();
            Timber.d("allowLookup? " + allowLookup);

            if (allowLookup) {
                String articleUrl = article.getUrl();
                Timber.d("lookupForAttachmentsInDocument() url --> " + articleUrl);
                // OkHttp's builder throws IllegalArgumentException for a URL it cannot parse; that
                // exception, like any I/O error from execute, propagates to configureThumbnail.
                Request getRequest = new Request.Builder().url(articleUrl).build();
                // The body is closed in the finally block, whether or not the response succeeded.
                Response response = this.client.newCall(getRequest).execute();
                body = response.body();

                if (response.isSuccessful()) {
                    Timber.d("response OK for url --> " + articleUrl);

                    if (body != null) {
                        // Reads the whole body into memory as one string before parsing.
                        Document d = Jsoup.parse(body.string());

                        if (d != null) {
                            Timber.d("Document fetched for url --> " + articleUrl);
                            SourceInfoRepository sourceInfoControl = DaggerHelper
                                    .getNewsAppComponent(context)
                                    .getSourceInfoControl();
                            SourceInfo sourceInfo = sourceInfoControl
                                    .findSourceInfo(article.getSourceId());
                            // Check for color info
                            if (sourceInfo != null && TextUtils.isEmpty(sourceInfo.getColor())) {
                                // Jsoup's attr returns an empty string when no meta tag matches,
                                // and the check below treats that as no color.
                                String c = d.select("meta[name=theme-color]").attr("content");

                                if (!TextUtils.isEmpty(c)) {
                                    c = ColorHelper.normalizeHexColor(c);

                                    // Check contrast to be darker than white
                                    if (!TextUtils.isEmpty(c) && ColorUtils.calculateLuminance(Color.parseColor(c)) > 0.5) {
                                        Timber.d("Ignoring theme color " + c + " for being too white...");
                                        c = null;
                                    }

                                    if (!TextUtils.isEmpty(c)) {
                                        sourceInfoControl.setSourceColor(sourceInfo, c);
                                    }
                                }
                            }
                            // Try Open Graph approach first
                            if (TextUtils.isEmpty(imgSrc)) {
                                // <meta property="og:image" content="http://..." />
                                imgSrc = d.select("meta[property=og:image]").attr("content");
                            }
                            // Try JSON-LD approach next (based on Schema tags)
                            if (TextUtils.isEmpty(imgSrc)) {
                                try {
                                    // Expects a JSON-LD object with an "image" object holding a "url"
                                    Element jsonLd = d.select("script[type=\"application/ld+json\"]").first();
                                    // Only the first ld+json script on the page is examined.
                                    if (jsonLd != null) {
                                        imgSrc = jsonLd.data();
                                    }
                                    if (!TextUtils.isEmpty(imgSrc)) {
                                        // Looks like JSON... let's try to parse it
                                        JSONObject imagesBase = new JSONObject(imgSrc);
                                        // getJSONObject throws when "image" is missing or is not
                                        // an object, for example a plain string or an array, so
                                        // such pages yield no image.
                                        JSONObject imagePart = imagesBase.getJSONObject("image");
                                        imgSrc = (String) imagePart.get("url");
                                    }
                                } catch (Exception ex) {
                                    Timber.i(ex, "Error trying to read content from application/ld+json");
                                    // The reset is needed because imgSrc may still hold the raw
                                    // script text; without it, that JSON would be added below as
                                    // an image URL.
                                    imgSrc = null;
                                }
                            }
                        }

                        // When neither source produced a URL, the article's attachments stay
                        // empty.
                        if (!TextUtils.isEmpty(imgSrc)) {
                            final Set<Attachment> attachments = new HashSet<>();
                            attachments.add(new Attachment(Attachment.Type.IMAGE, "", ImageUrlUtils.normalizeUrl(imgSrc)));
                            article.addAttachments(attachments);
                        }
                    }
                }
            }
        } finally {
            // Closing here releases the connection even when the response failed or parsing threw.
            if (body != null) {
                body.close();
            }
        }
    }

    private boolean isLookupAllowed() {
        return !AppUtils.isLowMemory(context);
    }

    /**
     * Claims each attachment URL for this article in urlToArticle. A URL that another article
     * already owns is removed from both articles and blocked, and both articles run
     * registerThumbnailUrl again; a URL this article already owns is left alone. The loop runs
     * over a copy because removeAttachmentUrl changes the attachments while it runs. Example: A
     * registered img1.jpg first and B also lists img1.jpg, so both lose it and each falls back to
     * its next unblocked attachment.
     */
    protected void registerAttachments(Article article) {
        if (!CollectionUtils.isNullOrEmpty(article.getAttachments())) {
            List<Attachment> attachments = new ArrayList<>(article.getAttachments());

            for (Attachment attachment : attachments) {
                String attachUrl = attachment.getUrl();

                if (urlToArticle.containsKey(attachUrl)) {
                    Article articleColliding = urlToArticle.get(attachUrl);

                    if (!article.equals(articleColliding)) {
                        // Found a collision
                        removeAttachmentUrl(articleColliding, attachUrl);
                        removeAttachmentUrl(article, attachUrl);
                        // Sort it out
                        registerThumbnailUrl(articleColliding);
                        registerThumbnailUrl(article);
                    }
                } else {
                    urlToArticle.put(attachUrl, article);
                }
            }
        }
    }

    /**
     * Ensures the article has an unblocked thumbnail, choosing one from its attachments if needed,
     * then claims it in urlToArticle. On a collision with another article, both lose the URL and
     * are registered again recursively. Each collision blocks one more URL and blocked URLs are
     * never chosen, so the recursion stops once each article holds a URL of its own or none.
     */
    @Deprecated
    public void registerThumbnailUrl(Article article) {
        // Request for an already defined thumbnail...
        if (article.getThumbnailUrl() == null || blockedUrls.contains(article.getThumbnailUrl())) {
            // Clearing first matters because chooseThumbnailUrl applies its fallback only to a
            // null thumbnail, so a blocked URL would otherwise remain.
            article.setThumbnailUrl(null);
            chooseThumbnailUrl(article);
        }

        String urlTN = article.getThumbnailUrl();

        if (urlTN != null) {
            if (urlToArticle.containsKey(urlTN)) {
                Article articleColliding = urlToArticle.get(urlTN);

                if (!article.equals(articleColliding)) {
                    // Found a collision
                    removeAttachmentUrl(articleColliding, urlTN);
                    removeAttachmentUrl(article, urlTN);
                    // Sort it out
                    registerThumbnailUrl(articleColliding);
                    registerThumbnailUrl(article);
                }
            } else {
                urlToArticle.put(urlTN, article);
            }
        }
    }

    /**
     * Removes every attachment of the article whose URL matches exactly and blocks the URL for all
     * articles. It also clears the thumbnail even when the thumbnail was a different URL, so the
     * caller must choose again. Both attachUrl and the article's attachment collection must be
     * non-null, because both are dereferenced.
     */
    protected void removeAttachmentUrl(final Article article, String attachUrl) {
        List<Attachment> attachments = new ArrayList<Attachment>(article.getAttachments());

        for (Attachment attachment : attachments) {
            String url = attachment.getUrl();

            if (attachUrl.equals(url)) {
                Timber.d("Removing " + attachUrl + " from article: " + article.getUrl());
                article.removeAttachment(attachment);
            }
        }

        blockedUrls.add(attachUrl);
        article.setThumbnailUrl(null);
    }

    /**
     * Picks the first unblocked attachment URL ending in jpg or jpeg, ignoring case, and otherwise
     * the first unblocked URL of any kind. Example: [a.png, b.JPG] gives b.JPG, [a.png, c.gif]
     * gives a.png, and when every URL is blocked the thumbnail stays null. A null attachment
     * collection leaves the thumbnail untouched.
     */
    protected void chooseThumbnailUrl(Article article) {
        Collection<Attachment> attachments = article.getAttachments();
        String fallbackUrl = null;

        if (attachments != null) {
            for (Attachment attachment : attachments) {
                String currentUrl = attachment.getUrl();

                if (currentUrl == null || blockedUrls.contains(currentUrl)) {
                    continue;
                }

                String currentURLToLower = currentUrl.toLowerCase();

                if (currentURLToLower.endsWith("jpg") || currentURLToLower.endsWith("jpeg")) {
                    article.setThumbnailUrl(currentUrl);

                    break;
                } else if (fallbackUrl == null) {
                    fallbackUrl = currentUrl;
                }
            }

            // The fallback is used only when the loop found no JPEG.
            if (article.getThumbnailUrl() == null) {
                article.setThumbnailUrl(fallbackUrl);
            }

            Timber.d("defineThumbnailUrl ended with " + article.getThumbnailUrl() + " ...for with: " + article.getUrl());
        }
    }

}
