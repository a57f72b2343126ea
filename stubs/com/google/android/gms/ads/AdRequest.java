// Stand-in for the ads SDK's AdRequest (the SDK is not served here): no ad is fetched, so the
// request carries nothing and test device ids are dropped.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
