/*
 * Describes one news feed: its name, url, id, colour, category, logo, feed format and origin, its
 * download and update times, and parsing hints such as a date pattern, encoding and time zone. By
 * default a feed is RSS, enabled and supports JavaScript, and every setter stores its value
 * unchecked. Identity rests only on id and url, which are all that equals and hashCode use, so
 * every other field can change without affecting equality.
 */
package com.pelvino.android.apps.newsreader.model;

public class SourceInfo {

    private String name;
    private String url;
    private String id;
    private String color;
    private String category;
    private String logoUrl;
    private Type type = Type.RSS;
    private Origin origin;
    private boolean enabled = true;
    /**
     * Both timestamps start at 0 and change only through their setters here; they take no part in
     * equals or hashCode.
     */
    private long lastDownloadTime;
    private long lastUpdateTime;
    private boolean stale;
    private boolean supportJavascript = true;
    private String dateFormatPattern;
    private String encoding;
    private String timeZone;
    private int priority;
    private boolean ampEnabled;

    /**
     * Returns the same value as getStringId, which reads the id under the instance lock.
     */
    public String getId() {
        return getStringId();
    }

    public boolean isAmpEnabled() {
        return ampEnabled;
    }

    public void setAmpEnabled(boolean ampEnabled) {
        this.ampEnabled = ampEnabled;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public synchronized void setColor(String color) {
        this.color = color;
    }

    public synchronized String getColor() {
        return color;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public void setStale(boolean stale) {
        this.stale = stale;
    }

    public boolean isStale() {
        return stale;
    }

    public synchronized void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public synchronized String getLogoUrl() {
        return logoUrl;
    }

    public synchronized void setId(String id) {
        this.id = id;
    }

    public synchronized String getStringId() {
        return id;
    }

    public synchronized void setLastDownloadTime(long lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public synchronized long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public synchronized void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public synchronized long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isSupportJavascript() {
        return supportJavascript;
    }

    public void setSupportJavascript(boolean supportJavascript) {
        this.supportJavascript = supportJavascript;
    }

    public void setDateFormatPattern(String dateFormatPattern) {
        this.dateFormatPattern = dateFormatPattern;
    }

    public String getDateFormatPattern() {
        return dateFormatPattern;
    }

    public synchronized Type getType() {
        return type;
    }

    public synchronized void setType(Type type) {
        this.type = type;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setName(String name) {
        this.name = name;
    }

    public synchronized String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Prints the name, url, id, type, category and origin; the colour, timestamps, flags and
     * parsing hints are left out.
     */
    @Override
    public String toString() {
        return "SourceInfo{" +
                "name='" + name + "'" +
                ", url='" + url + "'" +
                ", id='" + id + "'" +
                ", type=" + type +
                ", category=" + category +
                ", origin='" + origin + "'" +
                "}";
    }

    /**
     * Only id and url decide equality, and a null matches only a null; two sources with the same
     * id and url but different names or colours are equal. Because setId and setUrl can change
     * both values, an instance held in a hash-based collection needs both kept fixed while it is
     * there, or it can no longer be found by its new hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SourceInfo that = (SourceInfo) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    public enum Type {
        RSS, ATOM
    }

    public static enum Origin {
        USER, FIREBASE
    }
}
