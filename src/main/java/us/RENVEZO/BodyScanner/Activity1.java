/*
 * Runs the start screen. onCreate sets up three AdMob interstitials, Unity, Flurry and StartApp,
 * warns when offline, and wires the camera and gallery buttons. The camera button opens
 * Activity22. The gallery button opens the system image picker, and onActivityResult passes the
 * picked image's URI to Activity2 as the "uri" extra. Above API 22 both buttons first check
 * runtime permissions, and onRequestPermissionsResult resumes the action when the request is
 * granted (code 1 for camera, 2 for gallery). ads() and onBackPressed try the ad networks in the
 * same order, and each change to either checkbox is stored in preferences and then calls ads().
 */
package us.RENVEZO.BodyScanner;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class Activity1 extends Activity {
Activity activity = this;
    Context context = this;
    /**
     * Assigned in onCreate before the checkbox listeners are attached; those listeners write the
     * "big1" and "big2" keys through it.
     */
    SharedPreferences prefs;
    /**
     * Tried first by ads() and onBackPressed; onCreate loads it with the admobAdsID5Dollars unit
     * and, until onBackPressed swaps the listener, reloads it after each close.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    private InterstitialAd mInterstitialAd3;
    private ImageView start;
    /**
     * Shows at most one ad, and only once the clock passes AdConfig.time, trying in order: the
     * first and second interstitials, the Unity "video" placement, the third interstitial, then
     * StartApp. A ready Unity placement of a type other than SHOW_AD ends the chain with nothing
     * shown.
     */
    private void ads() {
        if (System.currentTimeMillis() > AdConfig.time) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
            } else if (UnityMonetization.isReady("video")) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                // Only a SHOW_AD placement is cast and shown; the null listener means nothing
                // reacts when it ends.
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ((ShowAdPlacementContent)placementContent).show(this, null);
                }
            }else if (mInterstitialAd3.isLoaded()) {
                mInterstitialAd3.show();
            }else {
                StartAppAd.showAd(activity);
            }
        }
    }
    /**
     * Uses the same order as ads(), but the screen finishes only after the shown ad closes. When no
     * ad is shown (the StartApp fallback, a Unity placement of another type, or before
     * AdConfig.time) it calls super and exits at once.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() > AdConfig.time) {
            if (mInterstitialAd.isLoaded()) {
                // Replaces the reload-on-close listener set in onCreate, so closing this ad now
                // finishes the screen instead of loading the next one.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Inside the anonymous class, super refers to AdListener's onAdClosed,
                        // while finish() is the activity's method.
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd.show();
            } else if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd2.show();
            } else if (UnityMonetization.isReady("video")) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ((ShowAdPlacementContent)placementContent).show(this, new IShowAdListener() {
                        @Override
                        public void onAdStarted(String s) {

                        }

                        @Override
                        public void onAdFinished(String s, UnityAds.FinishState finishState) {
                            // Finishes whatever the FinishState is, so a skipped or failed video
                            // still closes the screen.
                            finish();
                        }
                    });
                } else {
                    // A ready placement that is not SHOW_AD shows nothing, so the back press takes
                    // effect at once.
                    super.onBackPressed();
                }
            }else if (mInterstitialAd3.isLoaded()) {
                mInterstitialAd3.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd3.show();
            }else {
                // Passes the back press to the StartApp SDK before super finishes the screen.
                StartAppAd.onBackPressed(this);
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A network that is still connecting counts as online; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act1);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
//AdMob
        MobileAds.initialize(this, AdConfig.admobID);

//Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        // Each interstitial starts loading here and reloads when closed, so one can be ready for
        // the next ads() call.
        mInterstitialAd.setAdUnitId(AdConfig.admobAdsID5Dollars);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(AdConfig.admobAdsID3Dollars);
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd3.setAdUnitId(AdConfig.admobAdsID);
        mInterstitialAd3.loadAd(new AdRequest.Builder().build());
        mInterstitialAd3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());
            }
        });
//UNITY

        UnityMonetization.initialize(this, AdConfig.unityID, null, false);

//Flurry Analytics
        new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).build(this, AdConfig.flurryID);
//StartApp

        StartAppSDK.init(this, AdConfig.startapp, false);
//StartApp End
        prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        // The dialog's only button finishes the screen, but the rest of onCreate still runs, so
        // the buttons are wired behind the dialog.
        if (!isOnline()) {
            new AlertDialog.Builder(context)
                    .setTitle("No Internet")
                    .setMessage("App requires Internet to work properly")

                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        final CheckBox chk1, chk2;

        chk1 = (CheckBox) findViewById(R.id.rgrde);
        chk2 = (CheckBox) findViewById(R.id.yutyuyy);
        // The saved states are applied before any listener is attached, so restoring them neither
        // writes preferences nor calls ads().
        chk1.setChecked(prefs.getBoolean("big1", false));
        chk2.setChecked(prefs.getBoolean("big2", false));
        chk1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // commit() writes synchronously before ads() runs; every toggle, on or off, asks
                // for an ad.
                prefs.edit().putBoolean("big1", checked).commit();
                ads();
            }
        }); chk2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                prefs.edit().putBoolean("big2", checked).commit();
                ads();
            }
        });

		ImageView camera = (ImageView) findViewById(R.id.vxfrf);

        ImageView galry = (ImageView) findViewById(R.id.mnhngh);

        galry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions are checked only above LOLLIPOP_MR1 (API 22); older versions
                // open the picker at once. Request code 2 marks a gallery request for
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!Activity1.hasPermissions(context, perms)) {
                        requestPermissions(perms, 2);
                    }
                    else {
                        gallery();
                    }
                }
                else {
                    gallery();
                }
            }
        });


		// click event OnClick Listener
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                // The camera path needs CAMERA plus both storage permissions, and request code 1
                // routes a grant back to starting Activity22.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!hasPermissions(context, perms)) {
                        requestPermissions(perms, 1);
                    }
                    else {
                        startActivity(new Intent(getApplicationContext(), Activity22.class));
                    }
                }
                else {
                    startActivity(new Intent(getApplicationContext(), Activity22.class));
                }

			}
		});
	}

    /**
     * Opens the picker for external images with request code 1, which onActivityResult turns into
     * Activity2. If starting the picker throws, for example when no app handles ACTION_PICK, an ad
     * is requested instead.
     */
    private void gallery() {
        try{
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 1);
        }
        catch(Exception e){
            ads();
        } }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A cancelled pick does nothing. A missing result or URI throws inside the try and
            // ends in ads().
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        Intent i = new Intent(getApplicationContext(),
                                Activity2.class);
                        i.putExtra("uri", selectedImage.toString());
                        startActivity(i);
                    } catch (Exception e) {
                        ads();
                    }
                }
                break;
            // Hands the returned URI off in the same way as case 1, but to Activity22.
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    Intent ii = new Intent(
                            getApplicationContext(),
                            Activity22.class);
                    ii.putExtra("uri", selectedImage.toString());
                    startActivity(ii
                    );
                }
                break;

        }
    }
    /**
     * Returns false only when a check runs and finds a permission not granted. Below API 23, or
     * with a null context or array, it returns true without checking, and an empty array also
     * gives true. Example: if CAMERA is granted and READ_EXTERNAL_STORAGE is denied, it returns
     * false at the second entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Checks the permissions the system passed back, not grantResults. Any denial, or any
        // other request code, falls through to ads().
        if (requestCode == 1 && hasPermissions(context, permissions)) {
            startActivity(new Intent(getApplicationContext(), Activity22.class));
        }
        else if (requestCode == 2 && hasPermissions(context, permissions)) {
            gallery();
        }
        else {
            ads();
        }
    }
}
