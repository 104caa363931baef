/*
 * An AdInfo whose type is set to ADMOB at construction; setType can still change it afterwards.
 */
package com.pelvino.android.commons.ads;

public class AdmobNativeAdInfo extends AdInfo {

    public AdmobNativeAdInfo(String id) {
        super(id);
        setType(AdType.ADMOB);
    }
}
