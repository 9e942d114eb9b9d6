// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
