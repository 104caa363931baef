/*
 * Maps each RSS element the parser reads to its XML tag name. It marks media:content and enclosure
 * as the two tags that may occur several times within one item.
 */
package com.pelvino.android.apps.newsreader.parser.rss;

public enum RssTag {
    PUB_DATE("pubDate"),

    ITEM("item"),

    LANGUAGE("language"),

    LAST_BUILD_DATE("lastBuildDate"),

    DESCRIPTION("description"),

    LINK("link"),

    TITLE("title"),

    CHANNEL("channel"),

    IMAGE_THUMBNAIL("im:image"),

    CONTENT_ENCODED("content:encoded"),

    MEDIA_CONTENT("media:content", true),

    ENCLOSURE("enclosure", true);

    private String tagName;
    private boolean multipleEntries;

    RssTag(String tagName) {
        this(tagName, false);
    }

    RssTag(String tagName, boolean multipleEntries) {
        this.tagName = tagName;
        this.multipleEntries = multipleEntries;
    }

    public boolean isMultipleEntries() {
        return multipleEntries;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Scans the constants linearly. It returns null for an unknown name, including a null
     * argument, because equals on null is false.
     */
    public static RssTag findByTagName(String tagName) {
        for (RssTag tag : RssTag.values()) {
            if (tag.tagName.equals(tagName)) {
                return tag;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return tagName;
    }
}
