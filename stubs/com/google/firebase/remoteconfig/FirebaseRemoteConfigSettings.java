// Stand-in for Firebase Remote Config's settings, which no registry here serves:
// just what splash calls. Developer mode only loosens fetch's throttling, and fetch fails here.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        /**
         * This stub ignores the flag, unlike the real builder.
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
