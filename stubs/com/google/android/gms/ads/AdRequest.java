package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's ad request; no ad service ever receives it. */
public class AdRequest {
    /** The error code a load reports when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
