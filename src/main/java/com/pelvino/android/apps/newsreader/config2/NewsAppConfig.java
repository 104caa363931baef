/*
 * Mutable bean holding the app's remote configuration: on/off flags, a version number, private ad
 * entries and a list of source entries. It has a public no-argument constructor and a
 * getter/setter pair for each field, the shape Firebase Realtime Database object mapping needs to
 * read it. toMap goes the other way, building a plain map for writing. equals and hashCode cover
 * all seven fields, while toString shows only three of them.
 */
package com.pelvino.android.apps.newsreader.config2;

import com.google.firebase.database.Exclude;
import com.pelvino.android.commons.ads.PrivateAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAppConfig {

  private boolean promoOnAboutPageDisabled;

  private boolean socialAdsDisabled;

  private boolean promotionalAdsDisabled;

  private boolean disabled;

  private List<PrivateAdInfo> privateAds;

  private int version;

  private List<SourceEntry> sources;

  /**
   * Firebase's object mapper needs this no-argument constructor to create instances before calling
   * the setters.
   */
  public NewsAppConfig() {
  }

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

  public boolean isDisabled() {
    return disabled;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
  }

  public List<PrivateAdInfo> getPrivateAds() {
    return privateAds;
  }

  public void setPrivateAds(List<PrivateAdInfo> privateAds) {
    this.privateAds = privateAds;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public List<SourceEntry> getSources() {
    return sources;
  }

  public void setSources(List<SourceEntry> sources) {
    this.sources = sources;
  }

  @Override
  public String toString() {
    // Prints only disabled, version and sources; the three ad flags and privateAds are left out,
    // so two unequal configs can print the same text.
    return "NewsAppConfig{" +
        "disabled=" + disabled +
        ", version=" + version +
        ", sources=" + sources +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a plain NewsAppConfig.
    if (o == null || getClass() != o.getClass()) return false;

    NewsAppConfig that = (NewsAppConfig) o;

    if (disabled != that.disabled) return false;
    if (version != that.version) return false;
    if (promotionalAdsDisabled != that.promotionalAdsDisabled) return false;
    if (socialAdsDisabled != that.socialAdsDisabled) return false;
    if (promoOnAboutPageDisabled != that.promoOnAboutPageDisabled) return false;
    // Null-safe: two null lists count as equal. Non-null lists compare element by element in
    // order, so the same sources in a different order are unequal.
    if (sources != null ? !sources.equals(that.sources) : that.sources != null) return false;
    return privateAds != null ? privateAds.equals(that.privateAds) : that.privateAds == null;

  }

  @Override
  public int hashCode() {
    // Mixes the same seven fields as equals, in a different order, so equal objects still get
    // equal hashes.
    int result = (disabled ? 1 : 0);
    result = 31 * result + version;
    result = 31 * result + (sources != null ? sources.hashCode() : 0);
    result = 31 * result + (privateAds != null ? privateAds.hashCode() : 0);
    result = 31 * result + (promotionalAdsDisabled ? 1 : 0);
    result = 31 * result + (socialAdsDisabled ? 1 : 0);
    result = 31 * result + (promoOnAboutPageDisabled ? 1 : 0);

    return result;
  }

  @Exclude
  public Map<String, Object> toMap() {
    // The default form leaves image bytes out of each source entry.
    return toMap(false);
  }

  @Exclude
  public Map<String, Object> toMap(boolean includeImageBytes) {
    // privateAds is never written to the map, so a round trip through this map loses the private
    // ads.
    HashMap<String, Object> result = new HashMap<>();
    result.put("disabled", disabled);
    result.put("version", version);

    result.put("promotionalAdsDisabled", promotionalAdsDisabled);
    result.put("socialAdsDisabled", socialAdsDisabled);
    result.put("promoOnAboutPageDisabled", promoOnAboutPageDisabled);

    // When sources is null the "sources" key is left out entirely rather than stored as null.
    if (sources != null) {
      List<Map<String, Object>> sourceList = new ArrayList<>();
      for (SourceEntry p : sources) {
        // The image-bytes choice is passed on to every entry's own toMap.
        sourceList.add(p.toMap(includeImageBytes));
      }

      result.put("sources", sourceList);
    }

    return result;
  }
}
