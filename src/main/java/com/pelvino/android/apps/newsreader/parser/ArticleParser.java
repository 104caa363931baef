/*
 * Base for feed parsers that turns one source's feed into Article objects. fetchArticles picks
 * where the feed comes from by its URL prefix: remote URLs are downloaded with OkHttp using
 * headers from the feed item normalizer, and any other value is opened as an asset path. The
 * stream then goes to the subclass's parseFeed, and items without a URL or title are dropped.
 * While parsing, subclasses use the helpers here: createArticle stamps the source and insertion
 * time, parseDate tries the source pattern and then fallbacks, and configureContent normalizes and
 * sanitizes the description HTML and pulls attachments out of it.
 */
package com.pelvino.android.apps.newsreader.parser;

import timber.log.Timber;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.url.ImageUrlUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.res.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.jsoup.nodes.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * base class for parsing feeds and converting them into domain objects
 * <p/>
 * subclasses should implement the method {@link #parseFeed(InputStream)} and provide concrete implementation for parsing
 * the given feed stream and convert all articles to domain objects
 */
public abstract class ArticleParser implements ParsedFeed {

    protected final Context context;
    protected final SourceInfo sourceInfo;
    /**
     * Stored and exposed through getMaxArticles; nothing in this class applies the limit.
     */
    private final int maxArticles;
    private final ArticleRepository articlesControl;
    private final AttachmentExtractor attachmentExtractor;
    private final ArticleUrlResolver attachmentsSelector;
    private final FeedItemNormalizer feedItemNormalizer;
    private final OkHttpClient okHttpClient;
    /**
     * Taken from the source at construction and null when there is no source. It is used when
     * description HTML is parsed.
     */
    private final String encoding;

    /**
     * Set only by parseDate after a successful parse, and returned first by createDateFormat on
     * later calls. The volatile keyword makes a value written on one thread visible to others.
     */
    protected volatile SimpleDateFormat cachedDateFormat;
    protected SimpleDateFormat dateFormat;

    /**
     * Fallbacks are tried in this order after the source format. Order matters because
     * SimpleDateFormat.parse(String) can succeed on a prefix of the text. With the bare yyyy-MM-dd
     * last, a timestamp matched by a longer pattern keeps its time part.
     */
    private final String[] DATE_FORMATS = new String[]{
            "EEE, dd MMM yyyy HH:mm:ss z",
            "EEE, dd MMM yyyy HH:mm zzzz",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSzzzz",
            "yyyy-MM-dd'T'HH:mm:sszzzz",
            "yyyy-MM-dd'T'HH:mm:ss z",
            "yyyy-MM-dd'T'HH:mm:ssz",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HHmmss.SSSz",
            "yyyy-MM-dd",
    };

    /**
     * A context is required. Collaborators and the HTTP client come from the app component. A null
     * sourceInfo only leaves the encoding null here, but createArticle and fetchArticles
     * dereference it.
     */
    public ArticleParser(final Context context, final SourceInfo sourceInfo, final int maxArticles) {
        if (context == null) {
            throw new NullPointerException("context must not be null!");
        }

        this.context = context;
        this.maxArticles = maxArticles;
        this.sourceInfo = sourceInfo;

        articlesControl = DaggerHelper.getNewsAppComponent(context).getArticlesControl();
        attachmentsSelector = DaggerHelper.getNewsAppComponent(context).getAttachmentsSelector();
        feedItemNormalizer = DaggerHelper.getNewsAppComponent(context).getFeedItemNormalizer();
        // The extractor gets the same URL resolver the component supplies, so attachment URLs
        // found in descriptions pass through its rules.
        attachmentExtractor = new AttachmentExtractor(context, sourceInfo, attachmentsSelector);
        encoding = sourceInfo != null ? sourceInfo.getEncoding() : null;
        okHttpClient = DaggerHelper.getNewsAppComponent(context).getOkHttpClient();
    }

    public int getMaxArticles() {
        return maxArticles;
    }

    /**
     * Used to create the {@code SimpleDateFormat} for parsing dates. This method may be overridden by implementing classes
     */
    public SimpleDateFormat createDateFormat(final SourceInfo sourceInfo) {
        // Once parseDate has found a working format, every later call returns that format and
        // ignores the sourceInfo argument.
        if (cachedDateFormat != null) {
            return cachedDateFormat;
        }

        // A source-specific pattern wins; otherwise the app resource default is used. The English
        // locale lets names such as "Mon" and "Jan" parse whatever the device language is.
        String pattern = sourceInfo.getDateFormatPattern();
        if (pattern == null) {
            pattern = context.getString(R.string.nwsr_feedsource_date_format);
        }
        dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return dateFormat;
    }

    public ArticleRepository getArticlesControl() {
        return articlesControl;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    /**
     * Every new article carries this source's id and the current wall-clock time as its insertion
     * timestamp.
     */
    protected Article createArticle() {
        final Article article = new Article();
        article.setSourceId(getSourceInfo().getId());
        article.setInsertionTimestamp(System.currentTimeMillis());
        return article;
    }

    /**
     * parse a given date string. the date string is expected to use the default {@code nwsr_feedsource_date_format} which could be overridden
     * by using {@link #createDateFormat(com.pelvino.android.apps.newsreader.model.SourceInfo)}. Some common formats are tried
     * as fallback; if nothing matches, a date two hours in the past is returned
     */
    protected Date parseDate(final SourceInfo sourceInfo, final String dateStr) {
        try {
            // The default is 2 × 60 × 60 × 1000 = 7,200,000 ms back from now. It is also returned
            // at once for null or empty input.
            Date date = new Date(System.currentTimeMillis() - 2 * 60 * 60 * 1000);
            if (TextUtils.isEmpty(dateStr)) {
                return date;
            }

            // trying with default format, then with the fallback formats
            int index = 0;
            SimpleDateFormat df = createDateFormat(sourceInfo);
            // The format from createDateFormat is tried first, then each of the 10 fallbacks, so
            // there are at most 11 parse attempts. A failed parse throws and leaves date at the
            // default. The first success caches its format, so the next date from this parser
            // tries that format first.
            while (true) {
                try {
                    date = df.parse(dateStr.trim());
                    if (date != null) {
                        cachedDateFormat = df;
                        break;
                    }
                } catch (Exception e) {
                    // ignore
                }
                // After the last fallback fails, index equals DATE_FORMATS.length and the loop
                // exits with the default date still set.
                if (index >= DATE_FORMATS.length) {
                    break;
                }
                df = new SimpleDateFormat(DATE_FORMATS[index], Locale.ENGLISH);
                index++;
            }

            return date;
        } catch (Exception e) {
            // fall back to the default date below
        }
        // Reached when something outside the inner try throws, such as createDateFormat when no
        // format is cached and sourceInfo is null.
        return new Date(System.currentTimeMillis() - 2 * 60 * 60 * 1000);
    }

    protected AttachmentExtractor getAttachmentExtractor() {
        return attachmentExtractor;
    }

    protected void configureContent(final Article article) {
        final long start = System.currentTimeMillis();
        // The injected normalizer adjusts the article before its description is processed.
        feedItemNormalizer.normalizeArticle(sourceInfo, article);
        final String description = article.getDescription();
        if (!TextUtils.isEmpty(description)) {
            // The description HTML is parsed once with the source encoding. Cleaning, attachment
            // extraction and the final sanitize all work on this one document.
            final Document document = ImageUrlUtils.parseDocument(description, encoding);

            // clean the content
            final boolean hasAttachments = !CollectionUtils.isNullOrEmpty(article.getAttachments());
            // Cleaning runs before extraction and before the final sanitize, and both of those
            // read the same document afterwards.
            attachmentExtractor.cleanContent(document.body(), hasAttachments);

            // A resource flag can turn off taking images and videos from the description markup;
            // the content is still cleaned and sanitized either way.
            if (!context.getResources().getBoolean(R.bool.nwsr_ignore_thumbnails_from_description)) {
                Set<Attachment> attachments = extractAttachments(attachmentExtractor, document);
                if (!CollectionUtils.isNullOrEmpty(attachments)) {
                    article.addAttachments(attachments);
                }
            }

            // Sanitizes with jsoup's relaxed whitelist, then turns HTML entities such as &amp;
            // back into characters. The result replaces the original description; an empty
            // description is left untouched.
            String content = org.jsoup.Jsoup.clean(document.body().html(), org.jsoup.safety.Whitelist.relaxed());
            if (!TextUtils.isEmpty(content)) {
                content = org.apache.commons.lang3.StringEscapeUtils.unescapeHtml4(content);
            }
            article.setDescription(content);
        }

        Timber.d("configureContent() took --> " + (System.currentTimeMillis() - start) + "ms for articleUrl: " + article.getUrl());
    }

    /**
     * Images and videos are merged into a HashSet, so duplicates under Attachment.equals collapse
     * into one. The result is an empty set, never null, when nothing is found.
     */
    public Set<Attachment> extractAttachments(final AttachmentExtractor attachmentExtractor, final Document document) {
        final Set<Attachment> attachments = new HashSet<>();
        final List<Attachment> images = attachmentExtractor.getImages(document, null);
        if (!CollectionUtils.isNullOrEmpty(images)) {
            attachments.addAll(images);
        }

        final List<Attachment> videos = attachmentExtractor.getVideos(document, null);
        if (!CollectionUtils.isNullOrEmpty(videos)) {
            attachments.addAll(videos);
        }
        return attachments;
    }

    /**
     * Simple utility method for adding a non empty value (not null or empty) to the given properties map
     *
     * @param props     The properties map to add the value to
     * @param key       The target key for the value
     * @param value     The value itself
     * @param multipart If the value is marked as multi part (e.g. attachments may be like that). A list of this element values
     *                  is stored under the key
     */
    protected void addValue(final Map<String, Object> props, final String key, final String value, final boolean multipart) {
        // Null, empty or whitespace-only values are ignored, so they never create or overwrite a
        // key.
        if (value == null || value.trim().length() <= 0) {
            return;
        }

        Object vals = null;
        // For example, two multipart calls for "img" with " a.jpg " and "b.jpg" store the list
        // [a.jpg, b.jpg]. Two single-valued calls for "title" with "x" and then "y" keep "x",
        // because the first value wins.
        if (multipart) {
            // create list for multi-values
            vals = props.get(key);
            if (vals == null) {
                vals = new ArrayList<String>();
            }
            ((List) vals).add(value.trim());

        } else if (props.containsKey(key)) {
            // already existed
            return;

        } else {
            // the value itself
            vals = value.trim();
        }

        props.put(key, vals);
    }

    protected String getStringValue(final Map<String, Object> props, final String key) {
        final Object value = props.get(key);
        if (value == null) {
            return null;
        }
        // Non-string values, such as a multipart list, come back in their String.valueOf form.
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    protected List<String> getListValue(final Map<String, Object> props, final String key) {
        final Object value = props.get(key);
        if (value == null) {
            return null;
        }
        // Returns null when the key holds a single string, so callers must know which keys were
        // stored as multipart.
        return value instanceof List ? (List<String>) value : null;
    }

    @Deprecated
    protected synchronized boolean hasArticle(final String articleTitle) {
        return getArticlesControl().findByTitle(articleTitle) != null;
    }

    /**
     * parse the feed stream and return all articles found
     */
    protected abstract List<Article> parseFeed(InputStream stream) throws IOException, XmlPullParserException;

    /**
     * occupies common retrieving source data from remote source (or assets) using the source information and then delegates to
     * {@link #parseFeed(java.io.InputStream)} for actual parsing
     */
    @Override
    public final List<Article> fetchArticles() throws FeedParserException, InvalidFeedUrlException, IOException {
        List<Article> articles;
        // The prefix test is case-sensitive and also matches https and ftps. Any other value is
        // opened as an asset path.
        if (getSourceInfo().getUrl().startsWith("http") || getSourceInfo().getUrl().startsWith("ftp")) {
            articles = fetchFromUrl();
        } else {
            articles = fetchFromAssets();
        }

        // filter incomplete items
        final List<Article> valid = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(articles)) {
            for (final Article article : articles) {
                if (article != null && !TextUtils.isEmpty(article.getUrl()) && !TextUtils.isEmpty(article.getTitle())) {
                    valid.add(article);
                }
            }
        }

        return valid;
    }

    protected List<Article> fetchFromUrl() throws FeedParserException, InvalidFeedUrlException, IOException {
        final List<Article> articles = new ArrayList<>();

        InputStream stream = null;
        ResponseBody body = null;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(getSourceInfo().getUrl());
            feedItemNormalizer.addHeaders(requestBuilder);

            // execute() blocks the calling thread until the response arrives, so this must not run
            // on the Android main thread.
            Response response = okHttpClient.newCall(requestBuilder.build())
                    .execute();

            if (response == null) {
                throw new IOException("Unable to fetch items from: " + sourceInfo);
            }

            // A non-successful status closes the response and is reported as
            // InvalidFeedUrlException, apart from the IOExceptions used for transport failures.
            if (!response.isSuccessful()) {
                response.close();
                throw new InvalidFeedUrlException("Invalid URL from :" + sourceInfo);
            }

            try {
                body = response.body();
            } catch (Exception e) {
                throw new IOException("Unable to open feed data from: " + sourceInfo);
            }

            try {
                stream = body.byteStream();
            } catch (Exception e) {
                throw new IOException("Unable to open feed data from: " + sourceInfo);
            }

            if (stream == null) {
                throw new IOException("Unable to open feed data from: " + sourceInfo);
            }

            // Any failure in parseFeed, including runtime exceptions, is wrapped in a
            // FeedParserException that keeps the cause.
            try {
                articles.addAll(parseFeed(stream));
            } catch (Exception e) {
                throw new FeedParserException("Error parsing feed: " + sourceInfo, e);
            }

        } finally {
            // The body and the stream are closed on every path, including when an exception is
            // thrown above.
            if (body != null) body.close();
            IOUtils.closeQuietly(stream);
        }

        return articles;
    }

    protected List<Article> fetchFromAssets() throws FeedParserException {
        List<Article> articles;

        InputStream stream = null;
        try {
            AssetManager assetManager = context.getAssets();
            stream = assetManager.open(getSourceInfo().getUrl());
            articles = parseFeed(stream);
        } catch (Exception e) {
            // Any failure, including a missing asset, comes out as a FeedParserException.
            throw new FeedParserException("Unable to parse feed", e);
        } finally {
            IOUtils.closeQuietly(stream);
        }

        return articles;
    }

    protected XmlPullParser createParser(final InputStream stream) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        // A null encoding lets the pull parser detect the encoding from the stream itself.
        parser.setInput(stream, null);
        return parser;
    }
}
