// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not to be had here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
