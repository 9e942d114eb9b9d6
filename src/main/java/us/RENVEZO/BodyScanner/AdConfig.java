/*
 * Holds the constants both screens use: the time after which ads() and onBackPressed start showing
 * ads, and the IDs passed to AdMob, StartApp, Flurry and Unity at startup.
 */
package us.RENVEZO.BodyScanner;

public class AdConfig {

    public static final long time = 1586412000000L;
    public static final String admobID = "YOUR_ADMOB_APP_ID";
    public static final String admobAdsID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String admobAdsID3Dollars = "YOUR_ADMOB_INTERSTITIAL_ID_2";
    public static final String admobAdsID5Dollars = "YOUR_ADMOB_INTERSTITIAL_ID_3";

    //Start APP
    public static final String startapp = "YOUR_STARTAPP_APP_ID";
    public static final String flurryID = "YOUR_FLURRY_API_KEY";

    //UNITY
    public static final String unityID = "YOUR_UNITY_GAME_ID";
}
