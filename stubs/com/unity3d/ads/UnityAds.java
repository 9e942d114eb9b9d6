// Stand-in for the ad service's SDK: no ad server exists here, so no ad is ever ready.
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }
}
