package us.RENVEZO.BodyScanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/**
 * Camera screen. It asks the system camera for a photo in the BodyScanner folder and hands it to
 * the editor, Activity2. A "uri" extra is handed on to the editor without taking a photo.
 */
public class Activity22 extends Activity {
    Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String uri = getIntent().getStringExtra("uri");
        if (uri != null) {
            editor(uri);
            return;
        }
        String mPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/BodyScanner";
        File folder = new File(mPath);
        if (!folder.exists())
            folder.mkdirs();
        // File Uris pass because Activity1 resets the StrictMode VM policy.
        photoUri = Uri.fromFile(new File(mPath, "Scanner" + System.currentTimeMillis() + ".jpg"));
        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePhoto, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel nothing opens and the screen closes.
        if (resultCode == RESULT_OK) {
            editor(photoUri.toString());
        } else {
            finish();
        }
    }

    private void editor(String uri) {
        Intent i = new Intent(getApplicationContext(), Activity2.class);
        i.putExtra("uri", uri);
        startActivity(i);
        finish();
    }
}
