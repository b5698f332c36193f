// Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves.
// There is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * appId is ignored here; the SDK uses it.
     */
    public static void initialize(Context context, String appId) {
    }
}
