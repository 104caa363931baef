/*
 * Extends AdInfo with an ad's own content: a link, title and description, a banner image, a
 * background color, an action button's label and color, a footer with label, icon and colors, and
 * a list of provider tags. Two derived flags read this state: a tag list with entries marks the ad
 * promotional, and an empty title marks it a banner ad. equals and hashCode first defer to AdInfo
 * and then fold in every field declared here, so two instances match only when both the shared
 * fields and their own fields agree.
 */
package com.pelvino.android.commons.ads;

import android.text.TextUtils;

import com.pelvino.android.commons.model.ProviderTag;
import com.pelvino.android.commons.util.CollectionUtils;

import java.util.List;

public class PrivateAdInfo extends AdInfo {

    private String url;

    private String title;

    private String description;

    private String bannerImageUrl;

    private String bgColor;

    private boolean noActionButton;

    private String actionLabel;

    private String actionColor;

    private String footerLabel;

    private String footerLabelColor;

    private String footerIconUri;

    private String footerIconColor;

    /**
     * Drives isPromotional only; the type and locations play no part in that answer.
     */
    private List<ProviderTag> targetedProviderTags;

    /**
     * Negates CollectionUtils.isNullOrEmpty on the tag list, so the result depends on the tag list
     * alone.
     */
    public boolean isPromotional() {
        return !CollectionUtils.isNullOrEmpty(targetedProviderTags);
    }

    public void setTargetedProviderTags(List<ProviderTag> targetedProviderTags) {
        this.targetedProviderTags = targetedProviderTags;
    }

    public List<ProviderTag> getTargetedProviderTags() {
        return targetedProviderTags;
    }

    public String getFooterLabelColor() {
        return footerLabelColor;
    }

    public void setFooterLabelColor(String footerLabelColor) {
        this.footerLabelColor = footerLabelColor;
    }

    public String getFooterIconColor() {
        return footerIconColor;
    }

    public void setFooterIconColor(String footerIconColor) {
        this.footerIconColor = footerIconColor;
    }

    public void setFooterLabel(String footerLabel) {
        this.footerLabel = footerLabel;
    }

    public String getFooterLabel() {
        return footerLabel;
    }

    public void setFooterIconUri(String footerIconUri) {
        this.footerIconUri = footerIconUri;
    }

    public String getFooterIconUri() {
        return footerIconUri;
    }

    /**
     * Depends only on the title: TextUtils.isEmpty is true for null or a zero-length string, so an
     * ad without a title counts as a banner even when bannerImageUrl is null, while a title of a
     * single space gives false.
     */
    public boolean isBannerAd() {
        return TextUtils.isEmpty(title);
    }

    public void setNoActionButton(boolean noActionButton) {
        this.noActionButton = noActionButton;
    }

    public boolean isNoActionButton() {
        return noActionButton;
    }

    public String getActionColor() {
        return actionColor;
    }

    public void setActionColor(String actionColor) {
        this.actionColor = actionColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    /**
     * Of the inherited state only the type appears; the id, locations, disabled flag and
     * recurrence fields are left out.
     */
    @Override
    public String toString() {
        return "PrivateAdInfo{" +
                "type='" + getType() + '\'' +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", bannerImageUrl='" + bannerImageUrl + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", noActionButton=" + noActionButton +
                ", actionLabel='" + actionLabel + '\'' +
                ", actionColor='" + actionColor + '\'' +
                ", footerLabel='" + footerLabel + '\'' +
                ", footerLabelColor='" + footerLabelColor + '\'' +
                ", footerIconUri='" + footerIconUri + '\'' +
                ", footerIconColor='" + footerIconColor + '\'' +
                ", targetedProviderTags=" + targetedProviderTags +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check runs before super.equals, so a PrivateAdInfo never matches a plain
        // AdInfo; super.equals then compares the shared fields, and the cast below cannot fail.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PrivateAdInfo that = (PrivateAdInfo) o;

        // Each String field below uses the same null-aware pattern: two nulls match, and null
        // never matches a value.
        if (noActionButton != that.noActionButton) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (bannerImageUrl != null ? !bannerImageUrl.equals(that.bannerImageUrl) : that.bannerImageUrl != null)
            return false;
        if (bgColor != null ? !bgColor.equals(that.bgColor) : that.bgColor != null) return false;
        if (actionLabel != null ? !actionLabel.equals(that.actionLabel) : that.actionLabel != null)
            return false;
        if (actionColor != null ? !actionColor.equals(that.actionColor) : that.actionColor != null)
            return false;
        if (footerLabel != null ? !footerLabel.equals(that.footerLabel) : that.footerLabel != null)
            return false;
        if (footerLabelColor != null ? !footerLabelColor.equals(that.footerLabelColor) : that.footerLabelColor != null)
            return false;
        if (footerIconUri != null ? !footerIconUri.equals(that.footerIconUri) : that.footerIconUri != null)
            return false;
        if (footerIconColor != null ? !footerIconColor.equals(that.footerIconColor) : that.footerIconColor != null)
            return false;
        // List equality is element by element and depends on order, so the same tags in a
        // different order make two ads unequal.
        return targetedProviderTags != null ? targetedProviderTags.equals(that.targetedProviderTags) : that.targetedProviderTags == null;
    }

    @Override
    public int hashCode() {
        // Starts from the AdInfo hash and continues the 31-multiplier chain over the same fields
        // equals compares, so objects equal under equals give the same hash.
        int result = super.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (bannerImageUrl != null ? bannerImageUrl.hashCode() : 0);
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        // A true flag adds 1 before the next multiplication; e.g. a running value of 2 becomes 31
        // * 2 + 1 = 63.
        result = 31 * result + (noActionButton ? 1 : 0);
        result = 31 * result + (actionLabel != null ? actionLabel.hashCode() : 0);
        result = 31 * result + (actionColor != null ? actionColor.hashCode() : 0);
        result = 31 * result + (footerLabel != null ? footerLabel.hashCode() : 0);
        result = 31 * result + (footerLabelColor != null ? footerLabelColor.hashCode() : 0);
        result = 31 * result + (footerIconUri != null ? footerIconUri.hashCode() : 0);
        result = 31 * result + (footerIconColor != null ? footerIconColor.hashCode() : 0);
        result = 31 * result + (targetedProviderTags != null ? targetedProviderTags.hashCode() : 0);
        return result;
    }
}
