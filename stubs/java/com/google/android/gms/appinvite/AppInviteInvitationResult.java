// Stand-in for com.google.android.gms.appinvite.AppInviteInvitationResult of play-services-appinvite (not
// served): a plain stand-in, not rebuilt.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {

    Intent getInvitationIntent();
}
