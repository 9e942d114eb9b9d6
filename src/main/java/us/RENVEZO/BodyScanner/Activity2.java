/*
 * Lets the user place a switchable sticker over the picked photo, rotate the photo, and save the
 * composed layout as a JPEG. The photo URI arrives in the "uri" extra, and Picasso loads it into
 * an ImageView again at each rotation. Saving draws the RelativeLayout that holds photo and
 * sticker into a bitmap and writes it under BodyScanner on external storage. It then registers the
 * file with the media store and scanner, opens Activity3 with the file URI, and finishes. Ad setup
 * and the ad order in ads() and onBackPressed follow the same pattern as Activity1.
 */
package us.RENVEZO.BodyScanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Activity2 extends Activity {
    /**
     * Sticker drawables cycled by the change button. Index 0 is also the sticker's first image in
     * onCreate, so the first tap shows index 1.
     */
    public static final int[] images = {
            R.drawable.ccvbht, R.drawable.cgserfs, R.drawable.ccvcvbv,
            R.drawable.cadaw, R.drawable.cadwrffr, R.drawable.cxzdfe,
            R.drawable.cq, R.drawable.cw, R.drawable.ce,
            R.drawable.cr, R.drawable.cdeef, R.drawable.cgrfgf, R.drawable.ccdfe, R.drawable.cccedf, R.drawable.ccefrggt, R.drawable.cvbrfg, R.drawable.ccbhyh, R.drawable.cccdfvbt,
            R.drawable.ccyiyt};
    RelativeLayout canvas;
    ImageView save, rotateImage;
    /**
     * Total degrees passed to Picasso's rotate; stays at 0, 90, 180 or 270.
     */
    int currentRotation = 0;
    Uri myUri;
    ImageView change, photo;
    StickerView iv_sticker;
    private InterstitialAd mInterstitialAd, mInterstitialAd2, mInterstitialAd3;
    Context context = this;

    int currentImage = 0;
    Activity activity = this;
    /**
     * Shows at most one ad after AdConfig.time, in the order: first interstitial, second
     * interstitial, Unity "video", third interstitial, StartApp. A ready Unity placement that is
     * not SHOW_AD ends the chain with nothing shown.
     */
    private void ads() {
        if (System.currentTimeMillis() > AdConfig.time) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
            } else if (UnityMonetization.isReady("video")) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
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
     * The screen finishes only when the shown ad closes. The StartApp branch, a Unity placement of
     * another type and a press before AdConfig.time exit at once.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() > AdConfig.time) {
            if (mInterstitialAd.isLoaded()) {
                // Replaces the reload-on-close listener from onCreate so that closing finishes the
                // screen. Inside the anonymous class, super means AdListener's onAdClosed.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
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
                            // Finishes for every FinishState, including a skipped or failed video.
                            finish();
                        }
                    });
                } else {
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which here runs only after the ad
        // SDKs are set up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //AdMob
        MobileAds.initialize(this, AdConfig.admobID);

//Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        // Each interstitial starts loading at once and loads again after every close, until
        // onBackPressed swaps the listener.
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
        // Turns off the StartApp splash ad, after init and before the layout is set.
        StartAppAd.disableSplash();
        setContentView(R.layout.act2);

        canvas = (RelativeLayout) findViewById(R.id.erttgryhfy);

        // The sticker is built in code, placed at 200,200 pixels in the layout and added after the
        // layout's other children, so it draws over the photo and is part of the saved image.
        iv_sticker = new StickerView(getApplicationContext());
        iv_sticker.setImageResource(R.drawable.ccvbht);
        iv_sticker.setX(200);
        iv_sticker.setY(200);
        canvas.addView(iv_sticker);

        photo = (ImageView) findViewById(R.id.trertyt);

// click change button to switch the sticker image
        change = (ImageView) findViewById(R.id.nhgyhy);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with the 19 entries: from index 18 the increment gives 19, which equals
                // images.length, so it wraps to 0.
                currentImage = currentImage+1;
                if (currentImage == images.length) {
                    currentImage = 0;
                }
                iv_sticker.setImageResource(images[currentImage]);
            }
        });

        // Requires the "uri" extra, which Activity1 sets from the gallery pick. This parsed URI is
        // reused for every rotation.
        myUri = Uri.parse(getIntent().getExtras().getString("uri"));

        // fit() waits until the ImageView is measured and scales to it; centerInside keeps the
        // whole image visible.
        Picasso.with(Activity2.this).load(myUri).fit().centerInside().into(photo);

//Save button

        save = (ImageView) findViewById(R.id.xsaawe);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the sticker's controls so they stay out of the saved image. They are shown
                // again only if the save fails; otherwise the screen finishes below.
                iv_sticker.setControlsVisibility(false);

                // If the folder cannot be created, opening the stream below throws
                // FileNotFoundException, which restores the controls and ends the save.
                String mPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/BodyScanner";

                File folder = new File(mPath);

                if (!folder.exists())
                    folder.mkdirs();

                // The millisecond timestamp in the name gives each save its own file, named
                // Scanner<millis>.jpg.
                File imagePath = new File(mPath, "Scanner" + System.currentTimeMillis() + ".jpg");
                OutputStream fout = null;
                try {
                    fout = new FileOutputStream(imagePath);
                } catch (FileNotFoundException e1) {
                    iv_sticker.setControlsVisibility(true);
                    return;
                }
                // Stays false if screenShot or compress throws, or if compress reports failure.
                // The stream is flushed and closed in both cases before the check.
                boolean saved = false;
                try {
                    // Quality 85 on JPEG's 0 to 100 scale.
                    Bitmap bm = screenShot(canvas);
                    saved = bm.compress(Bitmap.CompressFormat.JPEG, 85, fout);
                } catch (Exception e) {
                }
                try {
                    fout.flush();
                } catch (IOException e) {
                }
                try {
                    fout.close();
                } catch (IOException e) {
                }
                if (!saved) {
                    iv_sticker.setControlsVisibility(true);
                    return;
                }
                try {
                    // Adds the saved image to the MediaStore gallery; a FileNotFoundException is
                    // caught and the flow goes on.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            imagePath.getAbsolutePath(), imagePath.getName(),
                            imagePath.getName());
                } catch (FileNotFoundException e) {
                }
                Uri imageUri = Uri.fromFile(imagePath);
                Intent intent_notifyBroadCastService = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                sendBroadcast(intent_notifyBroadCastService);

                final Intent i = new Intent(getApplicationContext(),
                        Activity3.class);
                // Activity3 receives the saved file's URI, and finish() then removes this screen
                // so back does not return to the editor.
                i.putExtra("uri", Uri.fromFile(imagePath).toString());
                startActivity(i);
                finish();
            }
        });

// Rotated Pics 90 * degrees
        rotateImage = (ImageView) findViewById(R.id.vfgbdtg);
        rotateImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: 270 + 90 = 360 wraps to 0. Each tap loads the original URI again and
                // rotates it by the total, so turns do not stack on an already rotated image.
                currentRotation = currentRotation+90;
                if (currentRotation == 360) {
                    currentRotation=0;
                }
                Picasso.with(context).load(myUri).fit().rotate(currentRotation).centerInside().into(photo);
            }
        });

    }

// Screenshort For Save Pics

    public Bitmap screenShot(View view) {
        // The bitmap matches the view's current size. createBitmap throws for a zero width or
        // height, and the save handler's catch turns that into a failed save.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and all its children, so photo and sticker come out as laid out.
        view.draw(canvas);
        return bitmap;
    }
}
