// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public void show(Activity activity, IShowAdListener listener) {
    }
}
