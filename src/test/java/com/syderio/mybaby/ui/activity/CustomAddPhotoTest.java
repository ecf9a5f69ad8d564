/*
 * Checks CustomAddPhotoActivity on its own. It is opened with the custom-camera flag and a
 * previous path, its picker must be set for one cropped image, and after a 400 x 400 pick the
 * toolbar's subtitle must finish the screen with a new, existing file path as its result.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.SelectMimeType;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.testing.Picked;
import com.syderio.mybaby.ui.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The photo screen that picks one cropped photo of at least 300 x 300 and hands its path back. */
@RunWith(RobolectricTestRunner.class)
public class CustomAddPhotoTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void aPickedPhotoIsShownAndHandedBack() throws Exception {
        // the intent its caller builds to pick again after a refused photo
        CustomAddPhotoActivity a = Robolectric.buildActivity(CustomAddPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomAddPhotoActivity.class)
                        .putExtra("isUseCustomCamera", true).putExtra("path", "old.jpg")).setup().get();
        // Clears the selector's record of the last tap and moves the clock a second on, so the tap
        // on the head image is not dropped as a double tap.
        Screens.forgetPictureTaps();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.iv_head).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertNotNull("the picture selector opens", picker);
        // Picked.config gives the settings the selector was started with: images only, a single
        // pick, and a crop engine set.
        assertEquals(SelectMimeType.ofImage(), Picked.config().chooseMode);
        assertEquals(1, Picked.config().maxSelectNum);
        assertNotNull("the photo is cropped", Picked.config().cropFileEngine);
        // Picked.photo supplies a 400 x 400 result, above the 300 x 300 floor, so the photo is
        // accepted.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Picked.photo("face.jpg", 400, 400));
        // compressed off the main thread; the loading dialog closes when it is done
        TestServer.awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The subtitle hands the photo back and closes the screen.
        a.mToolbarSubTitle.performClick();
        assertTrue(a.isFinishing());
        String path = shadowOf(a).getResultIntent().getStringExtra("path");
        // The returned path must differ from the old.jpg passed in and name a file that exists.
        assertTrue(path, !path.equals("old.jpg") && new java.io.File(path).exists());
    }
}
