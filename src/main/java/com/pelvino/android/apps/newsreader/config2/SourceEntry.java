/*
 * A plain bean holding one news source's settings for storage. Firebase and Gson fill it through
 * the no-argument constructor and the setters, and toMap flattens it into a map with String keys
 * for writing. Equality and hashing use only id and url, so two entries that differ in name, flags
 * or times still count as equal in sets and as map keys. The property names match the keys toMap
 * writes, so a map read back fills the same fields.
 */
package com.pelvino.android.apps.newsreader.config2;

import com.google.firebase.database.Exclude;
import com.pelvino.android.apps.newsreader.model.SourceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Database form of a SourceInfo, as stored in Firebase and in NewsAppConfig. The properties carry
 * the same names as in SourceInfo, so SourceHelper converts between the two through JSON.
 */
public class SourceEntry {

    private String name;
    private String url;
    private String id;
    private String color;
    private String category;
    /**
     * A logo may be stored inline as a "data:" URI; those image bytes go into the map only when
     * asked for.
     */
    private String logoUrl;
    /**
     * Held as the enum itself; toMap writes it by name.
     */
    private SourceInfo.Type type;
    /**
     * Held as the enum itself; toMap writes it by name.
     */
    private SourceInfo.Origin origin;
    /**
     * A new entry starts disabled, since a boolean field defaults to false.
     */
    private boolean enabled;
    private long lastDownloadTime;
    private long lastUpdateTime;
    private boolean stale;
    private boolean supportJavascript;
    private String dateFormatPattern;
    private String encoding;
    private String timeZone;
    /**
     * Defaults to 0 when the stored data does not set it.
     */
    private int priority;
    private boolean ampEnabled;

    /**
     * No-argument constructor lets Gson and Firebase build the entry before setters fill it.
     */
    public SourceEntry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public SourceInfo.Type getType() {
        return type;
    }

    public void setType(SourceInfo.Type type) {
        this.type = type;
    }

    public SourceInfo.Origin getOrigin() {
        return origin;
    }

    public void setOrigin(SourceInfo.Origin origin) {
        this.origin = origin;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public void setLastDownloadTime(long lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isStale() {
        return stale;
    }

    public void setStale(boolean stale) {
        this.stale = stale;
    }

    public boolean isSupportJavascript() {
        return supportJavascript;
    }

    public void setSupportJavascript(boolean supportJavascript) {
        this.supportJavascript = supportJavascript;
    }

    public String getDateFormatPattern() {
        return dateFormatPattern;
    }

    public void setDateFormatPattern(String dateFormatPattern) {
        this.dateFormatPattern = dateFormatPattern;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isAmpEnabled() {
        return ampEnabled;
    }

    public void setAmpEnabled(boolean ampEnabled) {
        this.ampEnabled = ampEnabled;
    }

    @Override
    public String toString() {
        // Only name, url, id and category are printed, and category is the one value not quoted;
        // an unset field prints as null.
        return "SourceEntry{" +
                "name='" + name + "'" +
                ", url='" + url + "'" +
                ", id='" + id + "'" +
                ", category=" + category +
                "}";
    }

    /**
     * Same identity as SourceInfo: the id and the url.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SourceEntry that = (SourceEntry) o;

        // Compares ids with null in mind: two null ids match, but a null id never matches one that
        // is set. For example, id "a" against null gives false here.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        // Compares the urls the same way, so two entries with null id and null url are equal.
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        // Null parts count as 0, so both parts null gives 0. With only a url set, the result is 31
        // * 0 + url.hashCode(), which agrees with equals.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Exclude
    public Map<String, Object> toMap() {
        // Passes false, so an inline "data:" logo is left out of the map.
        return toMap(false);
    }

    /**
     * Enum values go in by name, as Firebase stores them.
     */
    @Exclude
    public Map<String, Object> toMap(boolean includeImageBytes) {
        // HashMap accepts null values, so unset String fields still appear as keys with null
        // values.
        HashMap<String, Object> result = new HashMap<>();
        result.put("name", name);
        result.put("url", url);
        result.put("id", id);
        result.put("color", color);
        result.put("category", category);
        // The key is put for a null logo, for one that does not start with "data:", or when bytes
        // are asked for. A "data:" logo with false leaves the key out altogether, rather than
        // setting it to null.
        if (includeImageBytes || logoUrl == null || !logoUrl.startsWith("data:")) {
            result.put("logoUrl", logoUrl);
        }
        // A null enum stays null instead of failing on name().
        result.put("type", type != null ? type.name() : null);
        result.put("origin", origin != null ? origin.name() : null);
        // The primitive values are boxed into Boolean, Long or Integer in the map.
        result.put("enabled", enabled);
        result.put("lastDownloadTime", lastDownloadTime);
        result.put("lastUpdateTime", lastUpdateTime);
        result.put("stale", stale);
        result.put("supportJavascript", supportJavascript);
        result.put("dateFormatPattern", dateFormatPattern);
        result.put("encoding", encoding);
        result.put("timeZone", timeZone);
        result.put("priority", priority);
        result.put("ampEnabled", ampEnabled);
        return result;
    }
}
