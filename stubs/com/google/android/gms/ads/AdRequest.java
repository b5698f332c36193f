// Stand-in for Google's ads SDK (com.google.android.gms.ads), which no registry here serves.
// An ad service is not rebuilt: a request carries nothing and loads nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * This Builder has no setters, unlike the SDK's.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
