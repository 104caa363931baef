/*
 * Represents one feed item: its ids, text fields, date, tag set, attachment list, favorite, read
 * and notified flags, and the time it was stored. The tag set and attachment list start as
 * synchronized wrappers and are handed out live, so callers add and remove through them, and
 * addAttachments and removeAttachment change the same list. equals and hashCode leave out the
 * article id and compare everything else, including those two collections.
 */
package com.pelvino.android.apps.newsreader.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serializable, so the element types in tags and attachments must also be serializable when an
 * instance is written out.
 */
public class Article implements Serializable {

    private String id;
    private String sourceId;

    private String title;
    private String url;
    private String description;
    private String thumbnailUrl;

    private Date date;

    /**
     * Both collections begin as synchronized wrappers sized for one element; setTags can later put
     * any set in place of the tag set, and stores it without wrapping.
     */
    private Set<String> tags = Collections.synchronizedSet(new HashSet<String>(1));
    private List<Attachment> attachments = Collections.synchronizedList(new ArrayList<Attachment>(1));

    private boolean favorite;
    private boolean read;
    private boolean notified;

    /**
     * Compared and hashed like the other fields, so two otherwise identical copies with different
     * values here are not equal.
     */
    private long insertionTimestamp;

    /**
     * Returns the same value as getStringId.
     */
    public String getId() {
        return getStringId();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStringId() {
        return id;
    }

    public long getInsertionTimestamp() {
        return insertionTimestamp;
    }

    public void setInsertionTimestamp(long insertionTimestamp) {
        this.insertionTimestamp = insertionTimestamp;
    }

    public synchronized void setNotified(boolean notified) {
        this.notified = notified;
    }

    public synchronized boolean isNotified() {
        return notified;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Returns the stored set itself, not a copy, so edits by the caller change this article's tags
     * and its hash code.
     */
    public Set<String> getTags() {
        return tags;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * A null argument is ignored; otherwise all elements are appended, duplicates included, and
     * the live list is returned either way.
     */
    public List<Attachment> addAttachments(Collection<Attachment> attachments) {
        if (attachments != null) {
            this.attachments.addAll(attachments);
        }
        return this.attachments;
    }

    /**
     * List.remove drops only the first element equal to the argument, and Attachment equality
     * looks at type and url alone, so an attachment with a different label still matches.
     */
    public void removeAttachment(Attachment attachment) {
        attachments.remove(attachment);
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public synchronized String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public synchronized void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public synchronized boolean isFavorite() {
        return favorite;
    }

    public synchronized void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public synchronized boolean isRead() {
        return read;
    }

    public synchronized void setRead(boolean read) {
        this.read = read;
    }
    /**
     * Compares every field except id, so two articles with different ids but the same content,
     * flags and insertion time are equal; tags and attachments are compared with their collection
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Article article = (Article) o;

        if (insertionTimestamp != article.insertionTimestamp) return false;
        if (favorite != article.favorite) return false;
        if (read != article.read) return false;
        if (notified != article.notified) return false;
        if (title != null ? !title.equals(article.title) : article.title != null) return false;
        if (url != null ? !url.equals(article.url) : article.url != null) return false;
        if (description != null ? !description.equals(article.description) : article.description != null)
            return false;
        if (thumbnailUrl != null ? !thumbnailUrl.equals(article.thumbnailUrl) : article.thumbnailUrl != null)
            return false;
        if (date != null ? !date.equals(article.date) : article.date != null) return false;
        if (tags != null ? !tags.equals(article.tags) : article.tags != null) return false;
        if (attachments != null ? !attachments.equals(article.attachments) : article.attachments != null)
            return false;
        return sourceId != null ? sourceId.equals(article.sourceId) : article.sourceId == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into an int by XOR-ing its high half onto its low half: for
        // 2^32 + 5 the high half is 1 and the low half is 5, giving 4.
        int result = (int) (insertionTimestamp ^ (insertionTimestamp >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        result = 31 * result + (favorite ? 1 : 0);
        result = 31 * result + (read ? 1 : 0);
        result = 31 * result + (sourceId != null ? sourceId.hashCode() : 0);
        result = 31 * result + (notified ? 1 : 0);
        return result;
    }
}
