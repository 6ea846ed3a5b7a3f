package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Mobile Ads SDK entry point: there is no ad service behind it, so initializing
 * only reports completion.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void initialize(Context context, String applicationId) {
    }
}
