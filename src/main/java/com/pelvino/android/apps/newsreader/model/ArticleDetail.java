/*
 * Extends an article with the display colour, label and logo of its source. Equality and hashing
 * build on the base class and add these three fields. Because both classes check getClass, an
 * ArticleDetail never equals a plain Article, even when every shared field matches.
 */
package com.pelvino.android.apps.newsreader.model;

public class ArticleDetail extends Article {

    private String sourceColor;
    private String sourceLabel;
    private String sourceLogoUrl;

    public String getSourceColor() {
        return sourceColor;
    }

    public void setSourceColor(String sourceColor) {
        this.sourceColor = sourceColor;
    }

    public String getSourceLabel() {
        return sourceLabel;
    }

    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    public String getSourceLogoUrl() {
        return sourceLogoUrl;
    }

    public void setSourceLogoUrl(String sourceLogoUrl) {
        this.sourceLogoUrl = sourceLogoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ArticleDetail articleDetail = (ArticleDetail) o;

        if (sourceColor != null ? !sourceColor.equals(articleDetail.sourceColor) : articleDetail.sourceColor != null)
            return false;
        if (sourceLabel != null ? !sourceLabel.equals(articleDetail.sourceLabel) : articleDetail.sourceLabel != null)
            return false;
        return sourceLogoUrl != null ? sourceLogoUrl.equals(articleDetail.sourceLogoUrl) : articleDetail.sourceLogoUrl == null;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash, so the id stays excluded here as well, then mixes in the
        // three source fields with the same multiplier of 31.
        int result = super.hashCode();
        result = 31 * result + (sourceColor != null ? sourceColor.hashCode() : 0);
        result = 31 * result + (sourceLabel != null ? sourceLabel.hashCode() : 0);
        result = 31 * result + (sourceLogoUrl != null ? sourceLogoUrl.hashCode() : 0);
        return result;
    }
}
