package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The made album tasks: the list, and deleting an ended task after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MadeAlbumTaskTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        server.ok("/api/AlbumMade/GetPageStudentAlbum", "{\"Total\":3,\"ListObj\":["
                + "{\"AlbumId\":\"a1\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":0,\"IsExpire\":1,\"Type\":1},"
                + "{\"AlbumId\":\"a2\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":3,\"IsExpire\":0,\"Type\":1},"
                + "{\"AlbumId\":\"a3\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":1,\"IsExpire\":0,\"Type\":0}]}");
    }

    private RecyclerView list(AlbumMadeTaskMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTasksAndDeletesAnEndedOne() {
        AlbumMadeTaskMainActivity activity = Robolectric.buildActivity(AlbumMadeTaskMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumMadeTaskMainActivity.class)).setup().get();
        RecordedRequest page = server.await("/api/AlbumMade/GetPageStudentAlbum");
        assertTrue(page.getPath(), page.getPath().contains("studentId=b1"));
        TestServer.settle();
        RecyclerView list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        // the ended task (State 0) offers only "删除"
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.for_btn_1).performClick();
        PhotoAndVideoTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        RecordedRequest delete = server.await("/api/AlbumMade/DeleteAlbum");
        assertTrue(delete.getPath(), delete.getPath().contains("albumId=a1"));
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
