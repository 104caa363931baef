/*
 * Kinds of ad, each with a social flag: six constants pass true, and the other four use the
 * no-argument constructor, which gives false.
 */
package com.pelvino.android.commons.ads;

public enum AdType {

    APP_INSTALL,

    LINK,

    PHONE_NUMBER,

    ADMOB,

    WHATSAPP(true),

    FACEBOOK(true),

    TWITTER(true),

    INSTAGRAM(true),

    YOUTUBE(true),

    GOOGLE_PLAY(true);

    final boolean social;

    AdType(boolean social) {
        this.social = social;
    }

    AdType() {
        this(false);
    }

    public boolean isSocial() {
        return social;
    }
}
