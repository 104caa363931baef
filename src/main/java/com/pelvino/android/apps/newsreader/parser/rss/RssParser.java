/*
 * Turns an RSS XML stream into Article objects by walking XmlPullParser events in a single pass.
 * Start tags record the current element name, and for media:content and image enclosures they also
 * store the url attribute. Text events store the content of any element named in RssTag, and the
 * closing item tag turns the collected values into an article. The map of collected values is
 * shared by all three event kinds and is emptied at each item start and end, so values never carry
 * over from one item to the next. The loop stops early once the article cap is reached, and the
 * input stream is closed on every exit path.
 */
package com.pelvino.android.apps.newsreader.parser.rss;

import android.content.Context;
import android.text.TextUtils;

import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.ArticleParser;
import com.pelvino.android.apps.newsreader.parser.url.ImageUrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssParser extends ArticleParser {

    /**
     * Holds the name of every RssTag constant. Text events are stored only when the current
     * element's name is in this set, so any other element's text is ignored.
     */
    private static final Set<String> KNOWN_TAGS = new HashSet<>();

    static {
        RssTag[] tags = RssTag.values();
        for (RssTag tag : tags) {
            KNOWN_TAGS.add(tag.getTagName());
        }
    }

    public RssParser(Context context, SourceInfo sourceInfo, int maxArticles) {
        super(context, sourceInfo, maxArticles);
    }

    @Override
    protected List<Article> parseFeed(InputStream feedStream) throws IOException, XmlPullParserException {
        final SourceInfo sourceInfo = getSourceInfo();

        final List<Article> articles = new ArrayList<>();
        try {
            XmlPullParser parser = createParser(feedStream);
            int eventType = parser.getEventType();

            String name, text;
            String currentTag = null;

            // Holds the values gathered for the item being read, keyed by tag name. Multi-entry
            // tags are read back with getListValue and all others with getStringValue.
            Map<String, Object> tags = new HashMap<>();

            int maxArticles = getMaxArticles();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // A cap of zero or less means no limit. With a cap of 10, this check breaks out
                // right after the tenth article is added, before any further events are read.
                if (maxArticles > 0 && articles.size() >= maxArticles) {
                    break;
                }

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        currentTag = parser.getName();

                        if (RssTag.ITEM.getTagName().equals(currentTag)) {
                            // Clearing at item start drops channel-level values such as the feed's
                            // own title and description. These share tag names with item fields
                            // and would otherwise fill in the first item.
                            tags.clear();
                        }

                        // media:content and enclosure carry their data in attributes rather than
                        // text, so they are recorded at the start tag. Unlike the item check
                        // above, this comparison ignores case.
                        if (RssTag.MEDIA_CONTENT.getTagName().equalsIgnoreCase(currentTag)) {
                            String value = parser.getAttributeValue(null, "url");
                            addValue(tags, currentTag, value, RssTag.MEDIA_CONTENT.isMultipleEntries());

                        } else if (RssTag.ENCLOSURE.getTagName().equalsIgnoreCase(currentTag)) {
                            String type = parser.getAttributeValue(null, "type");

                            // Only enclosures whose type contains "image" are kept, such as
                            // image/jpeg. An enclosure typed audio/mpeg, or one with no type
                            // attribute, is skipped.
                            if (type != null && type.toLowerCase(Locale.ENGLISH).contains("image")) {
                                String value = parser.getAttributeValue(null, "url");
                                addValue(tags, currentTag, value, RssTag.ENCLOSURE.isMultipleEntries());
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (RssTag.ITEM.getTagName().equals(name)) {
                            Article article = createArticle();
                            try {
                                // Items with an empty title, or one matched by hasArticle, are
                                // skipped without an article being added.
                                String title = getStringValue(tags, RssTag.TITLE.getTagName());
                                String url = getStringValue(tags, RssTag.LINK.getTagName());
                                // The title is unescaped before the duplicate check. A title like
                                // "A &amp; B" is therefore looked up as "A & B", the same form
                                // later stored on the article.
                                if (!TextUtils.isEmpty(title) && !hasArticle(StringEscapeUtils.unescapeHtml4(title))) {

                                    if (getSourceInfo().isAmpEnabled()) {
                                        url = SourceHelper.toAmpUrl(url);
                                    }

                                    article.setUrl(url);
                                    article.setTitle(StringEscapeUtils.unescapeHtml4(title));

                                    article.setDate(parseDate(sourceInfo, getStringValue(tags, RssTag.PUB_DATE.getTagName())));

                                    // content:encoded takes priority over description. The
                                    // description element is consulted only when getStringValue
                                    // returns null for content:encoded.
                                    String description = getStringValue(tags, RssTag.CONTENT_ENCODED.getTagName());
                                    if (description == null) {
                                        description = getStringValue(tags, RssTag.DESCRIPTION.getTagName());
                                    }

                                    if (!TextUtils.isEmpty(description)) {
                                        article.setDescription(StringEscapeUtils.unescapeHtml4(description));
                                    }

                                    String thumbnail = getStringValue(tags, RssTag.IMAGE_THUMBNAIL.getTagName());
                                    article.setThumbnailUrl(thumbnail);

                                    // Each media URL the attachment extractor allows is resolved
                                    // and normalized into an image attachment, and rejected URLs
                                    // are dropped. The enclosure list below is handled the same
                                    // way.
                                    List<String> mediaValues = getListValue(tags, RssTag.MEDIA_CONTENT.getTagName());
                                    if (mediaValues != null) {
                                        Set<Attachment> attachments = new HashSet<>();

                                        for (String value : mediaValues) {
                                            if (getAttachmentExtractor().isAllowedUrl(value)) {
                                                String resolvedUrl = getAttachmentExtractor().resolveUrl(value);
                                                Attachment a = new Attachment(Attachment.Type.IMAGE, null, ImageUrlUtils.normalizeUrl(resolvedUrl));
                                                attachments.add(a);
                                            }
                                        }

                                        article.addAttachments(attachments);
                                    }

                                    List<String> enclosureValues = getListValue(tags, RssTag.ENCLOSURE.getTagName());
                                    if (enclosureValues != null) {
                                        Set<Attachment> attachments = new HashSet<>();

                                        for (String value : enclosureValues) {
                                            if (getAttachmentExtractor().isAllowedUrl(value)) {
                                                String resolvedUrl = getAttachmentExtractor().resolveUrl(value);
                                                Attachment a = new Attachment(Attachment.Type.IMAGE, null, ImageUrlUtils.normalizeUrl(resolvedUrl));
                                                attachments.add(a);
                                            }
                                        }

                                        article.addAttachments(attachments);
                                    }

                                    configureContent(article);
                                    articles.add(article);
                                }
                            } catch (Exception e) {
                                Timber.e(e, "Error processing feed item: " + article);
                            }

                            // Reset after every item, whether it succeeded or not, so the next
                            // item starts with an empty map and no current tag.
                            tags.clear();
                            currentTag = null;
                        } else if (name != null && name.equals(currentTag)) {
                            // Clearing the current tag after its end tag stops whitespace or
                            // parent-level text that follows from being stored under the closed
                            // tag's name.
                            currentTag = null;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        // KNOWN_TAGS.contains(null) is false, so text read while currentTag is
                        // null is ignored.
                        if (KNOWN_TAGS.contains(currentTag)) {
                            RssTag tag = RssTag.findByTagName(currentTag);
                            boolean multipleValues = (tag != null) && tag.isMultipleEntries();
                            addValue(tags, currentTag, text, multipleValues);
                        }
                        break;
                }

                eventType = parser.next();
            }
        } finally {
            // Runs whether parsing completes, stops at the cap, or throws.
            IOUtils.closeQuietly(feedStream);
        }

        return articles;
    }
}
