/*
 * Drives the AI album screens through Robolectric against the TestServer. AlbumAiMainActivity
 * loads templates, AlbumModeSelectMainActivity picks another, AlbumAiOnlineMainActivity picks
 * server photos and AlbumAiPhotoShowMainActivity adds local ones. Results between screens are
 * passed by hand: the test pops the started-for-result intent, builds the target activity from it,
 * clicks through, then feeds its result code and intent back with receiveResult. Every test shares
 * the login and the two-template reply set up in login(): m1 needs 12 photos and m2 needs 2, and
 * the photo limits checked later come from these counts.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.syderio.mybaby.ui.testing.Picked;
import com.syderio.mybaby.ui.testing.Screens;

/** The AI album screen: the server's templates, choosing another, the child's photos, making the album. */
@RunWith(RobolectricTestRunner.class)
public class AiAlbumTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // m1 comes first in the reply, so it is the template the main screen shows at start.
        server.ok("/api/AlbumMade/GetAlbumTemplateList", "["
                + "{\"ID\":\"m1\",\"Name\":\"Growth diary\",\"PhotoCount\":12,\"Pages\":[{\"Number\":\"1\",\"DesignSketchUri\":\"s1.jpg\"},{\"Number\":\"2\",\"DesignSketchUri\":\"s2.jpg\"}]},"
                + "{\"ID\":\"m2\",\"Name\":\"Graduation\",\"PhotoCount\":2,\"Pages\":[{\"Number\":\"1\",\"DesignSketchUri\":\"g1.jpg\"}]}]");
    }

    @Test
    public void showsTheFirstTemplateTheServerReturns() {
        // AlbumMadeTaskMainActivity opens it with openActivity(AlbumAiMainActivity.class)
        AlbumAiMainActivity activity = Robolectric.buildActivity(AlbumAiMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumAiMainActivity.class)).setup().get();
        // The template request is awaited and the looper settled, so the reply has reached the
        // views before they are read.
        server.await("/api/AlbumMade/GetAlbumTemplateList");
        TestServer.settle();
        assertEquals("Growth diary", ((TextView) activity.findViewById(R.id.tv_mode_name)).getText().toString());
        // The 12 is m1's PhotoCount.
        assertTrue(((TextView) activity.findViewById(R.id.tv_count)).getText().toString().contains("/12"));
    }

    @Test
    public void anotherTemplateAndTheChildsPhotosMakeTheAlbum() {
        server.ok("/api/AlbumMade/GetPageStudentFile", "{\"Total\":3,\"ListObj\":["
                + "{\"FileId\":\"f1\",\"ImgPath\":\"p1.jpg\",\"CreateTime\":\"2024-04-01 10:00:00\"},"
                + "{\"FileId\":\"f2\",\"ImgPath\":\"p2.jpg\",\"CreateTime\":\"2024-04-02 10:00:00\"},"
                + "{\"FileId\":\"f3\",\"ImgPath\":\"p3.jpg\",\"CreateTime\":\"2024-04-03 10:00:00\"}]}");
        // The data "a7" is the new album's id, which reappears in the editor URL as id=a7.
        server.on("/api/AlbumMade/AddAlbum", "{\"code\":200,\"msg\":\"ok\",\"data\":\"a7\"}");
        AlbumAiMainActivity ai = Robolectric.buildActivity(AlbumAiMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumAiMainActivity.class)).setup().get();
        server.await("/api/AlbumMade/GetAlbumTemplateList");
        TestServer.settle();
        // the template card opens the template screen, which returns the one tapped there
        ai.findViewById(R.id.rl_content).performClick();
        // The template card starts the select screen for a result, so the request intent is popped
        // and used to build that screen.
        Intent choose = shadowOf(ai).getNextStartedActivityForResult().intent;
        AlbumModeSelectMainActivity select = Robolectric.buildActivity(AlbumModeSelectMainActivity.class, choose).setup().get();
        androidx.recyclerview.widget.RecyclerView modes = select.findViewById(R.id.recyclerView);
        // Both templates must be listed before position 1 can be found.
        TestServer.awaitMain(() -> modes.getAdapter() != null && modes.getAdapter().getItemCount() == 2);
        // Position 1 is m2, Graduation; the list is laid out first so its view holder exists.
        layout(modes).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_mode_select).performClick();
        select.mToolbarSubTitle.performClick();
        // The select screen's result code and intent are handed back to the main screen, as the
        // system would on return.
        shadowOf(ai).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Graduation", ((TextView) ai.findViewById(R.id.tv_mode_name)).getText().toString());

        // "宝宝相册": the child's photos under a month header, the first two chosen
        ai.findViewById(R.id.ll_select_picture_02).performClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宝宝相册").performClick();
        Intent online = shadowOf(ai).getNextStartedActivityForResult().intent;
        // maxCount 2 is m2's PhotoCount, so the photo screen allows no more than the chosen
        // template needs.
        assertEquals(2, online.getIntExtra("maxCount", 0));
        AlbumAiOnlineMainActivity photos = Robolectric.buildActivity(AlbumAiOnlineMainActivity.class, online).setup().get();
        // b1 is the student id from the stored login, the fourth storeLogin argument.
        assertTrue(server.await("/api/AlbumMade/GetPageStudentFile").getPath().contains("studentId=b1"));
        androidx.recyclerview.widget.RecyclerView list = photos.findViewById(R.id.rv_people_details);
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        // Positions 1 and 2 are the ones ticked, and the request body below lists p1.jpg and
        // p2.jpg.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ck_box).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ck_box).performClick();
        photos.findViewById(R.id.tv_sure).performClick();
        shadowOf(ai).receiveResult(online, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // Two chosen out of m2's two slots gives "2/2".
        assertTrue(((TextView) ai.findViewById(R.id.tv_count)).getText().toString().contains("2/2"));

        // "确定" makes the album from the template and the two photos, then opens its editor
        ai.mToolbarSubTitle.performClick();
        okhttp3.mockwebserver.RecordedRequest add = server.await("/api/AlbumMade/AddAlbum");
        // The query carries the chosen template m2 and the student b1, and the body is a JSON
        // array of the chosen image paths in order.
        assertTrue(add.getPath(), add.getPath().contains("tempId=m2") && add.getPath().contains("studentId=b1"));
        assertEquals("[\"p1.jpg\",\"p2.jpg\"]", add.getBody().readUtf8());
        // The success dialog appears only after the reply is handled, so it is awaited.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加成功") != null);
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent editor = shadowOf(ai).getNextStartedActivity();
        assertTrue(editor.getStringExtra("url"), editor.getStringExtra("url").contains("editAlbum/index.html?id=a7"));
        // Confirming the dialog opens the editor and finishes the AI album screen.
        assertTrue(ai.isFinishing());
    }

    @Test
    public void localPhotosFillTheTemplatesFreeSlots() throws Exception {
        AlbumAiMainActivity ai = Robolectric.buildActivity(AlbumAiMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumAiMainActivity.class)).setup().get();
        server.await("/api/AlbumMade/GetAlbumTemplateList");
        TestServer.settle();
        // Both steps come before the picture button is tapped, in this test and in the photo-show
        // test.
        Screens.forgetPictureTaps();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ai.findViewById(R.id.ll_select_picture_02).performClick();
        Screens.click(ShadowDialog.getLatestDialog(), "本地照片");
        Intent picker = shadowOf(ai).getNextStartedActivity();
        org.junit.Assert.assertNotNull("the picture selector opens", picker);
        assertEquals(com.luck.picture.lib.config.SelectMimeType.ofImage(), Picked.config().chooseMode);
        // The limit of 12 is m1's PhotoCount, since the template was not changed in this test.
        assertEquals(12, Picked.config().maxSelectNum);
        // A 400 by 300 photo is fed back as the selector's result.
        shadowOf(ai).receiveResult(picker, android.app.Activity.RESULT_OK, Picked.photo("ai.jpg", 400, 300));
        TextView count = ai.findViewById(R.id.tv_count);
        TestServer.awaitMain(() -> count.getText().toString().contains("1/12"));
        assertEquals("已选照片 (1/12)", count.getText().toString());
    }

    @Test
    public void theSelectedPhotosScreenAddsLocalPhotosUpToTheTotal() throws Exception {
        // the extras AlbumAiMainActivity.openPhotoShow puts: one online photo of a 3-photo template
        java.util.ArrayList<com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto> online = new java.util.ArrayList<>();
        online.add(new com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto());
        online.get(0).ImgPath = "p1.jpg";
        android.os.Bundle extras = new android.os.Bundle();
        // "data" gets a copy of the list while "online" gets the list itself.
        extras.putSerializable("data", new java.util.ArrayList<>(online));
        extras.putSerializable("local", new java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia>());
        extras.putSerializable("online", online);
        extras.putInt("totalCount", 3);
        AlbumAiPhotoShowMainActivity show = Robolectric.buildActivity(AlbumAiPhotoShowMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumAiPhotoShowMainActivity.class).putExtras(extras)).setup().get();
        Screens.forgetPictureTaps();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        androidx.recyclerview.widget.RecyclerView grid = show.findViewById(R.id.rv_people_details);
        // Position 1 is the cell after the one online photo; tapping it brings up the picture
        // source dialog.
        Screens.laidOut(grid).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fiv).performClick();
        TestServer.idle();
        Screens.click(ShadowDialog.getLatestDialog(), "本地图片");
        Intent picker = shadowOf(show).getNextStartedActivity();
        org.junit.Assert.assertNotNull("the picture selector opens", picker);
        assertEquals(com.luck.picture.lib.config.SelectMimeType.ofImage(), Picked.config().chooseMode);
        // Traced: totalCount 3 minus the 1 online photo leaves 2 photos that may be picked.
        assertEquals(2, Picked.config().maxSelectNum);
        shadowOf(show).receiveResult(picker, android.app.Activity.RESULT_OK, Picked.photo("show.jpg", 400, 300));
        TestServer.awaitMain(() -> show.mToolbarTitle.getText().toString().contains("2/3"));
        assertEquals("已选照片 (2/3)", show.mToolbarTitle.getText().toString());
        // The grid holds 3 items once the local photo is added.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /**
     * Settles the looper, then measures and lays out the list at an exact 1080 by 1920, so view
     * holders exist for the visible positions before a test looks them up.
     */
    private static androidx.recyclerview.widget.RecyclerView layout(androidx.recyclerview.widget.RecyclerView list) {
        TestServer.settle();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
