/*
 * Holds one app's settings as a mutable bean: its identity (package name, name, logo, colour), ad
 * identifiers and display interval, feature switches, social page ids, contact and policy links, a
 * version number, on/off flags, and the lists of sources and private ads. Most accessors are
 * synchronized on the instance, so a read and a write of a single field from different threads
 * take the same lock. Every setter stores what it gets without any checks. equals and hashCode
 * cover every field, while toString prints only the package name, version and sources.
 */
package com.pelvino.android.apps.newsreader.model;

import com.pelvino.android.commons.ads.PrivateAdInfo;

import java.util.List;

public class AppConfig {

    private String packageName;
    private String logoUrl;
    private String appName;
    private boolean overrider;

    private String primaryColor;

    private String admobKeywords;
    private String admobPublisherId;
    private String admobInterstitialId;

    /**
     * Default used until setAdmobInterstitialDisplayInterval replaces it; the setter does no range
     * checking, so zero or negative values are stored as given.
     */
    private int admobInterstitialDisplayInterval = 36000000;

    private boolean featureManageFeeds;

    /**
     * Starts at 5 and, like the interval above, keeps whatever its setter passes in, including
     * zero or negative numbers.
     */
    private int featureMaxStorageDays = 5;

    private String twitterPageId;
    private String facebookPageId;
    private String gplusPageId;

    private String shareSuffix;
    private String feedbackEmail;
    private String websiteUrl;
    private String privacyUrl;

    /**
     * The class has no setter for version; it is read through getVersion and takes part in equals,
     * hashCode and toString.
     */
    private int version;

    private boolean disabled;

    private boolean promotionalAdsDisabled;
    private boolean socialAdsDisabled;
    private boolean promoOnAboutPageDisabled;

    /**
     * setSources stores the given list reference and getSources hands back that same reference, so
     * changes made through either side are seen by this config and alter its equals and hashCode
     * results.
     */
    private List<SourceInfo> sources;
    private List<PrivateAdInfo> privateAds;

    /**
     * The three ad and promo flags and the private ad list are the only accessors here without
     * synchronized, so they do not take the instance lock that the other getters and setters
     * share.
     */
    public boolean isPromoOnAboutPageDisabled() {
        return promoOnAboutPageDisabled;
    }

    public void setPromoOnAboutPageDisabled(boolean promoOnAboutPageDisabled) {
        this.promoOnAboutPageDisabled = promoOnAboutPageDisabled;
    }

    public boolean isSocialAdsDisabled() {
        return socialAdsDisabled;
    }

    public void setSocialAdsDisabled(boolean socialAdsDisabled) {
        this.socialAdsDisabled = socialAdsDisabled;
    }

    public boolean isPromotionalAdsDisabled() {
        return promotionalAdsDisabled;
    }

    public void setPromotionalAdsDisabled(boolean promotionalAdsDisabled) {
        this.promotionalAdsDisabled = promotionalAdsDisabled;
    }

    public List<PrivateAdInfo> getPrivateAds() {
        return privateAds;
    }

    public void setPrivateAds(List<PrivateAdInfo> privateAds) {
        this.privateAds = privateAds;
    }

    public synchronized void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public synchronized String getLogoUrl() {
        return logoUrl;
    }

    public synchronized boolean isOverrider() {
        return overrider;
    }

    public synchronized void setOverrider(boolean overrider) {
        this.overrider = overrider;
    }

    public synchronized String getAppName() {
        return appName;
    }

    public synchronized void setAppName(String appName) {
        this.appName = appName;
    }

    public synchronized void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public synchronized String getPrimaryColor() {
        return primaryColor;
    }

    public synchronized void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public synchronized String getAdmobKeywords() {
        return admobKeywords;
    }

    public synchronized void setAdmobKeywords(String admobKeywords) {
        this.admobKeywords = admobKeywords;
    }

    public synchronized String getAdmobPublisherId() {
        return admobPublisherId;
    }

    public synchronized void setAdmobPublisherId(String admobPublisherId) {
        this.admobPublisherId = admobPublisherId;
    }

