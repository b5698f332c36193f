// Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves.
// An ad service is not rebuilt: it loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored; the SDK keeps it for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
