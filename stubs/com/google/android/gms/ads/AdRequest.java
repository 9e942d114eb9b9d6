// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
