// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config, not served
// here): the fetch settings, kept only, since the stand-in has no server to fetch from.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long mMinimumFetchIntervalInSeconds;
    private final long mFetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        mMinimumFetchIntervalInSeconds = builder.mMinimumFetchIntervalInSeconds;
        mFetchTimeoutInSeconds = builder.mFetchTimeoutInSeconds;
    }

    public static class Builder {
        private long mMinimumFetchIntervalInSeconds = 43200L;
        private long mFetchTimeoutInSeconds = 60L;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            mMinimumFetchIntervalInSeconds = duration;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long duration) {
            mFetchTimeoutInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
