// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
