// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {
    public static void initialize(Activity activity, String gameId, Object listener, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return null;
    }
}
