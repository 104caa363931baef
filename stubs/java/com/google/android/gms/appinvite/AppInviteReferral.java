// Stand-in for com.google.android.gms.appinvite.AppInviteReferral of play-services-appinvite (not
// served): a plain stand-in, not rebuilt. No intent carries an invitation here, so there is no deep link.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    public static String getDeepLink(Intent referralIntent) {
        return null;
    }
}
