/*
 * Robolectric tests drive the school album screens against the TestServer rule, with
 * GetPageAlbumParent stubbed as the list source and its query parameters checked in the recorded
 * requests. Album rows stored locally through DBManager represent uploads in progress or failed;
 * the screens list them ahead of the server's albums and update when an upload event is posted.
 * Because the tab fragments and the local tables live for the whole process, setup clears both
 * before each test, and openAlbums() then builds a fresh screen. Delayed work on the main looper
 * is reached by idling it for a few seconds, the search flow passes its form result back with
 * receiveResult, and the own-album flows go through a popup menu and a confirmation dialog.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/** School activity albums: browse the class albums, search, add an album. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAlbumsTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Three albums under a Total of 3: only the second has CreatorId u1, the logged-in user, which
     * is why only its row offers the edit controls; the third is Type 0 with a VideoPath while the
     * others are Type 1.
     */
    static final String ALBUMS = "{\"Total\":3,\"ListObj\":["
            + "{\"AlbumId\":\"11\",\"Title\":\"Spring outing\",\"Type\":1,\"ImgCount\":2,\"ShowImgs\":\"a.jpg,b.jpg\",\"CreateTime\":\"2024-04-01 10:00:00\",\"CreatorName\":\"Ms Li\"},"
            + "{\"AlbumId\":\"12\",\"Title\":\"Sports day\",\"Type\":1,\"CreatorId\":\"u1\",\"Level\":1,\"ImgCount\":1,\"ShowImgs\":\"c.jpg\",\"CreateTime\":\"2024-04-02 10:00:00\",\"CreatorName\":\"Ms Li\"},"
            + "{\"AlbumId\":\"13\",\"Title\":\"Song\",\"Type\":0,\"ImgCount\":1,\"ShowImgs\":\"d.jpg\",\"VideoPath\":\"v.mp4\",\"CreateTime\":\"2024-04-03 10:00:00\",\"CreatorName\":\"Mr Wu\"}]}";

    @Before
    public void login() {
        // The fifth value, c1, is the classId the album list request is checked to carry, and the
        // second, u1, matches the CreatorId of the user's own album.
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // the tab fragments are kept process-wide; each test opens the screen anew
        com.syderio.mybaby.ui.fragment.PhotoFragmentHolder.getInstance().clearFragments();
        // the local upload store outlives a test in this process; each test starts with it empty
        com.syderio.mybaby.download.greendao.DBManager.getInstance().deleteAllSchoolActivity();
        // Both the album rows and the file rows tied to them are emptied, so an upload stored by
        // one test cannot add a card to another.
        com.syderio.mybaby.download.greendao.DBManager.getInstance().deleteAllFileUploadModel();
    }

    @Test
    public void browseClassAlbums() {
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        SchoolActivityNewMainActivity activity = Robolectric.buildActivity(SchoolActivityNewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolActivityNewMainActivity.class)).setup().get();
        RecordedRequest request = server.await("/api/Album/GetPageAlbumParent");
        assertTrue(request.getPath(), request.getPath().contains("classId=c1"));
        TestServer.settle();
        RecyclerView list = activity.findViewById(com.syderio.mybaby.R.id.recycle_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // A tall 5000-pixel layout lets the list bind all three rows at once so their texts can be
        // collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.contains("Spring outing"));
        assertTrue(shown.toString(), shown.contains("Sports day"));
    }

    /** An album whose upload failed is listed first with its fail overlay; a second later the
     *  presenter sizes the overlay to the card (it had no height of its own before). */
    @Test
    public void failedAlbumIsListedAndItsOverlayTakesTheCardsHeight() {
        storeUpload("300", "Field trip");
        // A file row is attached to album 300 through its albumId, so the stored album has an
        // upload file behind it.
        com.syderio.mybaby.download.greendao.FileUploadModel file = new com.syderio.mybaby.download.greendao.FileUploadModel();
        file.setAlbumId("300");
        file.setLocalPath("p4.jpg");
        file.setStatus(2);
        file.setType(1);
        com.syderio.mybaby.download.greendao.DBManager.getInstance().insertFileUpload(file);
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        SchoolActivityNewMainActivity activity = openAlbums();
        server.await("/api/Album/GetPageAlbumParent");
        TestServer.settle();
        RecyclerView list = Screens.laidOut(activity.findViewById(com.syderio.mybaby.R.id.recycle_view));
        // Four items: the three server albums plus the locally stored one, which the test then
        // finds at position 0.
        assertEquals(4, list.getAdapter().getItemCount());
        // the presenter's delayed height sync
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        View overlay = row.findViewById(com.syderio.mybaby.R.id.ll_fail_item);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so a height above zero means a
        // concrete pixel height was set.
        assertTrue(String.valueOf(overlay.getLayoutParams().height), overlay.getLayoutParams().height > 0);
    }

    /** A class without albums: an upload that starts afterwards lists its album. */
    @Test
    public void anUploadIntoAnEmptyClassIsListed() {
        server.ok("/api/Album/GetPageAlbumParent", "{\"Total\":0,\"ListObj\":[]}");
        SchoolActivityNewMainActivity activity = openAlbums();
        server.await("/api/Album/GetPageAlbumParent");
        TestServer.settle();
        // The upload is stored only after the empty list has loaded, so its card can appear only
        // through the event handling that follows.
        storeUpload("301", "Picnic");
        // what UploadToAliService posts when its upload starts
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.syderio.mybaby.model.bean.MessageEvent(30021));
        // Idling three seconds lets any delayed work queued by the event run before the list is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        RecyclerView list = Screens.laidOut(activity.findViewById(com.syderio.mybaby.R.id.recycle_view));
        // One card: the stored upload, since the server returned no albums.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("Picnic"));
    }

    /** My albums already listed: an upload that starts (the service posts 30021 again as its state
     *  changes) shows one uploading card, first, with my albums after it. */
    @Test
    public void anUploadOverMyAlbumsIsOneCardFirst() {
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        SchoolActivityNewMainActivity activity = openAlbums();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(com.syderio.mybaby.R.id.tab_viewPager)).setCurrentItem(1);
        // The own-albums tab was selected just above; the wait ends once its request, marked by
        // type=5, is recorded.
        TestServer.awaitMain(() -> server.requestsTo("/api/Album/GetPageAlbumParent").stream().anyMatch(r -> r.getPath().contains("type=5")));
        TestServer.settle();
        storeUpload("302", "Picnic");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.syderio.mybaby.model.bean.MessageEvent(30021));
        // Posting the event twice must still yield a single card for the upload: the four items
        // are the three albums plus one.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.syderio.mybaby.model.bean.MessageEvent(30021));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        RecyclerView list = Screens.laidOut(com.syderio.mybaby.ui.fragment.PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment().getRecyclerView());
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.texts(first).toString(), Screens.texts(first).contains("Picnic"));
        assertEquals(View.VISIBLE, first.findViewById(com.syderio.mybaby.R.id.ll_fail_item).getVisibility());
        // The server albums follow the upload card, starting with the first album of the response.
        assertTrue(Screens.texts(list.findViewHolderForAdapterPosition(1).itemView).contains("Spring outing"));
    }

    @Test
    public void searchByTopicTextAndOpenResult() {
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        // Topics for the filter dialog; this endpoint answers in a code, msg and data wrapper,
        // unlike the album endpoints.
        server.on("/api/admin/hs/archives/topic/getTemplateTopic",
                "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"label\":\"Spring\",\"value\":\"t1\"}]}");
        // the search icon of the album screen opens the result screen with the form on top
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SchoolActivitySearchResultMainActivity.class);
        // With showSearch the result screen starts the search form for a result as soon as it is
        // set up, so no click is needed.
        open.putExtra("showSearch", true);
        org.robolectric.android.controller.ActivityController<SchoolActivitySearchResultMainActivity> results =
                Robolectric.buildActivity(SchoolActivitySearchResultMainActivity.class, open).setup();
        Intent formIntent = shadowOf(results.get()).getNextStartedActivityForResult().intent;
        assertEquals(SchoolActivitySearchMainActivity.class.getName(), formIntent.getComponent().getClassName());
        SchoolActivitySearchMainActivity form = Robolectric.buildActivity(SchoolActivitySearchMainActivity.class, formIntent).setup().get();
        // The form fetches the topic list on opening; settle() lets it reach the form before the
        // dialog is used.
        server.await("/api/admin/hs/archives/topic/getTemplateTopic");
        TestServer.settle();
        ((android.widget.EditText) form.findViewById(com.syderio.mybaby.R.id.et_search)).setText("Spring");
        // the topic from the topic dialog; the month as the month picker writes it
        form.findViewById(com.syderio.mybaby.R.id.ll_filter_topic).performClick();
        TestServer.awaitMain(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.rv_dialog_list) != null);
        RecyclerView topics = Screens.laidOut(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.rv_dialog_list));
        // Picking the only topic fills the topic field with its label and keeps its value t1 for
        // the query.
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Spring", ((TextView) form.findViewById(com.syderio.mybaby.R.id.tv_filter_topic)).getText().toString());
        ((android.widget.EditText) form.findViewById(com.syderio.mybaby.R.id.et_filter_timer)).setText("2024-05");
        // The search tap must finish the form with a result intent built from the typed text, the
        // topic and the month.
        form.findViewById(com.syderio.mybaby.R.id.tv_search_pop).performClick();
        assertTrue(form.isFinishing());
        // The form's result intent goes back to the result screen, which runs the search with it.
        shadowOf(results.get()).receiveResult(formIntent, android.app.Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecordedRequest search = server.await("/api/Album/GetPageAlbumParent");
        // The month 2024-05 becomes a range from its first to its last day, 2024-05-01 to
        // 2024-05-31, next to the typed query text.
        assertTrue(search.getPath(), search.getPath().contains("querykey=Spring&star=2024-05-01&end=2024-05-31"));
        assertTrue(search.getPath(), search.getPath().contains("topicId=t1"));
        TestServer.settle();
        RecyclerView list = Screens.laidOut(results.get().findViewById(com.syderio.mybaby.R.id.recycle_view));
        assertEquals(3, list.getAdapter().getItemCount());
        // opening a result: its card opens the album
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.syderio.mybaby.R.id.card_view).performClick();
        // The first result is album 11, so the detail intent must carry albumId 11.
        Intent detail = TestServer.awaitNext(results.get());
        assertEquals(SchoolActivityAlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("albumId"));
    }

    /** A picture album whose upload is stored locally, as the add screen stores it. */
    private static void storeUpload(String albumId, String title) {
        // Only an album row is written, with no file rows; a test that needs a file attaches one
        // itself.
        com.syderio.mybaby.download.greendao.SchoolActivityModel album = new com.syderio.mybaby.download.greendao.SchoolActivityModel();
        album.setAlbumId(albumId);
        album.setTitle(title);
        album.setType(1);
        com.syderio.mybaby.download.greendao.DBManager.getInstance().insertSchoolActivity(album);
    }

    private static SchoolActivityNewMainActivity openAlbums() {
        return Robolectric.buildActivity(SchoolActivityNewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolActivityNewMainActivity.class)).setup().get();
    }

    @Test
    public void mineTabListsMyAlbumsPaged() {
        // Builds a first page of ten own albums, m0 to m9, each with CreatorId u1, under a Total
        // of 12.
        StringBuilder page = new StringBuilder("{\"Total\":12,\"ListObj\":[");
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"AlbumId\":\"m").append(i).append("\",\"Title\":\"Mine ").append(i)
                    .append("\",\"Type\":1,\"CreatorId\":\"u1\",\"ShowImgs\":\"a.jpg\",\"CreateTime\":\"2024-04-01 10:00:00\"}");
        }
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        // This stub matches the exact first-page query of the own-albums tab, pageIndex 0,
        // pageSize 10 and type 5, so that request gets the ten-album page while the other list
        // requests get ALBUMS.
        server.ok("/api/Album/GetPageAlbumParent?pageIndex=0&pageSize=10&classId=c1&type=5&publishId=&querykey=&star=&end=&timeType=1&topicId=", page + "]}");
        SchoolActivityNewMainActivity activity = openAlbums();
        server.await("/api/Album/GetPageAlbumParent");
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(com.syderio.mybaby.R.id.tab_viewPager)).setCurrentItem(1);
        TestServer.awaitMain(() -> server.requestsTo("/api/Album/GetPageAlbumParent").stream().anyMatch(r -> r.getPath().contains("type=5")));
        TestServer.settle();
        com.syderio.mybaby.ui.fragment.SchoolActivityMineListFragment mine =
                com.syderio.mybaby.ui.fragment.PhotoFragmentHolder.getInstance().getSchoolActivityMineListFragment();
        RecyclerView list = mine.getRecyclerView();
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.laidOut(list)).contains("Mine 0"));
        // the next page (pageIndex 1, still "mine") is appended
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) mine.getRefreshLayout()).autoLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TestServer.awaitMain(() -> server.requestsTo("/api/Album/GetPageAlbumParent").stream().anyMatch(r -> r.getPath().contains("pageIndex=1")));
        // After autoLoadMore the next page returns the three ALBUMS entries, so ten plus three
        // makes the 13 items awaited here.
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());
        // The page-1 request must still carry type=5, so loading more stays on the own albums.
        RecordedRequest next = server.requestsTo("/api/Album/GetPageAlbumParent").stream().filter(r -> r.getPath().contains("pageIndex=1")).findFirst().get();
        assertTrue(next.getPath(), next.getPath().contains("type=5"));
    }

    @Test
    public void deleteMyOwnAlbum() {
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        SchoolActivityNewMainActivity activity = openAlbums();
        server.await("/api/Album/GetPageAlbumParent");
        TestServer.settle();
        RecyclerView list = Screens.laidOut(activity.findViewById(com.syderio.mybaby.R.id.recycle_view));
        // only my album (the second, CreatorId u1) has the more button
        View mine = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.syderio.mybaby.R.id.rl_edit);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.syderio.mybaby.R.id.rl_edit).getVisibility());
        mine.performClick();
        // The popup menu's children are edit at index 0 and delete at index 1, as the edit test
        // below also relies on.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        // The wait checks for a confirm button, not just any dialog, so an earlier or different
        // dialog does not end it.
        TestServer.awaitMain(() -> android.app.Dialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.tv_dialog_confirm) != null);
        assertEquals("确定删除相册？", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.tv_dialog_message)).getText().toString());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.tv_dialog_confirm).performClick();
        RecordedRequest delete = server.await("/api/Album/DeleteClassAlbum");
        // The delete goes out as an HTTP DELETE with the album id in the query.
        assertEquals("DELETE", delete.getMethod());
        assertTrue(delete.getPath(), delete.getPath().contains("albumId=12"));
        // The deleted row is removed from the list in place, leaving the other two albums.
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void editMyOwnAlbum() {
        server.ok("/api/Album/GetPageAlbumParent", ALBUMS);
        // The edit screen requests the album levels when it opens; the test waits for that request
        // before editing.
        server.ok("/api/Album/GetAlbumLevel", "{\"Level\":\"1,2\"}");
        server.ok("/api/Album/UpdateAlyAlbum", "true");
        SchoolActivityNewMainActivity activity = openAlbums();
        server.await("/api/Album/GetPageAlbumParent");
        TestServer.settle();
        RecyclerView list = Screens.laidOut(activity.findViewById(com.syderio.mybaby.R.id.recycle_view));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.syderio.mybaby.R.id.rl_edit).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        Intent editIntent = TestServer.awaitNext(activity);
        assertEquals(SchoolActivityAlbumEditMainActivity.class.getName(), editIntent.getComponent().getClassName());
        SchoolActivityAlbumEditMainActivity edit = Robolectric.buildActivity(SchoolActivityAlbumEditMainActivity.class, editIntent).setup().get();
        server.await("/api/Album/GetAlbumLevel");
        TestServer.settle();
        android.widget.EditText title = edit.findViewById(com.syderio.mybaby.R.id.edt_title_name);
        // The title field starts with the second album's title, carried over through the edit
        // intent.
        assertEquals("Sports day", title.getText().toString());
        title.setText("Sports day 2024");
        edit.findViewById(com.syderio.mybaby.R.id.tv_submit_upload).performClick();
        RecordedRequest update = server.await("/api/Album/UpdateAlyAlbum");
        String body = update.getBody().readUtf8();
        // The update body must hold the new title and the album id 12.
        assertTrue(body, body.contains("Sports day 2024") && body.contains("12"));
        // The success dialog is awaited until it is actually showing with its confirm button.
        TestServer.awaitMain(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.tv_dialog_confirm) != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("修改成功", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.tv_dialog_message)).getText().toString());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.syderio.mybaby.R.id.tv_dialog_confirm).performClick();
        // Confirming the success dialog closes the edit screen.
        assertTrue(edit.isFinishing());
        // the list shows the new title without reloading
        TestServer.settle();
        assertTrue(Screens.texts(Screens.laidOut(list)).contains("Sports day 2024"));
    }
}
