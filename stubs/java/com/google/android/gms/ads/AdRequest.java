// Stand-in for com.google.android.gms.ads.AdRequest of play-services-ads (not served): a plain stand-in,
// not rebuilt. The targeting the builder is given is accepted and not used: no request is ever filled.
package com.google.android.gms.ads;

import java.util.Date;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder setBirthday(Date birthday) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
