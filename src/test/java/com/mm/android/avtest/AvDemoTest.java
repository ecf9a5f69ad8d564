package com.mm.android.avtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.mm.android.avplaysdk.render.BasicGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The player SDK's demo screens open: the plain one and the video one, whose GL view is set up
 * and given to the player (the H.264 test file of a device is not here, so nothing is fed).
 */
@RunWith(RobolectricTestRunner.class)
public class AvDemoTest {

    @Test
    public void theDemoScreensOpen() {
        AVPlaySDKActivity sdk = Robolectric.buildActivity(AVPlaySDKActivity.class).setup().get();
        assertNotNull(sdk.findViewById(R.id.mySurface));

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        BasicGLSurfaceView view = controller.get().findViewById(R.id.mySurface);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(20, view.getTag());
        controller.pause().stop().destroy();
    }
}
