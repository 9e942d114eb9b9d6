// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    public String getType() {
        return "NO_FILL";
    }
}
