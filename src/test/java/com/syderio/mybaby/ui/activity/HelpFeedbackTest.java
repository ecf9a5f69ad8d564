/*
 * Drives the help-and-feedback screens under Robolectric against the mock HTTP server held by the
 * TestServer rule, with a login stored before each test. Each test queues canned JSON for an API
 * path and builds the activity with a plain intent. It then waits for the request and for the main
 * thread, and reads views or follows the intent the screen started into the next activity.
 * Fragments are found by type in the activity's fragment manager. Lists get a fixed 1080x1920
 * layout before their view holders are touched. Picked media reach the form either through its
 * private selectedImages field or as a picker result.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.HelpRecordMainFragment;
import com.syderio.mybaby.ui.fragment.ReplyAddFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/** Help and feedback: the help list and an article, sending feedback, my records and replies. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {
    /**
     * Answers every API path the screens call. Each test queues a response with ok() before
     * building the screen, because the screen asks as soon as it is set up.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // The fourth value, b1, is the one the help-list request must carry in its path, as the
        // first test checks.
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "c1");
    }

    /**
     * Runs the activity through its full setup, so its fragments are attached before a test looks
     * them up.
     */
    private HelpAndReplyActivity open() {
        // The home screen's help entry opens it with a plain intent.
        return Robolectric.buildActivity(HelpAndReplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpAndReplyActivity.class)).setup().get();
    }

    /**
     * Returns the first attached fragment that is an instance of the given type. Throwing
     * AssertionError rather than returning null makes a missing fragment fail with its class name,
     * instead of a NullPointerException later.
     */
    private static <T extends Fragment> T fragment(HelpAndReplyActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Forces one measure and layout pass at 1080x1920. RecyclerView binds no view holders before a
     * layout, so findViewHolderForAdapterPosition would return null without this.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void helpListAndAHelpArticle() {
        // Two help items. The test opens the second, so its title and content are what the detail
        // screen must show.
        server.ok("/api/Parent/GetHelper", "[{\"HELPER_ID\":\"h1\",\"TITLE\":\"如何绑定宝宝\",\"CONTENT\":\"在我的页面点击绑定。\"},"
                + "{\"HELPER_ID\":\"h2\",\"TITLE\":\"如何请假\",\"CONTENT\":\"在首页点击请假。\"}]");
        HelpAndReplyActivity a = open();
        RecordedRequest req = server.await("/api/Parent/GetHelper");
        // b1 comes from the stored login, so the request carries the logged-in value.
        assertTrue(req.getPath(), req.getPath().contains("b1"));
        RecyclerView list = fragment(a, HelpRecordMainFragment.class).getRecyclerView();
        // The adapter is only set once the response is handled on the main thread, so the count is
        // read after this wait.
        TestServer.awaitMain(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        // Tapping the row at position 1 starts the detail activity. Robolectric records the intent
        // rather than launching it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.alvelia.app.avlibrary.R.id.rl).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpDetailMainActivity.class.getName(), detail.getComponent().getClassName());

        // The recorded intent is replayed into a new activity, so the detail shows whatever the
        // list put into it.
        HelpDetailMainActivity d = Robolectric.buildActivity(HelpDetailMainActivity.class, detail).setup().get();
        assertEquals("如何请假", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("在首页点击请假。", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void feedbackWithTextAndPhotosIsSentAndEmptyTextIsRefused() throws Exception {
        // The activity asks for the help list when it opens, so a response is queued even though
        // this test only uses the form.
        server.ok("/api/Parent/GetHelper", "[]");
        HelpAndReplyActivity a = open();
        ReplyAddFragment form = fragment(a, ReplyAddFragment.class);
        View submit = form.getView().findViewById(R.id.btn_submit);

        // Empty text: refused with the code's message, nothing sent.
        submit.performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // Lets pending work run before checking that no request went out, so a delayed send would
        // still be caught.
        TestServer.settle();
        assertTrue(server.requestsTo("/api/FeedBack/AddFeedBack").isEmpty());

        // Two photos, as the picker hands them to the form.
        ArrayList<LocalMedia> photos = new ArrayList<>();
        // Two small files in the cache directory. They must exist and hold some bytes because
        // their contents go into the upload.
        for (int i = 1; i <= 2; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fb" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setRealPath(f.getAbsolutePath());
            m.setMimeType("image/jpeg");
            photos.add(m);
        }
        // Sets the private selectedImages field by reflection instead of going through the picker,
        // so the form submits these two files. Renaming the field breaks this test.
        java.lang.reflect.Field selected = ReplyAddFragment.class.getDeclaredField("selectedImages");
        selected.setAccessible(true);
        selected.set(form, photos);

        ((EditText) form.getView().findViewById(R.id.edt_content)).setText("相册加载太慢");
        submit.performClick();
        RecordedRequest sent = server.await("/api/FeedBack/AddFeedBack");
        // The text travels in the query string. The escapes are the percent-encoded UTF-8 of its
        // first two characters, three bytes each, six escapes in all.
        assertTrue(sent.getPath(), sent.getPath().contains("content=%E7%9B%B8%E5%86%8C"));
        // The photos travel in the request body, which must name both files.
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("fb1.jpg"));
        assertTrue(body, body.contains("fb2.jpg"));

        // The thank-you dialog leads to my feedback records.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("反馈已提交成功，感谢您的宝贵意见！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the dialog starts the records screen, caught as the next started intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplyRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPhotoThatCannotBeReadEndsTheProcessingDialog() throws Exception {
        server.ok("/api/Parent/GetHelper", "[]");
        HelpAndReplyActivity a = open();
        ReplyAddFragment form = fragment(a, ReplyAddFragment.class);
        RecyclerView grid = form.getView().findViewById(R.id.recycler);
        layout(grid);
        // The "+" cell, then "选取照片" in the chooser that opens 200 ms later.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        com.syderio.mybaby.ui.testing.Screens.forgetPictureTaps();
        // Idling one second runs out the 200 ms delay, so the chooser is the latest dialog when
        // the next line clicks in it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.syderio.mybaby.ui.testing.Screens.click(ShadowDialog.getLatestDialog(), "选取照片");
        // Captures the picker's launch intent so a result can be returned for that same request
        // below.
        Intent picker = shadowOf(a).getNextStartedActivity();

        // The picked photo is gone from storage by the time it is processed.
        LocalMedia gone = new LocalMedia();
        // The file is never written, so the path points at nothing.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        gone.setPath(missing.getAbsolutePath());
        gone.setRealPath(missing.getAbsolutePath());
        gone.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(gone);
        // Delivers the selection the way the picker returns it: RESULT_OK, with the list under
        // PictureConfig.EXTRA_RESULT_SELECTION.
        shadowOf(a).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The processing dialog must be the latest one right after the result arrives. The Chinese
        // text is only the assertion's message.
        android.app.Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue("图片处理中，请稍等", processing.isShowing());
        // The dialog closes once processing ends, even though the photo could not be read. The
        // unreadable photo is not added to the grid.
        TestServer.awaitMain(() -> !processing.isShowing());
        assertFalse("the processing dialog closes", processing.isShowing());
        assertEquals("only the \"+\" cell", 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aVideoThatCannotBeReadEndsTheVideoProcessingDialog() throws Exception {
        server.ok("/api/Parent/GetHelper", "[]");
        HelpAndReplyActivity a = open();
        ReplyAddFragment form = fragment(a, ReplyAddFragment.class);
        // A damaged recording: the media reader refuses it, as a device does.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Makes any MediaMetadataRetriever pointed at this path throw the given exception, so the
        // form's video handling fails on it.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addException(
                org.robolectric.shadows.util.DataSource.toDataSource(video.getAbsolutePath()), new IllegalArgumentException("not a media file"));
        LocalMedia m = new LocalMedia();
        m.setPath(video.getAbsolutePath());
        m.setRealPath(video.getAbsolutePath());
        m.setMimeType("video/mp4");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(m);
        // Injected the same way as the photos, so submitting processes the video before any
        // upload.
        java.lang.reflect.Field selected = ReplyAddFragment.class.getDeclaredField("selectedImages");
        selected.setAccessible(true);
        selected.set(form, picked);

        ((EditText) form.getView().findViewById(R.id.edt_content)).setText("视频打不开");
        form.getView().findViewById(R.id.btn_submit).performClick();
        android.app.Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue("视频处理中，请稍等", processing.isShowing());
        TestServer.awaitMain(() -> !processing.isShowing());
        assertFalse("the processing dialog closes", processing.isShowing());
        // The failure toast's text is pinned exactly.
        assertEquals("视频编辑失败：0", ShadowToast.getTextOfLatestToast());
        // A failed video stops the submission, so no feedback request is made.
        assertTrue(server.requestsTo("/api/FeedBack/AddFeedBack").isEmpty());
    }

    @Test
    public void theCharacterTypedPastFourHundredIsDropped() {
        server.ok("/api/Parent/GetHelper", "[]");
        HelpAndReplyActivity a = open();
        ReplyAddFragment form = fragment(a, ReplyAddFragment.class);
        EditText content = form.getView().findViewById(R.id.edt_content);
        StringBuilder full = new StringBuilder();
        // Fills the box to exactly 400 characters and puts the cursor at the end.
        for (int i = 0; i < 400; i++) {
            full.append('a');
        }
        content.setText(full);
        content.setSelection(400);
        // the 401st character, typed at the end of the text
        content.getText().insert(content.getSelectionStart(), "b");
        // The limit drops the insert. The text stays at 400 a's, the cursor stays at 400, and the
        // counter reads 400/400.
        assertEquals(full.toString(), content.getText().toString());
        assertEquals(400, content.getSelectionStart());
        assertEquals("400/400", ((TextView) form.getView().findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void myRecordsAndARecordsReplies() {
        // Record f1 has two replies and f2 has none. The list row shows only the first reply, and
        // only a record with replies opens its detail.
        server.ok("/api/FeedBack/GetPageFeedBack", "{\"Total\":2,\"ListObj\":["
                + "{\"Id\":\"f1\",\"FeedBackContent\":\"无法上传\",\"CreateTime\":\"2024-05-01 10:00:00\",\"Replies\":["
                + "{\"ReplyContent\":\"已修复，请更新\"},{\"ReplyContent\":\"感谢反馈\"}]},"
                + "{\"Id\":\"f2\",\"FeedBackContent\":\"建议加夜间模式\",\"CreateTime\":\"2024-05-02 10:00:00\",\"Replies\":[]}]}");
        ReplyRecordActivity a = Robolectric.buildActivity(ReplyRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplyRecordActivity.class)).setup().get();
        server.await("/api/FeedBack/GetPageFeedBack");
        RecyclerView list = a.findViewById(R.id.recycleView);
        TestServer.awaitMain(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        TextView reply = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply);
        // The row shows the first reply after the 解答： prefix and a space.
        assertEquals("解答： 已修复，请更新", reply.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fp_shadow).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplyRecordDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        // The detail shows the question after its prefix and lists both replies.
        ReplyRecordDetailMainActivity d = Robolectric.buildActivity(ReplyRecordDetailMainActivity.class, detail).setup().get();
        assertEquals("问题： 无法上传", ((TextView) d.findViewById(R.id.problem1)).getText().toString());
        RecyclerView replies = d.findViewById(R.id.recyclerView);
        assertEquals(2, replies.getAdapter().getItemCount());

        // A record without replies does not open.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fp_shadow).performClick();
        // The earlier intent was already taken by getNextStartedActivity, so null here means the
        // second tap started nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noRecordsShowsTheEmptyView() {
        server.ok("/api/FeedBack/GetPageFeedBack", "{\"Total\":0,\"ListObj\":[]}");
        ReplyRecordActivity a = Robolectric.buildActivity(ReplyRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplyRecordActivity.class)).setup().get();
        server.await("/api/FeedBack/GetPageFeedBack");
        // The empty view is set after the response is handled, hence the wait. The divider must
        // then stay hidden.
        TestServer.awaitMain(() -> a.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no).getVisibility());
        assertFalse(a.findViewById(R.id.view_line).getVisibility() == View.VISIBLE);
    }
}
