/*
 * Exercises the three tabs under VideoClassroomActivity's player against canned TestServer
 * replies: DanmuFragment, VideoClassroomLikeFragment and VideoClassroomListFragment. openClassroom
 * stores a login, queues the startup replies, builds the activity and waits for its startup
 * requests. The Status in the GetMyLive reply decides whether a camera plays. With 0, sending a
 * message and opening the weekly times are expected to be refused with a toast and no request.
 * Replies that a tap triggers are queued before the tap, and tab() finds a tab among the attached
 * fragments by class.
 */
package com.syderio.mybaby.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tabs under the classroom player: the live danmaku, the teacher likes and this week's
 * opening times of the class cameras, as the classroom opened from the menu shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.alvelia.netclient"})
public class VideoClassroomTabsTest {

    @Rule
    public TestServer server = new TestServer();

    // Kept so tearDown can take the activity down after each test; it stays null if a test fails
    // before building one.
    private ActivityController<VideoClassroomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the classroom; with status 1 the first camera (a class camera) is played. */
    private VideoClassroomActivity openClassroom(int status) {
        // k1 is also the ClassId of both cameras, and it is the classId the likes request is
        // checked for.
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        server.ok("/api/Parent/GetAgentPhoneNumber", "[]");
        // Two cameras of class k1; c1 is listed first with ViewLevel 1 and is the camera the later
        // requests are expected to name.
        server.ok("/api/Live/GetMyLive", "{\"Status\":" + status + ",\"EndDate\":\"2030-09-01\",\"TryWatchState\":0,"
                + "\"LiveCameras\":[{\"CameraId\":\"c1\",\"ClassId\":\"k1\",\"Name\":\"大一班教室\",\"ViewLevel\":1},"
                + "{\"CameraId\":\"c2\",\"ClassId\":\"k1\",\"Name\":\"户外操场\",\"ViewLevel\":2}]}");
        // The stream URL points at the test server, and the day's opening interval runs from
        // 00:00:00 to 23:59:59, so playback is allowed whatever time the test clock shows.
        server.ok("/api/Live/GetLiveAuth2", "{\"AuthUrl\":\"" + server.url() + "live/c1.m3u8\",\"Token\":\"\","
                + "\"ExpireTime\":\"2099-01-01 00:00:00\",\"TodayOpenTime\":{\"IsOpen\":1,"
                + "\"TimeIntervals\":[{\"StarTime\":\"00:00:00\",\"EndTime\":\"23:59:59\"}]}}");
        controller = Robolectric.buildActivity(VideoClassroomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassroomActivity.class)).setup();
        // GetLiveAuth2 is awaited only for status 1; with 0 the tests expect no camera to be
        // played.
        server.await("/api/Live/GetMyLive");
        if (status == 1) {
            server.await("/api/Live/GetLiveAuth2");
        }
        // Lets the queued main-thread work run so the tabs have handled the startup replies before
        // a test touches them.
        TestServer.settle();
        return controller.get();
    }

    // Returns the first attached fragment of the requested class and fails the test instead of
    // returning null.
    private static <T extends Fragment> T tab(VideoClassroomActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(RecyclerView list) {
        // A list that has no adapter yet counts as zero rows, so awaitMain polls can start before
        // any reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks the n-th row of the bottom list dialog on screen. */
    private static void pickInLatestDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        RecyclerView list = dialog.findViewById(R.id.rv_dialog_list);
        // Dialog rows are bound only after a layout pass; the AT_MOST height lets the list size
        // itself to its rows within 1280.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        // Positions count from 0; a row that was not laid out has no view holder, and this line
        // would then throw.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void danmakuOfThePlayingCameraLoadsOnTheMinuteTickAndAMessageIsSent() {
        VideoClassroomActivity activity = openClassroom(1);
        // Two chat entries, one with UserType 1 and one with UserType 2, which the danmaku list
        // must show as two rows.
        server.ok("/api/ScreenChat/GetOnLiveDate", "{\"Interval\":0,\"TodayLiveTime\":{\"IsOpen\":1,"
                + "\"TimeIntervals\":[{\"StarTime\":\"00:00:00\",\"EndTime\":\"23:59:59\"}]},\"ScreenChatInfos\":["
                + "{\"UserType\":1,\"Relation\":\"妈妈\",\"StudentName\":\"小红\",\"Content\":\"宝贝加油\"},"
                + "{\"UserType\":2,\"UserName\":\"王\",\"Content\":\"大家好\"}]}");
        // Two allowed phrases; picking position 1 sends the second one, which the SendContent
        // request is checked for.
        server.ok("/api/ScreenChat/GetScreenChatContentList", "[\"宝贝真棒\",\"老师辛苦了\"]");
        server.ok("/api/ScreenChat/SendContent", "\"1\"");

        // The minute tick asks for the chat of the playing camera within the minute.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Running the main looper 60 seconds ahead gives the tick's fetch the full minute to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        RecordedRequest fetch = server.await("/api/ScreenChat/GetOnLiveDate");
        // The chat is fetched for c1, the camera that is playing.
        assertEquals("c1", fetch.getRequestUrl().queryParameter("cameraId"));
        DanmuFragment danmu = tab(activity, DanmuFragment.class);
        TestServer.awaitMain(() -> rows(danmu.getRecyclerView()) == 2);
        assertEquals(2, rows(danmu.getRecyclerView()));

        // Send: pick one of the allowed phrases.
        danmu.getView().findViewById(R.id.tv_send).performClick();
        // The send tap first loads the allowed phrases; the choice dialog appears only after that
        // reply is handled, hence settle.
        server.await("/api/ScreenChat/GetScreenChatContentList");
        TestServer.settle();
        pickInLatestDialog(1);
        RecordedRequest sent = server.await("/api/ScreenChat/SendContent");
        assertEquals("老师辛苦了", sent.getRequestUrl().queryParameter("content"));
        // A successful send adds the message to the list, taking it from 2 rows to 3.
        TestServer.awaitMain(() -> rows(danmu.getRecyclerView()) == 3);
        assertEquals(3, rows(danmu.getRecyclerView()));
    }

    @Test
    public void aMessageIsRefusedWhileNoCameraPlays() {
        // Status 0 means no camera plays, so the send below must be refused.
        VideoClassroomActivity activity = openClassroom(0);
        server.ok("/api/ScreenChat/GetScreenChatContentList", "[\"宝贝真棒\"]");
        DanmuFragment danmu = tab(activity, DanmuFragment.class);

        danmu.getView().findViewById(R.id.tv_send).performClick();
        server.await("/api/ScreenChat/GetScreenChatContentList");
        TestServer.settle();
        pickInLatestDialog(0);
        TestServer.settle();
        // The refusal comes after a phrase is picked but before anything is sent, so SendContent
        // receives no request.
        assertEquals("当前并没有播放，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requestsTo("/api/ScreenChat/SendContent").isEmpty());
    }

    @Test
    public void teachersOfTheClassCameraAreListedAndLikedOnce() {
        // Queued before openClassroom because the likes request is awaited straight after it. t1
        // has 0 of today's likes from this user and 5 in total; t2 has 20 today.
        server.ok("/api/LiveLike/GetPraisedTeacherList", "[{\"TeacherId\":\"t1\",\"TeacherName\":\"王老师\","
                + "\"TeacherPost\":\"班主任\",\"TotalLikeCount\":5,\"MyTodayLikeCount\":0},"
                + "{\"TeacherId\":\"t2\",\"TeacherName\":\"李老师\",\"TeacherPost\":\"保育员\",\"TotalLikeCount\":7,"
                + "\"MyTodayLikeCount\":20}]");
        server.ok("/api/LiveLike/Like", "\"1\"");
        VideoClassroomActivity activity = openClassroom(1);
        // The teacher list is asked for by the class and the playing camera.
        RecordedRequest likes = server.await("/api/LiveLike/GetPraisedTeacherList");
        assertEquals("k1", likes.getRequestUrl().queryParameter("classId"));
        assertEquals("c1", likes.getRequestUrl().queryParameter("cameraId"));
        VideoClassroomLikeFragment like = tab(activity, VideoClassroomLikeFragment.class);
        RecyclerView list = like.getRecyclerView();
        TestServer.awaitMain(() -> rows(list) == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);

        // The second teacher was liked 20 times today: refused without a request.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.xfrmt_subject_like_likeLin).performClick();
        // Row 1 is t2 at 20 likes today: tapping it only shows the limit toast, and the Like
        // endpoint receives nothing.
        assertEquals("今日为该教师点赞数量已上限~", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requestsTo("/api/LiveLike/Like").isEmpty());

        // Row 0 is t1 with 0 likes today, so the tap sends a Like carrying t1's id.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.xfrmt_subject_like_likeLin).performClick();
        assertEquals("t1", server.await("/api/LiveLike/Like").getRequestUrl().queryParameter("teacherId"));
        TestServer.settle();
        // A second layout pass after settle rebinds row 0, so the count shows 5 total plus this
        // like, 6.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        TextView count = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like);
        assertEquals("6", count.getText().toString());
    }

    @Test
    public void thisWeeksOpeningTimesOfTheCamerasShowInADialog() {
        // Two days of opening times; only the dialog's appearance is checked, not its content.
        server.ok("/api/Live/GetCurentWeekTime", "[{\"Week\":1,\"TimeIntervals\":[{\"StarTime\":\"08:30\",\"EndTime\":\"11:30\"}]},"
                + "{\"Week\":2,\"TimeIntervals\":[{\"StarTime\":\"14:00\",\"EndTime\":\"17:00\"}]}]");
        VideoClassroomActivity activity = openClassroom(1);
        VideoClassroomListFragment cameras = tab(activity, VideoClassroomListFragment.class);

        cameras.getView().findViewById(R.id.tv_openTime).performClick();
        // The week's times are asked for the playing camera c1.
        assertEquals("c1", server.await("/api/Live/GetCurentWeekTime").getRequestUrl().queryParameter("cameraId"));
        TestServer.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void openingTimesAreRefusedWithoutTheService() {
        // Status 0 stands for the service not opened; the tap should toast and never reach
        // GetCurentWeekTime.
        VideoClassroomActivity activity = openClassroom(0);
        VideoClassroomListFragment cameras = tab(activity, VideoClassroomListFragment.class);

        cameras.getView().findViewById(R.id.tv_openTime).performClick();
        assertEquals("您尚未开通精彩课堂", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requestsTo("/api/Live/GetCurentWeekTime").isEmpty());
    }
}
