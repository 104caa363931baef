// Stand-in for com.google.android.gms.appinvite.AppInvite of play-services-appinvite (not served): a
// plain stand-in, not rebuilt. API is a real Api for the served GoogleApiClient, whose client connects at
// once without Play services and serves nothing; getInvitation always reports that there is no
// invitation (a canceled status), delivered on the main thread.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

/**
 * GoogleApiClient builds a NoInviteClient through CLIENT_BUILDER on its own looper. connect posts
 * a successful binding report to that looper, and getRemoteService then posts onConnected(null).
 * The connection therefore completes without binding any service, unlike the real client, which
 * binds to Google Play services.
 */
public final class AppInvite {

    private static final Api.ClientKey<NoInviteClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<NoInviteClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<NoInviteClient, Api.ApiOptions.NoOptions>() {
                @Override
                public NoInviteClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                                  Api.ApiOptions.NoOptions options,
                                                  GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                                  GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
                    return new NoInviteClient(looper, connectionCallbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppInvite.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final AppInviteApi AppInviteApi = new AppInviteApi() {
        @Override
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                      boolean autoLaunchDeepLink) {
            // The client, activity and autoLaunchDeepLink are all ignored. Unlike the real API,
            // this never asks Google Play services and never launches a deep link, even when
            // autoLaunchDeepLink is true.
            return PendingResults.immediatePendingResult((AppInviteInvitationResult) new NoInvitation());
        }
    };

    private AppInvite() {
    }

    private static final class NoInvitation implements AppInviteInvitationResult {

        @Override
        public Status getStatus() {
            return Status.RESULT_CANCELED;
        }

        @Override
        public Intent getInvitationIntent() {
            return null;
        }
    }

    private static final class NoInviteClient implements Api.Client {

        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        NoInviteClient(Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // GoogleApiClient takes the reports on its own handler thread only.
            handler.post(() -> {
                connected = true;
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(() -> connectionCallbacks.onConnected(null));
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            return null;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
