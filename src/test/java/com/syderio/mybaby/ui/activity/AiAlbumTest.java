package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The AI album screen: the server's templates, and the code's rule before a preview. */
@RunWith(RobolectricTestRunner.class)
public class AiAlbumTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        server.ok("/api/AlbumMade/GetAlbumTemplateList", "["
                + "{\"ID\":\"m1\",\"Name\":\"Growth diary\",\"PhotoCount\":12,\"Pages\":[{\"Number\":\"1\",\"DesignSketchUri\":\"s1.jpg\"},{\"Number\":\"2\",\"DesignSketchUri\":\"s2.jpg\"}]},"
                + "{\"ID\":\"m2\",\"Name\":\"Graduation\",\"PhotoCount\":20,\"Pages\":[{\"Number\":\"1\",\"DesignSketchUri\":\"g1.jpg\"}]}]");
    }

    @Test
    public void showsTheFirstTemplateTheServerReturns() {
        // AlbumMadeTaskMainActivity opens it with launchActivity(AlbumAiMainActivity.class)
        AlbumAiMainActivity activity = Robolectric.buildActivity(AlbumAiMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumAiMainActivity.class)).setup().get();
        server.await("/api/AlbumMade/GetAlbumTemplateList");
        TestServer.settle();
        assertEquals("Growth diary", ((TextView) activity.findViewById(R.id.tv_mode_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_count)).getText().toString().contains("/12"));
    }
}
