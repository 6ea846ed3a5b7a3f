package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's full-screen ad: it serves no ad, so every load ends in
 * onAdFailedToLoad with the no-fill code and isLoaded() stays false.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
