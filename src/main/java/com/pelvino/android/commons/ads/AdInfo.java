/*
 * Holds one ad's settings as a mutable bean: an identifier, the locations it may show in, its
 * kind, a disabled flag, and an optional recurrence count paired with a time unit. Subclasses
 * extend equals and hashCode by calling the versions here first, so these fields always take part
 * in their comparisons.
 */
package com.pelvino.android.commons.ads;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdInfo {

    private String id;

    private List<AdLocation> locations;

    private AdType type;

    private boolean disabled;

    /**
     * Defaults to DAYS, so a count set without a unit pairs with days.
     */
    private TimeUnit recurringTimeUnit = TimeUnit.DAYS;

    /**
     * Boxed so it may stay null, and in equals null matches only another null, never a zero.
     */
    private Integer recurringTime;

    public AdInfo() {
    }

    public AdInfo(String id) {
        this.id = id;
    }

    public Integer getRecurringTime() {
        return recurringTime;
    }

    public void setRecurringTime(Integer recurringTime) {
        this.recurringTime = recurringTime;
    }

    public TimeUnit getRecurringTimeUnit() {
        return recurringTimeUnit;
    }

    public void setRecurringTimeUnit(TimeUnit recurringTimeUnit) {
        this.recurringTimeUnit = recurringTimeUnit;
    }

    public void setType(AdType type) {
        this.type = type;
    }

    public AdType getType() {
        return type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AdLocation> getLocations() {
        return locations;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in equals, hashCode
     * and toString.
     */
    public void setLocations(List<AdLocation> locations) {
        this.locations = locations;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "id='" + id + '\'' +
                ", locations=" + locations +
                ", type=" + type +
                ", disabled=" + disabled +
                ", recurringTimeUnit=" + recurringTimeUnit +
                ", recurringTime=" + recurringTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an AdInfo never equals a
        // PrivateAdInfo or AdmobNativeAdInfo with the same fields, which keeps equality symmetric
        // with the subclass overrides.
        if (o == null || getClass() != o.getClass()) return false;

        AdInfo adInfo = (AdInfo) o;

        if (disabled != adInfo.disabled) return false;
        if (id != null ? !id.equals(adInfo.id) : adInfo.id != null) return false;
        if (locations != null ? !locations.equals(adInfo.locations) : adInfo.locations != null)
            return false;
        // Enum constants compare by identity, so == is exact here and also handles null on either
        // side.
        if (type != adInfo.type) return false;
        if (recurringTimeUnit != adInfo.recurringTimeUnit) return false;
        return recurringTime != null ? recurringTime.equals(adInfo.recurringTime) : adInfo.recurringTime == null;
    }

    @Override
    public int hashCode() {
        // Folds each field in with multiplier 31, counting null as 0, over the same fields equals
        // compares, so equal objects hash alike; e.g. with id, locations and type null and
        // disabled true, the value is 1 after the disabled step.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (locations != null ? locations.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (disabled ? 1 : 0);
        result = 31 * result + (recurringTimeUnit != null ? recurringTimeUnit.hashCode() : 0);
        result = 31 * result + (recurringTime != null ? recurringTime.hashCode() : 0);
        return result;
    }
}
