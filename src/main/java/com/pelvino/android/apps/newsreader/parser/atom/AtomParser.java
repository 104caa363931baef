/*
 * Reads an Atom feed with a pull parser and builds one Article per entry, stopping at the end of
 * the document or once the article limit is reached. Text and attributes of known tags are
 * gathered into a per-entry map keyed by tag name, which is cleared when an entry starts and again
 * after it ends. On an entry's end tag the map is turned into an Article: title, URL, date,
 * thumbnail, description and media images, then content configuration. The input stream is closed
 * in every case.
 */
package com.pelvino.android.apps.newsreader.parser.atom;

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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AtomParser extends ArticleParser {

	/**
	 * Tag names of every AtomTag constant; text is recorded only while the current tag is one of
	 * these.
	 */
	private static final Set<String> knownTags = new HashSet<String>();

	static {
		for (AtomTag tag : AtomTag.values()) {
			knownTags.add(tag.getTagName());
		}
	}

	public AtomParser(Context context, SourceInfo sourceInfo, int maxArticles) {
		super(context, sourceInfo, maxArticles);
	}

	@Override
	protected List<Article> parseFeed(InputStream feedContent) throws IOException, XmlPullParserException {

		final SourceInfo sourceInfo = getSourceInfo();
		final List<Article> articles = new ArrayList<Article>();
		try {
			XmlPullParser xmlPullParser = createParser(feedContent);
			int eventType = xmlPullParser.getEventType();
			String currentTag = null;
			Map<String, Object> entryTags = new HashMap<String, Object>();
			final int max = getMaxArticles();
			// A maximum of zero or less means no limit; otherwise parsing stops as soon as that
			// many articles are kept, leaving the rest of the feed unread.
			while (eventType != XmlPullParser.END_DOCUMENT && (max <= 0 || articles.size() < max)) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					currentTag = xmlPullParser.getName();
					if (AtomTag.ENTRY.getTagName().equals(currentTag)) {
						entryTags.clear();
					}
					// media:content carries its image in the url attribute, and it is stored as a
					// list because the tag may repeat.
					if (AtomTag.MEDIA_CONTENT.getTagName().equalsIgnoreCase(currentTag)) {
						String url = xmlPullParser.getAttributeValue(null, "url");
						addValue(entryTags, currentTag, url, AtomTag.MEDIA_CONTENT.isMultipleEntries());
					} else if (AtomTag.LINK.getTagName().equalsIgnoreCase(currentTag)) {
						String linkRelValue = xmlPullParser.getAttributeValue(null, "rel");
						String linkHrefValue = xmlPullParser.getAttributeValue(null, "href");
						// the first link is kept unless an "alternate" link follows
						if (linkHrefValue != null && linkHrefValue.trim().length() > 0) {
							// With rel="self" first and rel="alternate" next, the alternate href
							// wins; a link without rel never replaces one already stored.
							if (getStringValue(entryTags, currentTag) == null || "alternate".equalsIgnoreCase(linkRelValue)) {
								entryTags.put(currentTag, linkHrefValue.trim());
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					String name = xmlPullParser.getName();
					if (AtomTag.ENTRY.getTagName().equals(name)) {
						Article article = createArticle();
						try {
							String articleTitle = getStringValue(entryTags, AtomTag.TITLE.getTagName());
							// feedburner:origLink is preferred over the Atom link when both are
							// present.
							String articleUrl = getStringValue(entryTags, AtomTag.FEEDBURNER_LINK.getTagName());
							if (articleUrl == null) {
								articleUrl = getStringValue(entryTags, AtomTag.LINK.getTagName());
							}
							// Entries with an empty title, or whose unescaped title is already
							// known to hasArticle, are skipped without being added.
							if (!TextUtils.isEmpty(articleTitle) && !hasArticle(StringEscapeUtils.unescapeHtml4(articleTitle))) {
								articleTitle = StringEscapeUtils.unescapeHtml4(articleTitle);
								if (getSourceInfo().isAmpEnabled()) {
									// With AMP enabled the chosen URL is rewritten through
									// SourceHelper before it is stored.
									articleUrl = SourceHelper.toAmpUrl(articleUrl);
								}

								article.setUrl(articleUrl);
								article.setTitle(articleTitle);

								Date entryDate = parseDate(sourceInfo, getStringValue(entryTags, AtomTag.PUBLISHED.getTagName()));
								article.setDate(entryDate);

								// - thumbnail URL
								String entryThumbnailUrl = getStringValue(entryTags, AtomTag.MEDIA_THUMBNAIL.getTagName());
								article.setThumbnailUrl(entryThumbnailUrl);

								// - description

								String entryContent = getStringValue(entryTags, AtomTag.CONTENT_ENCODED.getTagName());
								if (entryContent == null) {
									entryContent = getStringValue(entryTags, AtomTag.CONTENT.getTagName());
								}
								if (!TextUtils.isEmpty(entryContent)) {
									entryContent = StringEscapeUtils.unescapeHtml4(entryContent);
									article.setDescription(entryContent);
								}

								// Pick up images from MEDIA_CONTENT
								List<String> mediaImages = getListValue(entryTags, AtomTag.MEDIA_CONTENT.getTagName());
								if (mediaImages != null) {
									Set<Attachment> attachments = new HashSet<Attachment>();
									for (String imageUrl : mediaImages) {
										// Media images go through the same allow check as inline
										// images but are normalized with ImageUrlUtils, and they
										// carry no caption.
										if(getAttachmentExtractor().isAllowedUrl(imageUrl)) {
											attachments.add(new Attachment(Attachment.Type.IMAGE, null, ImageUrlUtils.normalizeUrl(imageUrl)));
										}
									}
									article.addAttachments(attachments);
								}

								configureContent(article);
								articles.add(article);
							}
						} catch (Exception ex) {
							Timber.e(ex, "Error processing article: " + article);
						}
						entryTags.clear();
						currentTag = null;

					} else if (name != null) {
						// Closing the tag that set currentTag clears it, so whitespace between
						// sibling tags is not stored under a finished tag.
						if (name.equals(currentTag)) {
							currentTag = null;
						}
					}
					break;
				case XmlPullParser.TEXT:
					String text = xmlPullParser.getText();
					if (knownTags.contains(currentTag)) {
						AtomTag tag = AtomTag.findByTagName(currentTag);
						addValue(entryTags, currentTag, text, tag != null && tag.isMultipleEntries());
					}
					break;
				}
				eventType = xmlPullParser.next();
			}

		} finally {
			IOUtils.closeQuietly(feedContent);
		}
		return articles;
	}
}
