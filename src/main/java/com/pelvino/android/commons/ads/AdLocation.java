/*
 * Fixed set of placement values that AdInfo keeps in its locations list.
 */
package com.pelvino.android.commons.ads;

public enum AdLocation {

    TEXT, BANNER, INTERSTITIAL,

    NATIVE,

    ABOUT
}
