// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not to be had here.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once inside initialize, whereas the SDK reports completion later.
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setAppVolume(float volume) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static String getVersion() {
        return "0.0.0-stand-in";
    }
}
