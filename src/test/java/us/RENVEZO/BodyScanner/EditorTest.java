/*
 * Robolectric tests that follow a photo from Activity22 through the editor Activity2 to Activity3,
 * checking the intents passed between them and the file that is written. Photos are small blue
 * JPEGs written to disk, and Picasso loads them on its own threads, so shown() polls the main
 * looper until the expected bitmap width appears. save() waits for the photo and then clicks the
 * save button. cameraScreen() builds Activity22 from the exact intent Activity1 started. Colours
 * are compared with a tolerance because JPEG is lossy.
 */
package us.RENVEZO.BodyScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The camera screen, the editor and the result screen, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /** A blue photo, wider than high. */
    static void writePhoto(File file) throws IOException {
        // 60 by 40 pixels, so the photo is landscape; rotateTurnsPhotoByQuarterTurns relies on
        // this.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 JPEG shifts colours slightly, hence the tolerance in assertColour.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static Activity2 editor() throws IOException {
        // The photo goes to the cache dir and reaches the editor as a file URI string, the same
        // form Activity22 passes.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        writePhoto(photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity2.class)
                .putExtra("uri", Uri.fromFile(photo).toString());
        return Robolectric.buildActivity(Activity2.class, intent).setup().get();
    }

    /** Waits for Picasso, which decodes on its own threads. */
    static Bitmap shown(ImageView view, int width) throws InterruptedException {
        // Up to 100 tries, each advancing the main looper 100 ms and sleeping 20 ms of real time
        // so Picasso's threads can finish.
        for (int i = 0; i < 100; i++) {
            if (view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // After 100 tries the current drawable is returned anyway: a wrong width then fails a
        // later assertion, and a missing or non-bitmap drawable throws here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void assertColour(int expected, int actual) {
        // A tolerance of 12 per channel absorbs the JPEG loss.
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    static int stickerColour(Activity2 editor) {
        // Pixel (40, 40) of the sticker's bitmap tells one sticker image from another.
        return ((BitmapDrawable) editor.iv_sticker.getDrawable()).getBitmap().getPixel(40, 40);
    }

    /** Saves once the photo shows; returns what the save opens. */
    static Intent save(Activity2 editor) throws InterruptedException {
        // 320 is the shown width expected for the 60 by 40 photo; waiting for it makes sure the
        // photo is drawn before saving.
        shown(editor.photo, 320);
        editor.findViewById(R.id.xsaawe).performClick();
        // null when the save started nothing.
        return shadowOf(editor).getNextStartedActivity();
    }

    /** Activity1's camera button, with its grants, then the camera screen that it opens. */
    static Activity22 cameraScreen() {
        // All three grants are set first, so the camera click starts Activity22 at once rather
        // than requesting permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity1 entry = Activity1Test.start();
        entry.findViewById(R.id.vxfrf).performClick();
        // Activity22 is built from the exact intent Activity1 started, as the system would launch
        // it.
        return Robolectric.buildActivity(Activity22.class, shadowOf(entry).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cameraPhotoOpensEditorThatShowsIt() throws Exception {
        Activity22 camera = cameraScreen();
        // Activity22 starts the capture from onCreate, so the request exists right after setup().
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BodyScanner"),
                new File(output.getPath()).getParentFile());
        // The test writes the file at EXTRA_OUTPUT, as a camera app would, before reporting
        // RESULT_OK.
        writePhoto(new File(output.getPath()));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent edit = shadowOf(camera).getNextStartedActivity();
        // The editor gets the same URI string that was handed to the camera, and the camera screen
        // closes itself.
        assertEquals(output.toString(), edit.getStringExtra("uri"));
        assertTrue(camera.isFinishing());
        Activity2 editor = Robolectric.buildActivity(Activity2.class, edit).setup().get();
        // (160, 100) lies inside the 320-wide shown bitmap.
        assertColour(Color.BLUE, shown(editor.photo, 320).getPixel(160, 100));
    }

    @Test
    public void cancelledCaptureOpensNothing() {
        Activity22 camera = cameraScreen();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // Cleared so the null check below sees only what the cancel starts.
        shadowOf(camera).clearNextStartedActivities();
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void rotateTurnsPhotoByQuarterTurns() throws Exception {
        Activity2 editor = editor();
        Bitmap photo = shown(editor.photo, 320);
        // Before the click the shown bitmap is 320 wide and landscape; after one quarter turn it
        // is 270 wide and taller than wide.
        assertTrue(photo.getWidth() > photo.getHeight());
        editor.findViewById(R.id.vfgbdtg).performClick();
        photo = shown(editor.photo, 270);
        assertTrue(photo.getWidth() < photo.getHeight());
    }

    @Test
    public void changeCyclesStickersAndWraps() throws Exception {
        Activity2 editor = editor();
        int first = stickerColour(editor);
        editor.findViewById(R.id.nhgyhy).performClick();
        assertNotEquals(first, stickerColour(editor));
        // The first click plus images.length - 1 more makes images.length clicks in all; with 5
        // images that is 1 + 4 = 5, back to the first sticker.
        for (int i = 1; i < Activity2.images.length; i++) {
            editor.findViewById(R.id.nhgyhy).performClick();
        }
        assertEquals(first, stickerColour(editor));
    }

    @Test
    public void fingerDragsSticker() throws Exception {
        StickerView sticker = editor().iv_sticker;
        long t = SystemClock.uptimeMillis();
        // With no window offset the raw coordinates equal these. The move adds (260-210, 240-210)
        // = (50, 30) to the start position (200, 200), giving (250, 230); UP moves nothing.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 210, 210, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 260, 240, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 260, 240, 0));
        assertEquals(250, sticker.getX(), 0.01);
        assertEquals(230, sticker.getY(), 0.01);
    }

    @Test
    public void saveWritesCanvasWithoutFrameAndOpensResult() throws Exception {
        Activity2 editor = editor();
        Intent result = save(editor);
        assertEquals(Activity3.class.getName(), result.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The saved file's path comes from the "uri" extra; it must sit in BodyScanner on external
        // storage and be named Scanner, digits, .jpg.
        File saved = new File(Uri.parse(result.getStringExtra("uri")).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BodyScanner"), saved.getParentFile());
        assertTrue(saved.getName().matches("Scanner\\d+\\.jpg"));
        // The first broadcast the app sent must be the media scanner request for the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The saved picture has exactly the editor canvas's size.
        assertEquals(editor.canvas.getWidth(), picture.getWidth());
        assertEquals(editor.canvas.getHeight(), picture.getHeight());
        // (240, 240) lies under the sticker, so the saved pixel must match the sticker's colour.
        assertColour(stickerColour(editor), picture.getPixel(240, 240));
        // The frame, drawn while the controls show, is white.
        int edge = picture.getPixel(202, 240);
        // White sums to 765, so a sum under 400 shows no frame. StickerView draws its frame at
        // inset 2 with stroke 4, so x = 202 would be on the frame if the sticker's left edge is at
        // 200.
        assertTrue(Color.red(edge) + Color.green(edge) + Color.blue(edge) < 400);
    }

    @Test
    public void saveThatCannotOpenItsFileStaysInEditor() throws Exception {
        Activity2 editor = editor();
        // A plain file where the folder should be, so the picture's file cannot be opened.
        new File(Environment.getExternalStorageDirectory(), "BodyScanner").createNewFile();
        // A failed save starts nothing and the editor stays open.
        assertNull(save(editor));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void resultShowsSavedPicture() throws Exception {
        Activity2 editor = editor();
        Intent result = save(editor);
        Activity3 screen = Robolectric.buildActivity(Activity3.class, result).setup().get();
        // Activity3 built from the save's intent must show a bitmap with the canvas's width and
        // height.
        Bitmap shown = shown((ImageView) screen.findViewById(R.id.picture), editor.canvas.getWidth());
        assertEquals(editor.canvas.getHeight(), shown.getHeight());
    }

    @Test
    public void backClosesEntryScreenAndEditor() throws Exception {
        Activity1 entry = Activity1Test.start();
        // Back finishes both the entry screen and the editor.
        entry.onBackPressed();
        assertTrue(entry.isFinishing());
        Activity2 editor = editor();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
