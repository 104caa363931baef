package com.pelvino.android.apps.newsreader.parser.atom;

/**
 * Atom and extension tags the parser recognises, each with the name matched in the feed and
 * whether it may repeat within an entry.
 */
enum AtomTag {

	LANGUAGE,
	ENTRY,
	ID,
	PUBLISHED,
	UPDATED,
	TITLE,
	CONTENT,
	LINK,
	FEEDBURNER_LINK("feedburner:origLink"),
	
	MEDIA_THUMBNAIL("media:thumbnail"),
	CONTENT_ENCODED("content:encoded"),
	MEDIA_CONTENT("media:content",true);

	private final String tagName;
	private String[] attributes;
	private boolean multipleEntries;

	private AtomTag() {
		this(null);
	}

	private AtomTag(String tagName) {
		this(tagName, false);
	}

	private AtomTag(String tagName, boolean multipleEntries) {
		this(tagName, null, multipleEntries);
	}

	private AtomTag(String tagName, String[] attributes, boolean multipleEntries) {
		// Constants without an explicit name use their lowercased constant name, so PUBLISHED
		// matches "published".
		this.tagName = tagName == null ? name().toLowerCase() : tagName;
		this.attributes = attributes;
		this.multipleEntries = multipleEntries;
	}

	public boolean isMultipleEntries() {
		return multipleEntries;
	}

	public String getTagName() {
		return tagName;
	}

	/**
	 * Linear scan by exact, case-sensitive name; null or an unknown name gives null.
	 */
	public static AtomTag findByTagName(String tagName) {
		AtomTag found = null;
		for (AtomTag value : AtomTag.values()) {
			if (value.tagName.equals(tagName)) {
				found = value;
				break;
			}
		}
		return found;
	}

	public String[] getAttributes() {
		return attributes;
	}
}
