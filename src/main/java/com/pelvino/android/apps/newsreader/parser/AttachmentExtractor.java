/*
 * Pulls image and video attachments out of parsed article HTML and prunes junk markup from it,
 * judging and rewriting URLs through the injected resolver for this source. getImages and
 * getVideos select candidate elements and hand them to the collect methods, which skip URLs in the
 * ignore set and turn the rest into IMAGE or VIDEO attachments. Collecting videos also removes
 * each http iframe from the document, so it must run before the content is rendered. cleanContent
 * can strip every image first and then walks the tree, dropping empty or ad links and tracking or
 * unwanted images.
 */
package com.pelvino.android.apps.newsreader.parser;

import android.content.Context;

import com.pelvino.android.apps.newsreader.model.Attachment;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.parser.url.ImageUrlUtils;
import com.pelvino.android.commons.util.CollectionUtils;
import com.pelvino.android.res.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AttachmentExtractor {

    private final Context context;
    private final SourceInfo sourceInfo;
    private final ArticleUrlResolver urlFilter;

    public AttachmentExtractor(Context context, SourceInfo sourceInfo, ArticleUrlResolver urlFilter) {
        this.context = context;
        this.sourceInfo = sourceInfo;
        this.urlFilter = urlFilter;
    }

    /**
     * Delegates to the resolver with this extractor's source, so the same raw URL can normalize
     * differently for different sources.
     */
    public String resolveUrl(String url) {
        return urlFilter.normalizeUrl(sourceInfo, url);
    }

    public boolean isAllowedUrl(String url) {
        return urlFilter.isAllowed(sourceInfo, url);
    }

    public List<Attachment> getImages(Document doc, Set<String> urlsToIgnore) {
        return new ArrayList<Attachment>(collectImages(doc.select("img"), urlsToIgnore));
    }

    /**
     * A relative src is first made absolute against the source URL, then checked with isAllowedUrl
     * and normalized, and only the normalized form is compared with urlsToIgnore. A null or empty
     * ignore set lets every allowed image through.
     */
    public Set<Attachment> collectImages(Elements imgElements, Set<String> urlsToIgnore) {
        Set<Attachment> imageUrls = new HashSet<Attachment>();
        if (!CollectionUtils.isNullOrEmpty(imgElements)) {
            for (Element img : imgElements) {
                String src = img.attr("src");
                if (src == null)
                    continue;

                String absoluteSrc = ImageUrlUtils.toAbsoluteUrl(sourceInfo.getUrl(), src);
                if (isAllowedUrl(absoluteSrc)) {
                    String normalizedSrc = resolveUrl(absoluteSrc);
                    if (urlsToIgnore == null || !urlsToIgnore.contains(normalizedSrc)) {
                        String caption = img.attr("title");
                        // attr gives "" for a missing attribute, so an empty title falls back to alt.
                        if (caption.isEmpty())
                            caption = img.attr("alt");
                        imageUrls.add(new Attachment(Attachment.Type.IMAGE, caption, normalizedSrc));
                    }
                }
            }
        }
        return imageUrls;
    }

    public List<Attachment> getVideos(Document doc, Set<String> urlsToIgnore) {
        // Only iframes whose src contains "youtube" are taken as videos.
        return new ArrayList<Attachment>(collectVideos(doc.select("iframe[src*=youtube]"), urlsToIgnore));
    }

    public Set<Attachment> collectVideos(Elements videoElements, Set<String> urlsToIgnore) {
        Set<Attachment> videoUrls = new HashSet<Attachment>();
        if (!CollectionUtils.isNullOrEmpty(videoElements)) {
            for (Element video : videoElements) {
                String src = video.attr("src");
                if (src == null || !src.toLowerCase(Locale.ENGLISH).startsWith("http"))
                    continue;

                // Unlike images, the raw src is matched against the ignore set, without resolving
                // or normalizing it.
                if (urlsToIgnore == null || !urlsToIgnore.contains(src)) {
                    String caption = video.attr("title");
                    if (caption.isEmpty())
                        caption = video.attr("alt");
                    videoUrls.add(new Attachment(Attachment.Type.VIDEO, caption, src));
                }
                // the video is kept as an attachment, so drop it from the content
                video.remove();
            }
        }
        return videoUrls;
    }

    /**
     * Image removal uses a descendant select, so nested images go too, before junk pruning runs on
     * the whole subtree.
     */
    public void cleanContent(Element element, boolean cleanImages) {
        if (cleanImages) {
            Elements imgElements = element.select("img");
            for (Element img : imgElements) {
                img.remove();
            }
        }
        cleanNode(element, 0);
    }

    /**
     * The root is dropped whole if it is junk; otherwise each direct child is tested, junk
     * children are removed and the children of kept ones are cleaned recursively, so every level
     * below the root gets checked.
     */
    protected void cleanNode(Element root, int cleanLevel) {
        if (isJunkElement(sourceInfo, root)) {
            root.remove();
        } else {
            for (Element node : root.children()) {
                if (isJunkElement(sourceInfo, node)) {
                    node.remove();
                } else {
                    Elements childNodes = node.children();
                    if (!childNodes.isEmpty()) {
                        for (Element child : childNodes) {
                            cleanNode(child, cleanLevel + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a and img elements can be junk. A link counts as junk when its href is blank or
     * mentions "doubleclick". An image counts as junk when it is exactly 1x1 or its src is blank,
     * a tracking URL, ends in ".img" or has an ignored extension.
     */
    protected boolean isJunkElement(SourceInfo sourceInfo, Element node) {
        if ("a".equals(node.tagName().toLowerCase(Locale.ENGLISH))) {
            String href = node.attr("href");
            if (href == null || href.trim().length() == 0 || href.toLowerCase(Locale.ENGLISH).contains("doubleclick")) {
                return true;
            }
        } else if ("img".equals(node.tagName().toLowerCase(Locale.ENGLISH))) {
            String width = node.attr("width");
            String height = node.attr("height");
            // 1x1 images are tracking pixels
            if ("1".equals(width) && "1".equals(height)) {
                return true;
            }
            String src = node.attr("src");
            if (src == null || src.trim().length() == 0 || isTrackingUrl(sourceInfo, src) || src.toLowerCase(Locale.ENGLISH).endsWith(".img") || hasIgnoredExtension(sourceInfo, src)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive substring match on two known feed-tracking hosts; the source argument is
     * not consulted.
     */
    protected boolean isTrackingUrl(SourceInfo source, String url) {
        return url.toLowerCase(Locale.ENGLISH).contains("blogger.googleusercontent.com/tracker") || url.toLowerCase(Locale.ENGLISH).contains("feeds.feedburner.com");
    }

    /**
     * The ignored list is a comma-separated string resource, and each entry is matched as a
     * case-insensitive suffix of the whole URL, with no trimming. With ".gif,.bmp", "PIC.GIF"
     * matches but "pic.gif?x=1" does not. A null URL gives false.
     */
    protected boolean hasIgnoredExtension(SourceInfo source, String url) {
        boolean match = false;
        if (url != null) {
            String ext = context.getResources().getString(R.string.nwsr_ignored_image_extensions);
            String[] exts = null;
            if (ext != null) {
                if (ext.indexOf(',') != -1) {
                    exts = ext.split(",");
                } else {
                    exts = new String[] { ext };
                }
            }
            if (exts != null) {
                for (String anExt : exts) {
                    if (url.toLowerCase(Locale.ENGLISH).endsWith(anExt.toLowerCase(Locale.ENGLISH))) {
                        match = true;
                        break;
                    }
                }
            }
        }
        return match;
    }

}
