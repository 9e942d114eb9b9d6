/*
 * Robolectric tests that drive Activity1 through its buttons and then read back what it started,
 * requested or showed. Each test builds a fresh instance with start(), clicks a view by id, and
 * checks the intents and permission requests recorded by the shadow activity. Permission answers
 * and picker results are fed in by hand with onRequestPermissionsResult and receiveResult. The
 * request codes checked are 1 for the camera button's permissions, 2 for the gallery button's
 * permissions, and 1 for the pick itself.
 */
package us.RENVEZO.BodyScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The entry screen's jobs; the picker and the permission answers are the host's part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Activity1Test {
    /**
     * setup() runs create, start, resume and makes the window visible, so views are attached and
     * isShown() can be true; each call gives a new instance.
     */
    static Activity1 start() {
        return Robolectric.buildActivity(Activity1.class).setup().get();
    }

    @Test
    public void startShowsOptionsAndButtons() {
        Activity1 activity = start();
        // isShown() is true only when the view and every ancestor are visible and attached to a
        // window.
        for (int id : new int[] {R.id.rgrde, R.id.yutyuyy, R.id.vxfrf, R.id.mnhngh}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void toggledOptionIsCheckedAtNextStartAndTriesAnAd() {
        ((CheckBox) start().findViewById(R.id.yutyuyy)).performClick();
        // No ad is ever ready here, so the try ends in the StartApp fallback.
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        // A second, separate instance reading the box as checked shows that the choice is kept
        // outside the first instance; rgrde must stay unchecked.
        Activity1 next = start();
        assertTrue(((CheckBox) next.findViewById(R.id.yutyuyy)).isChecked());
        assertFalse(((CheckBox) next.findViewById(R.id.rgrde)).isChecked());
    }

    @Test
    public void pickedImageOpensEditorAndEmptyResultOpensNothing() {
        // With the storage grants already held, the mnhngh click goes straight to the picker
        // instead of asking, unlike refusedGrantsOpenNothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity1 activity = start();
        activity.findViewById(R.id.mnhngh).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // Cleared so each later null or non-null check sees only what the following result starts.
        shadowOf(activity).clearNextStartedActivities();

        // RESULT_OK with null data must start nothing.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picked content URI reaches the editor as its toString() value.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity2.class.getName(), editor.getComponent().getClassName());
        assertEquals(image.toString(), editor.getStringExtra("uri"));
    }

    @Test
    public void refusedGrantsOpenNothing() {
        Activity1 activity = start();
        // Without grants the same button asks for permissions, with request code 2, instead of
        // opening the picker.
        activity.findViewById(R.id.mnhngh).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedCameraGrantsOpenCameraScreen() {
        Activity1 activity = start();
        activity.findViewById(R.id.vxfrf).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(activity).clearNextStartedActivities();

        // The grants are set on the application as well as passed to the callback, so any later
        // permission check also sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity22.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDialogButtonClosesTheScreen() {
        // A null active network reads as offline, so the "No Internet" dialog shows during
        // start().
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Activity1 activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the button posted before isFinishing() is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