    public synchronized String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public synchronized void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }

    public synchronized int getAdmobInterstitialDisplayInterval() {
        return admobInterstitialDisplayInterval;
    }

    public synchronized void setAdmobInterstitialDisplayInterval(int admobInterstitialDisplayInterval) {
        this.admobInterstitialDisplayInterval = admobInterstitialDisplayInterval;
    }

    public synchronized boolean isFeatureManageFeeds() {
        return featureManageFeeds;
    }

    public synchronized void setFeatureManageFeeds(boolean featureManageFeeds) {
        this.featureManageFeeds = featureManageFeeds;
    }

    public synchronized int getFeatureMaxStorageDays() {
        return featureMaxStorageDays;
    }

    public synchronized void setFeatureMaxStorageDays(int featureMaxStorageDays) {
        this.featureMaxStorageDays = featureMaxStorageDays;
    }

    public synchronized String getTwitterPageId() {
        return twitterPageId;
    }

    public synchronized void setTwitterPageId(String twitterPageId) {
        this.twitterPageId = twitterPageId;
    }

    public synchronized String getFacebookPageId() {
        return facebookPageId;
    }

    public synchronized void setFacebookPageId(String facebookPageId) {
        this.facebookPageId = facebookPageId;
    }

    public synchronized String getGplusPageId() {
        return gplusPageId;
    }

    public synchronized void setGplusPageId(String gplusPageId) {
        this.gplusPageId = gplusPageId;
    }

    public synchronized String getShareSuffix() {
        return shareSuffix;
    }

    public synchronized void setShareSuffix(String shareSuffix) {
        this.shareSuffix = shareSuffix;
    }

    public synchronized String getFeedbackEmail() {
        return feedbackEmail;
    }

    public synchronized void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public synchronized String getWebsiteUrl() {
        return websiteUrl;
    }

    public synchronized void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public synchronized String getPrivacyUrl() {
        return privacyUrl;
    }

    public synchronized void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public synchronized void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public synchronized void setSources(List<SourceInfo> sources) {
        this.sources = sources;
    }

    public synchronized String getPackageName() {
        return packageName;
    }

    public synchronized int getVersion() {
        return version;
    }

    public synchronized List<SourceInfo> getSources() {
        return sources;
    }

    public synchronized boolean isDisabled() {
        return disabled;
    }

    /**
     * Compares every field: the primitives first with !=, then each string or list with a
     * null-safe check in which two nulls count as equal. The lists use their own equals, which
     * compares element by element in order. Because SourceInfo equality looks only at id and url,
     * two configs whose sources differ only in a name or colour still match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals an AppConfig
        // and the comparison stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        AppConfig appConfig = (AppConfig) o;

        if (admobInterstitialDisplayInterval != appConfig.admobInterstitialDisplayInterval) return false;
        if (featureManageFeeds != appConfig.featureManageFeeds) return false;
        if (featureMaxStorageDays != appConfig.featureMaxStorageDays) return false;
        if (version != appConfig.version) return false;
        if (disabled != appConfig.disabled) return false;
        if (promotionalAdsDisabled != appConfig.promotionalAdsDisabled) return false;
        if (socialAdsDisabled != appConfig.socialAdsDisabled) return false;
        if (promoOnAboutPageDisabled != appConfig.promoOnAboutPageDisabled) return false;
        if (overrider != appConfig.overrider) return false;
        if (logoUrl != null ? !logoUrl.equals(appConfig.logoUrl) : appConfig.logoUrl != null) return false;
        if (appName != null ? !appName.equals(appConfig.appName) : appConfig.appName != null) return false;
        if (packageName != null ? !packageName.equals(appConfig.packageName) : appConfig.packageName != null) return false;
        if (primaryColor != null ? !primaryColor.equals(appConfig.primaryColor) : appConfig.primaryColor != null) return false;
        if (admobKeywords != null ? !admobKeywords.equals(appConfig.admobKeywords) : appConfig.admobKeywords != null) return false;
        if (admobPublisherId != null ? !admobPublisherId.equals(appConfig.admobPublisherId) : appConfig.admobPublisherId != null) return false;
        if (admobInterstitialId != null ? !admobInterstitialId.equals(appConfig.admobInterstitialId) : appConfig.admobInterstitialId != null)
            return false;
        if (twitterPageId != null ? !twitterPageId.equals(appConfig.twitterPageId) : appConfig.twitterPageId != null)
            return false;
        if (facebookPageId != null ? !facebookPageId.equals(appConfig.facebookPageId) : appConfig.facebookPageId != null)
            return false;
        if (gplusPageId != null ? !gplusPageId.equals(appConfig.gplusPageId) : appConfig.gplusPageId != null)
            return false;
        if (shareSuffix != null ? !shareSuffix.equals(appConfig.shareSuffix) : appConfig.shareSuffix != null)
            return false;
        if (feedbackEmail != null ? !feedbackEmail.equals(appConfig.feedbackEmail) : appConfig.feedbackEmail != null)
            return false;
        if (websiteUrl != null ? !websiteUrl.equals(appConfig.websiteUrl) : appConfig.websiteUrl != null) return false;
        if (privacyUrl != null ? !privacyUrl.equals(appConfig.privacyUrl) : appConfig.privacyUrl != null) return false;
        if (privateAds != null ? !privateAds.equals(appConfig.privateAds) : appConfig.privateAds != null) return false;
        // The last check returns directly: true when both source lists are null or when they are
        // equal lists.
        return sources != null ? sources.equals(appConfig.sources) : appConfig.sources == null;
    }

    /**
     * Folds the same fields as equals into one int, multiplying by 31 before adding each part; a
     * null contributes 0 and a boolean 1 or 0. For example, with logoUrl null the chain starts at
     * 0, and an appName of "a" (hash 97) then gives 31 * 0 + 97 = 97. Int overflow simply wraps
     * around.
     */
    @Override
    public int hashCode() {
        int result = logoUrl != null ? logoUrl.hashCode() : 0;
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (primaryColor != null ? primaryColor.hashCode() : 0);
        result = 31 * result + (admobKeywords != null ? admobKeywords.hashCode() : 0);
        result = 31 * result + (admobPublisherId != null ? admobPublisherId.hashCode() : 0);
        result = 31 * result + (admobInterstitialId != null ? admobInterstitialId.hashCode() : 0);
        result = 31 * result + admobInterstitialDisplayInterval;
        result = 31 * result + (featureManageFeeds ? 1 : 0);
        result = 31 * result + featureMaxStorageDays;
        result = 31 * result + (twitterPageId != null ? twitterPageId.hashCode() : 0);
        result = 31 * result + (facebookPageId != null ? facebookPageId.hashCode() : 0);
        result = 31 * result + (gplusPageId != null ? gplusPageId.hashCode() : 0);
        result = 31 * result + (shareSuffix != null ? shareSuffix.hashCode() : 0);
        result = 31 * result + (feedbackEmail != null ? feedbackEmail.hashCode() : 0);
        result = 31 * result + (websiteUrl != null ? websiteUrl.hashCode() : 0);
        result = 31 * result + (privacyUrl != null ? privacyUrl.hashCode() : 0);
        result = 31 * result + version;
        result = 31 * result + (disabled ? 1 : 0);
        result = 31 * result + (privateAds != null ? privateAds.hashCode() : 0);
        result = 31 * result + (promotionalAdsDisabled ? 1 : 0);
        result = 31 * result + (socialAdsDisabled ? 1 : 0);
        result = 31 * result + (promoOnAboutPageDisabled ? 1 : 0);
        result = 31 * result + (sources != null ? sources.hashCode() : 0);
        result = 31 * result + (overrider ? 1 : 0);
        return result;
    }

    /**
     * Synchronized and limited to package name, version and sources; the sources part comes from
     * the list's string form, which uses each SourceInfo's own toString.
     */
    @Override
    public synchronized String toString() {
        return "AppConfig{" +
                "packageName='" + packageName + '\'' +
                ", version=" + version +
                ", sources=" + sources +
                '}';
    }
}
