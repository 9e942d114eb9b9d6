/*
 * Shows full screen, with no title bar, the picture whose URI string comes in the "uri" extra,
 * loaded by Picasso to fit inside the picture view.
 */
package us.RENVEZO.BodyScanner;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Result screen. It shows the picture that the editor saved, from the "uri" string extra.
 */
public class Activity3 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act3);

        ImageView picture = (ImageView) findViewById(R.id.picture);
        // Picasso decodes off the main thread, so the picture appears after onCreate returns;
        // fit() waits for the view's size and centerInside() keeps the aspect ratio.
        Uri myUri = Uri.parse(getIntent().getExtras().getString("uri"));
        Picasso.with(Activity3.this).load(myUri).fit().centerInside().into(picture);
    }
}
