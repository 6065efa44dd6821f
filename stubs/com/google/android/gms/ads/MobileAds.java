package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's initialiser; initialising does nothing.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
