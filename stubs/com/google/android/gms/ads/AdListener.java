// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
