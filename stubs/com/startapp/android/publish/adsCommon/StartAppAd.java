// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "stand-in: no ad server, no ad shown");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartAppAd", "stand-in: no ad server, no exit ad shown");
    }

    public static void disableSplash() {
    }
}
