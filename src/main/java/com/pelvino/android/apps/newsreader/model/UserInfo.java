/*
 * Plain data holder for a user's id, device id, package name, feeds configuration version and list
 * of sources, with equality and hashing over all five fields. The setters store what they are
 * given, so the sources list kept here is the caller's own list object.
 */
package com.pelvino.android.apps.newsreader.model;

import java.util.List;

public class UserInfo {
    private String id;
    private String deviceId;
    private String packageName;
    /**
     * Takes part in equals and hashCode like every other field, so two instances that differ only
     * in this version are unequal.
     */
    private long feedsConfigVersion;
    private List<SourceInfo> sources;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getFeedsConfigVersion() {
        return feedsConfigVersion;
    }

    public void setFeedsConfigVersion(long feedsConfigVersion) {
        this.feedsConfigVersion = feedsConfigVersion;
    }

    public List<SourceInfo> getSources() {
        return sources;
    }

    public void setSources(List<SourceInfo> sources) {
        this.sources = sources;
    }

    /**
     * Compares fields pairwise and treats two nulls as equal. The sources lists are compared with
     * List.equals, so element order and each SourceInfo's own equals decide the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfo userInfo = (UserInfo) o;

        if (feedsConfigVersion != userInfo.feedsConfigVersion) return false;
        if (id != null ? !id.equals(userInfo.id) : userInfo.id != null) return false;
        if (deviceId != null ? !deviceId.equals(userInfo.deviceId) : userInfo.deviceId != null)
            return false;
        if (packageName != null ? !packageName.equals(userInfo.packageName) : userInfo.packageName != null)
            return false;
        return !(sources != null ? !sources.equals(userInfo.sources) : userInfo.sources != null);
    }

    /**
     * Combines the field hashes with the multiplier 31, in the same field order that equals
     * checks, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        // Folds the 64-bit version into 32 bits by XORing its high half into its low half, so the
        // upper bits still count. For example, 1L << 32 folds to 1.
        result = 31 * result + (int) (feedsConfigVersion ^ (feedsConfigVersion >>> 32));
        result = 31 * result + (sources != null ? sources.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", feedsConfigVersion=" + feedsConfigVersion +
                ", sources=" + sources +
                '}';
    }
}
