package com.syderio.mybaby.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The birthday poster (CustomMainPictureFragment) that the home screen shows over its activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayPosterTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void aPosterShowingWhenTheScreenIsRecreatedIsClosed() {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        new CustomMainPictureFragment("poster.jpg", v -> { }, v -> { })
                .show(screen.get().getSupportFragmentManager(), "customAlbumMadeTip");
        TestServer.settle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("customAlbumMadeTip"));
        // e.g. the device rotates: the recreated poster has no picture or buttons to act on.
        screen.recreate();
        TestServer.settle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("customAlbumMadeTip"));
    }
}
