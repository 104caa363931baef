// Stand-in for com.google.firebase:firebase-config (not served; a working replacement): the settings
// FirebaseRemoteConfig is given, built with its Builder. Developer mode only lifts a server's limit
// on fetches; there is no server, so the setting is accepted and not used.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
