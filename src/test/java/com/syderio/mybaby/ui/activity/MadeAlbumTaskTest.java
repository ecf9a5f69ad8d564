/*
 * Drives the made album task list and the screens it opens, against a stubbed server with a stored
 * login. Setup stubs three tasks, which the tests pick by adapter position: a1 ended and expired,
 * a2 bought, and a3 in progress. Tests tap a row button, take the started intent and build the
 * next activity from it. The photo picker is reached through the web editor's JS bridge. Its
 * choice comes back as a javascript:selectPicResult call whose argument joins entries of the form
 * 1^path^fileId with commas. Every RecyclerView gets an explicit measure and layout before its
 * view holders are looked up.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.syderio.mybaby.ui.testing.Picked;
import com.syderio.mybaby.ui.testing.Screens;

/** The made album tasks: the list, deleting an ended task, its orders, editing its pages, the preview. */
@RunWith(RobolectricTestRunner.class)
public class MadeAlbumTaskTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // Rows are found by position, so this order is relied on: 0 is a1 with State 0, 1 is a2
        // with State 3, and 2 is a3 with State 1 and Type 0.
        server.ok("/api/AlbumMade/GetPageStudentAlbum", "{\"Total\":3,\"ListObj\":["
                + "{\"AlbumId\":\"a1\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":0,\"IsExpire\":1,\"Type\":1},"
                + "{\"AlbumId\":\"a2\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":3,\"IsExpire\":0,\"Type\":1},"
                + "{\"AlbumId\":\"a3\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":1,\"IsExpire\":0,\"Type\":0}]}");
    }

    /**
     * Without a measure and layout pass the list has no bound view holders, and
     * findViewHolderForAdapterPosition would return null. The exact 1080 by 1920 size is large
     * enough that all three rows get bound.
     */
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
        // The list request carries studentId b1, the fourth value passed to storeLogin.
        assertTrue(page.getPath(), page.getPath().contains("studentId=b1"));
        TestServer.settle();
        RecyclerView list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        // the ended task (State 0) offers only "删除"
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // On the ended row, for_btn_1 is the delete button, and the delete request is only sent
        // after the dialog's 确定 button is tapped.
        first.findViewById(R.id.for_btn_1).performClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        RecordedRequest delete = server.await("/api/AlbumMade/DeleteAlbum");
        assertTrue(delete.getPath(), delete.getPath().contains("albumId=a1"));
        // The row is removed once the DeleteAlbum reply is handled, taking the count from 3 to 2,
        // so the test polls rather than asserting at once.
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Opens the same list as the first test without its checks; settle lets the list reply bind
     * before any row is tapped.
     */
    private AlbumMadeTaskMainActivity openTasks() {
        AlbumMadeTaskMainActivity activity = Robolectric.buildActivity(AlbumMadeTaskMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumMadeTaskMainActivity.class)).setup().get();
        server.await("/api/AlbumMade/GetPageStudentAlbum");
        TestServer.settle();
        return activity;
    }

    /**
     * Unlike list(), this settles pending work first so the adapter's newest data is bound before
     * layout, then returns the same list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        TestServer.settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aBoughtTasksOrdersAreListed() {
        // Two orders are stubbed, and only the second row's number N2 is checked, which needs
        // position 1 to be bound.
        server.ok("/api/AlbumOrder/GetOrders", "[{\"OrderNumber\":\"N1\",\"Name\":\"Growth\",\"PaymentAmount\":9900,\"State\":1,\"BuyCount\":1},"
                + "{\"OrderNumber\":\"N2\",\"Name\":\"Growth\",\"PaymentAmount\":9900,\"State\":2,\"BuyCount\":2}]");
        AlbumMadeTaskMainActivity tasks = openTasks();
        // the bought task (State 3): "查看订单"
        list(tasks).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.for_btn_2).performClick();
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        // The orders screen is built from the captured intent, so its request carrying albumId a2
        // proves that the extra was passed along.
        AlbumOrderListMainActivity orders = Robolectric.buildActivity(AlbumOrderListMainActivity.class, intent).setup().get();
        assertTrue(server.await("/api/AlbumOrder/GetOrders").getPath().contains("albumId=a2"));
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // The adapter may be set only when the reply arrives, so the poll checks for null before
        // counting.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View second = laidOut(list).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("N2", ((android.widget.TextView) second.findViewById(R.id.tv_album_order_number)).getText().toString());
    }

    /** "编辑相册" opens the editor page; its photo picker (a JS call) lists the child's photos for a page. */
    private com.syderio.mybaby.ui.fragment.AlbumMadePicSelectMainFragment openPicker(WebViewActivity[] web, boolean replace, int max) {
        // The web activity is returned through web[0], which lets callers read the editor's
        // evaluated script later; the method itself returns the picker fragment that the bridge
        // created.
        server.ok("/api/AlbumMade/GetPageStudentFile", "{\"Total\":3,\"ListObj\":[{\"FileId\":\"f1\",\"ImgPath\":\"p1.jpg\"},"
                + "{\"FileId\":\"f2\",\"ImgPath\":\"p2.jpg\"},{\"FileId\":\"f3\",\"ImgPath\":\"p3.jpg\"}]}");
        AlbumMadeTaskMainActivity tasks = openTasks();
        // Position 2 is task a3, and for_btn_1 there opens the editor, whose URL must name
        // editAlbum and id=a3.
        list(tasks).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.for_btn_1).performClick();
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").contains("editAlbum") && intent.getStringExtra("url").contains("id=a3"));
        web[0] = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The bridge is called as the page's script would call it, with max as the photo limit.
        // When replace is true, the current photo p1.jpg and its page photo id pg1 are passed;
        // otherwise both are empty strings.
        web[0].jsBridge.showAlbumPhotoPage(1.0, max, replace, replace ? "p1.jpg" : "", replace ? "pg1" : "", "a3");
        String path = server.await("/api/AlbumMade/GetPageStudentFile").getPath();
        assertTrue(path, path.contains("albumId=a3") && path.contains("studentId=b1"));
        return web[0].jsBridge.getPicSelectFragment();
    }

    /**
     * Searches the picker's child fragments for the given type. The baby photo tab keeps its list
     * under recycle_view_personal_pic and the other tabs under recycle_view. It waits for at least
     * one row, lays the list out, and throws an AssertionError naming the type if no such fragment
     * exists.
     */
    private static RecyclerView page(com.syderio.mybaby.ui.fragment.AlbumMadePicSelectMainFragment picker, Class<?> type) {
        for (androidx.fragment.app.Fragment f : picker.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(type == com.syderio.mybaby.ui.fragment.AlbumBabyPictureSelectorFragment.class
                        ? R.id.recycle_view_personal_pic : R.id.recycle_view);
                TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
                return laidOut(list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String pageScript(WebViewActivity web) {
        // The picker reports its choice by evaluating JavaScript in the editor's WebView, so the
        // shadow's last evaluated script is polled until it is set.
        TestServer.awaitMain(() -> shadowOf((android.webkit.WebView) web.mWebView.getView()).getLastEvaluatedJavascript() != null);
        return shadowOf((android.webkit.WebView) web.mWebView.getView()).getLastEvaluatedJavascript();
    }

    @Test
    public void theChildsPhotosChosenForAPageGoBackToTheEditor() {
        WebViewActivity[] web = new WebViewActivity[1];
        com.syderio.mybaby.ui.fragment.AlbumMadePicSelectMainFragment picker = openPicker(web, false, 2);
        RecyclerView photos = page(picker, com.syderio.mybaby.ui.fragment.AlbumBabyPictureSelectorFragment.class);
        // The three rows match the three files from openPicker's stub.
        assertEquals(3, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check).performClick();
        photos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check).performClick();
        // the page takes two: a third is refused
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check).performClick();
        assertTrue(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最多只能选择2张照片") != null);
        picker.getView().findViewById(R.id.confirm_category_select).performClick();
        assertEquals("javascript:selectPicResult('1^p2.jpg^f2,1^p3.jpg^f3')", pageScript(web[0]));
    }

    @Test
    public void pullingUpAFullPageOfTheChildsPhotosLoadsTheNextPage() {
        StringBuilder full = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            full.append(i > 1 ? "," : "").append("{\"FileId\":\"g").append(i).append("\",\"ImgPath\":\"g").append(i).append(".jpg\"}");
        }
        // This stub is keyed by the full first-page query, pageIndex 0 and pageSize 40. Its 40
        // rows fill a page while Total is 43, so a further page is expected. The count of 43
        // awaited below is these 40 rows plus the three that openPicker's stub returns for the
        // next request.
        server.ok("/api/AlbumMade/GetPageStudentFile?albumId=a3&studentId=b1&pageIndex=0&pageSize=40&star=&end=", "{\"Total\":43,\"ListObj\":[" + full + "]}");
        RecyclerView photos = page(openPicker(new WebViewActivity[1], false, 2), com.syderio.mybaby.ui.fragment.AlbumBabyPictureSelectorFragment.class);
        // the rows are the refresh layout's content, so its pull-up asks for page 1 and adds it
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) photos.getParent()).autoLoadMore();
        // Idles the main looper a second so the load-more callback has run before the next request
        // is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(server.await("/api/AlbumMade/GetPageStudentFile").getPath().contains("pageIndex=1"));
        TestServer.awaitMain(() -> photos.getAdapter().getItemCount() == 43);
        assertEquals(43, photos.getAdapter().getItemCount());
    }

    @Test
    public void replacingAPagePhotoListsThePagesAndTakesOneOtherPhoto() {
        // pg1 is the page photo handed over as the one being replaced, so its row at position 0
        // must show the tv_replace mark.
        server.ok("/api/AlbumMade/GetAlbumPhotos", "[{\"PhotoId\":\"pg1\",\"ImgPath\":\"p1.jpg\",\"PageIndex\":0},"
                + "{\"PhotoId\":\"pg2\",\"ImgPath\":\"p9.jpg\",\"PageIndex\":1}]");
        WebViewActivity[] web = new WebViewActivity[1];
        com.syderio.mybaby.ui.fragment.AlbumMadePicSelectMainFragment picker = openPicker(web, true, 1);
        // the first tab: the album's page photos, the one being replaced marked
        RecyclerView pages = page(picker, com.syderio.mybaby.ui.fragment.AlbumReplacePictureSelectorFragment.class);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_replace).getVisibility());
        // the child's photos: the current one can't be chosen; another one replaces it
        ((androidx.viewpager.widget.ViewPager) picker.getView().findViewById(R.id.select_category_view_pager)).setCurrentItem(1, false);
        RecyclerView photos = page(picker, com.syderio.mybaby.ui.fragment.AlbumBabyPictureSelectorFragment.class);
        // With max 1 and p1.jpg as the current photo, position 1 (p2.jpg, f2) is chosen, and the
        // result holds only that entry.
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check).performClick();
        picker.getView().findViewById(R.id.confirm_category_select).performClick();
        assertEquals("javascript:selectPicResult('1^p2.jpg^f2')", pageScript(web[0]));
    }

    @Test
    public void thePreviewShowsThePagesAndConfirmingOpensTheFinishedAlbum() {
        // Three page images are stubbed, and the preview's count must reach 3 before buying is
        // tapped.
        server.ok("/api/AlbumMade/GetAlbumPages", "[{\"PageImg\":\"pg1.jpg\"},{\"PageImg\":\"pg2.jpg\"},{\"PageImg\":\"pg3.jpg\"}]");
        server.ok("/api/AlbumMade/ConfirmAlbum", "true");
        // the intent the editor page's openPreview builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumMadePreviewMainActivity.class)
                .putExtra("albumId", "a3").putExtra("studentName", "Tom");
        AlbumMadePreviewMainActivity preview = Robolectric.buildActivity(AlbumMadePreviewMainActivity.class, intent).setup().get();
        assertTrue(server.await("/api/AlbumMade/GetAlbumPages").getPath().contains("albumId=a3"));
        RecyclerView pages = preview.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        preview.findViewById(R.id.tv_buy).performClick();
        // tv_dialog_confirm is the dialog button that sends ConfirmAlbum for a3.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(server.await("/api/AlbumMade/ConfirmAlbum").getPath().contains("albumId=a3"));
        // Waiting until the preview is finishing means the finished album screen has been started
        // by the time its intent is read.
        TestServer.awaitMain(preview::isFinishing);
        Intent album = shadowOf(preview).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getStringExtra("url"), album.getStringExtra("url").contains("h5Album/index.html?id=a3&buy=1"));
    }

    @Test
    public void localMediaChosenForAPageAreUploaded() {
        // Images are installed in the media store before the picker opens so that the local tab
        // has entries to list; exactly two are expected below.
        com.syderio.mybaby.testing.MediaStoreImages.install();
        WebViewActivity[] web = new WebViewActivity[1];
        com.syderio.mybaby.ui.fragment.AlbumMadePicSelectMainFragment picker = openPicker(web, false, 2);
        ((androidx.viewpager.widget.ViewPager) picker.getView().findViewById(R.id.select_category_view_pager)).setCurrentItem(1, false);
        RecyclerView media = null;
        // The local tab's list comes from the picture library's layout, so it is found by that
        // library's R.id.recycler. The last matching fragment wins.
        for (androidx.fragment.app.Fragment f : picker.getChildFragmentManager().getFragments()) {
            if (f instanceof com.syderio.mybaby.ui.fragment.AlbumLocalPictureSelectorFragment) {
                media = f.getView().findViewById(com.luck.picture.lib.R.id.recycler);
            }
        }
        // The result is copied into an effectively final variable so the lambda below can use it.
        RecyclerView grid = media;
        TestServer.awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // btnCheck on the first item selects it. settle then lets the selection reach the picker
        // before confirming.
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        TestServer.settle();
        picker.getView().findViewById(R.id.confirm_category_select).performClick();
        // compressed off the main thread, then one upload slot is asked for
        assertTrue(server.await("/api/AlyAlbum/CreateUploadImagesResponse").getPath().contains("num=1"));
    }

    @Test
    public void missingPhotosPickedForATaskAreUploaded() throws Exception {
        // The test relies on this stub overriding setup's list for the same path, so position 0 is
        // a4, which needs one more photo.
        server.ok("/api/AlbumMade/GetPageStudentAlbum", "{\"Total\":1,\"ListObj\":["
                + "{\"AlbumId\":\"a4\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":0,\"IsExpire\":0,\"Type\":1,\"NeedPhotoCount\":1}]}");
        // The slot's key image/t1.jpg is what the AddPhotos body must contain at the end.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + com.syderio.mybaby.testing.VodUploads.slot(server, "v1", "image/t1.jpg") + "]");
        server.ok("/api/AlbumMade/AddPhotos", "true");
        com.syderio.mybaby.testing.VodUploads.installClient();
        AlbumMadeTaskMainActivity tasks = openTasks();
        // "补全照片" opens the add photo screen for the one photo still missing
        list(tasks).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.for_btn_1).performClick();
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        AlbumModeAddPhotoMainActivity add = Robolectric.buildActivity(AlbumModeAddPhotoMainActivity.class, intent).setup().get();
        Screens.forgetPictureTaps();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        // Tapping the first cell's image opens the picture selector. Picked.config reports how it
        // was set up: images only, and at most one, matching NeedPhotoCount 1.
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        org.junit.Assert.assertNotNull("the picture selector opens", picker);
        assertEquals(com.luck.picture.lib.config.SelectMimeType.ofImage(), Picked.config().chooseMode);
        assertEquals(1, Picked.config().maxSelectNum);
        // One 400 by 300 photo is returned as the selector's OK result through the activity's
        // result handling.
        shadowOf(add).receiveResult(picker, android.app.Activity.RESULT_OK, Picked.photo("task.jpg", 400, 300));
        android.widget.TextView remain = add.findViewById(R.id.tv_remain_count);
        // The label switches to the upload action once the missing photo is filled, and tapping it
        // then starts the upload.
        TestServer.awaitMain(() -> "立即上传".equals(remain.getText().toString()));
        remain.performClick();
        // One slot is asked for, for the one photo, and the follow-up AddPhotos request names
        // album a4 and carries the uploaded key.
        assertTrue(server.await("/api/AlyAlbum/CreateUploadImagesResponse").getPath().contains("num=1"));
        RecordedRequest added = server.await("/api/AlbumMade/AddPhotos");
        assertTrue(added.getPath(), added.getPath().contains("albumId=a4"));
        assertTrue(added.getBody().readUtf8().contains("image/t1.jpg"));
    }
}
