/*
 * Drives the video classroom screen under Robolectric. The TestServer rule answers the app's HTTP
 * API, and a MockWebServer that upgrades connections to WebSocket plays the stream server.
 * answerClassroom stores a login and queues the answers the screen needs when it opens. Each test
 * then builds the activity, waits for the requests it expects with server.await and
 * TestServer.awaitMain, and checks views and later requests. The stream listener records every
 * text message in streamRequests, so plays() can count Play calls across camera switches. tearDown
 * takes any built activity through to destroy, then shuts the stream server down.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvelia.app.avlibrary.VideoViewNvr;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.VideoClassroomListFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

/**
 * The video classroom opened from the menu: the class's cameras from the server, the first one
 * played through VideoViewNvr, whose MTS client connects to the stream address the live-auth
 * answer names (a WebSocket stream server on this machine) and hands the frames to the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.alvelia.netclient"})
public class VideoClassroomTest {

    // Answers API paths with canned bodies and records the requests it gets; tests read them back
    // with await and requestsTo.
    @Rule
    public TestServer server = new TestServer();

    // Each enqueued upgrade response serves one WebSocket connection, so this server handles as
    // many streams as startStreamServer queues.
    private final MockWebServer stream = new MockWebServer();
    // Written from the WebSocket listener's threads and read on the test thread, hence a
    // copy-on-write list. It keeps arrival order, so index 0 is the first stream's first request.
    private final List<String> streamRequests = new CopyOnWriteArrayList<>();
    // Set only by tests that build the classroom activity; null otherwise, which tearDown checks.
    private ActivityController<VideoClassroomActivity> controller;

    // The two binary messages the stream server pushes after answering each Play, key frame first.
    private static final byte[] KEY_FRAME = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x65, (byte) 0x88, 0x01};
    private static final byte[] P_FRAME = {0, 0, 0, 1, 0x41, (byte) 0x9a, 0x02, 0x03};

    @After
    public void tearDown() throws Exception {
        // Null when a test built only the package screen; otherwise the activity is taken through
        // pause, stop and destroy before the stream server shuts down below.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        stream.shutdown();
    }

    // Queues the answers the classroom asks for when it opens. status becomes GetMyLive's Status:
    // tests pass 1 for a parent with access and 0 without, and with 0 no GetLiveAuth2 request is
    // made. All three cameras share class k1, and authUrl becomes the AuthUrl the player connects
    // to. TodayOpenTime spans the whole day with IsOpen 1, so the classroom is open unless a test
    // queues a different live-auth answer afterwards.
    private void answerClassroom(int status, String authUrl) {
        // The last value, k1, is the classId that GetMyLive is later asked with.
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        server.ok("/api/Parent/GetAgentPhoneNumber", "[{\"PhoneNumber\":\"400-800-1234\",\"ServiceProvider\":\"客服\"}]");
        server.ok("/api/Live/GetMyLive", "{\"Status\":" + status + ",\"EndDate\":\"2030-09-01\",\"Voice\":0,"
                + "\"TryWatchState\":0,\"Screenshot\":1,\"LiveCameras\":["
                + "{\"CameraId\":\"c1\",\"ClassId\":\"k1\",\"Name\":\"大一班教室\",\"ViewLevel\":1},"
                + "{\"CameraId\":\"c2\",\"ClassId\":\"k1\",\"Name\":\"户外操场\",\"ViewLevel\":2},"
                + "{\"CameraId\":\"c3\",\"ClassId\":\"k1\",\"Name\":\"午睡室\",\"ViewLevel\":1}]}");
        server.ok("/api/Live/GetLiveAuth2", "{\"AuthUrl\":\"" + authUrl + "\",\"Token\":\"tok-1\","
                + "\"ExpireTime\":\"2099-01-01 00:00:00\",\"EffectiveSeconds\":0,"
                + "\"TodayOpenTime\":{\"IsOpen\":1,\"TimeIntervals\":[{\"StarTime\":\"00:00:00\",\"EndTime\":\"23:59:59\"}]}}");
        server.ok("/api/LiveLike/GetPraisedTeacherList", "[]");
    }

    /** A stream server: answers the Play request, then sends a key frame and a P frame. */
    private String startStreamServer() throws Exception {
        // Replies 200 with the request's own id to every text message, and pushes the two frames
        // only after a Play. Playback can therefore start only once the Play has gone through this
        // listener.
        WebSocketListener streamer = new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                streamRequests.add(text);
                JSONObject request = JSON.parseObject(text);
                webSocket.send("{\"id\":" + request.getIntValue("id") + ",\"reply\":200}");
                if ("Play".equals(request.getString("method"))) {
                    webSocket.send(ByteString.of(KEY_FRAME));
                    webSocket.send(ByteString.of(P_FRAME));
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Completes the close handshake with a normal close when the client stops a
                // stream, as it does on a camera switch.
                webSocket.close(1000, null);
            }
        };
        // One stream for the first camera, one for the camera picked after it.
        stream.enqueue(new MockResponse().withWebSocketUpgrade(streamer));
        stream.enqueue(new MockResponse().withWebSocketUpgrade(streamer));
        // The port is chosen on start, so start must come before the URL below is built.
        stream.start();
        // Both queued upgrades answer whatever path is asked, so the second camera's stream is
        // served here too, even though this path names c1.
        return "ws://127.0.0.1:" + stream.getPort() + "/live/c1";
    }

    /** The Play requests the stream server got (the previous stream is stopped on a switch). */
    private long plays() {
        // Parses each recorded message again and counts only those whose method is Play; replies
        // to other methods are skipped. After one camera switch it reaches 2.
        return streamRequests.stream().filter(r -> "Play".equals(JSON.parseObject(r).getString("method"))).count();
    }

    // Finds the camera list by type among the activity's fragments. An AssertionError fails the
    // test when there is none.
    private static VideoClassroomListFragment listFragment(VideoClassroomActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoClassroomListFragment) {
                return (VideoClassroomListFragment) f;
            }
        }
        throw new AssertionError("no camera list");
    }

    @Test
    public void camerasListedAndFirstCameraPlaysThroughTheNvrView() throws Exception {
        // The stream server starts before the activity, so the AuthUrl in the queued answer
        // already carries its port.
        answerClassroom(1, startStreamServer());

        controller = Robolectric.buildActivity(VideoClassroomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassroomActivity.class)).setup();
        VideoClassroomActivity activity = controller.get();

        // The class id comes from the stored login.
        assertEquals("k1", server.await("/api/Live/GetMyLive").getRequestUrl().queryParameter("classId"));
        RecyclerView cameras = listFragment(activity).getRecyclerView();
        // The list fills asynchronously after GetMyLive answers; the wait ends once all three
        // cameras are in the adapter.
        TestServer.awaitMain(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 3);
        assertEquals(3, cameras.getAdapter().getItemCount());

        // The first camera is played: live auth for it, then the stream.
        assertEquals("c1", server.await("/api/Live/GetLiveAuth2").getRequestUrl().queryParameter("cameraId"));
        VideoViewNvr nvr = activity.getVideoViewNvr();
        // isPlaying turns true only after the frames sent after the Play reach the player.
        TestServer.awaitMain(nvr::isPlaying);
        assertTrue("a frame reached the player", nvr.isPlaying());
        assertEquals(VideoViewNvr.Status.play, nvr.status);
        assertEquals(View.VISIBLE, nvr.getVisibility());
        // While the live view plays, the cache video view stays hidden.
        assertEquals(View.GONE, activity.getCacheVideoView().getVisibility());

        // The first message the stream server got must be the Play, carrying the Token from the
        // live-auth answer.
        JSONObject play = JSON.parseObject(streamRequests.get(0));
        assertEquals("Play", play.getString("method"));
        assertEquals("tok-1", play.getJSONObject("params").getString("token"));

        // The title follows the playing camera; at first that is c1's name.
        TextView title = activity.findViewById(R.id.tvClassName);
        assertEquals("大一班教室", title.getText().toString());
        View loading = nvr.findViewById(com.alvelia.app.avlibrary.R.id.i_v_loading2);
        // The player's loading indicator can hide after isPlaying turns true, so it gets a wait of
        // its own.
        TestServer.awaitMain(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());

        // Picking another camera in the list (taps within a second of the last one are dropped)
        // asks for its live auth and plays it.
        Thread.sleep(1100);
        // The user scrolls the list (and the screen under the picture) to the camera.
        cameras.scrollToPosition(2);
        // Lets the scroll lay out so a view holder exists for position 2;
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        TestServer.idle();
        View row = cameras.findViewHolderForAdapterPosition(2).itemView;
        View name = row.findViewById(R.id.tv_name);
        // Asks the parents to scroll until the name is fully on screen. The check below compares
        // its visible height with its own height, so the tap lands on a row that is shown whole.
        name.requestRectangleOnScreen(new Rect(0, 0, name.getWidth(), name.getHeight()), true);
        Rect shown = new Rect();
        assertTrue("the camera's name shows on the screen", name.getGlobalVisibleRect(shown) && shown.height() == name.getHeight());
        // The third row is camera c3.
        row.performClick();
        // Two GetLiveAuth2 requests in all: the first camera's and the tapped one's.
        TestServer.awaitMain(() -> server.requestsTo("/api/Live/GetLiveAuth2").size() == 2);
        // The first await already took c1's request, so this one yields the second request, for
        // c3.
        assertEquals("c3", server.await("/api/Live/GetLiveAuth2").getRequestUrl().queryParameter("cameraId"));
        // A count of 2 shows the second stream got its Play. isPlaying is checked again because
        // the switch stops the first stream.
        TestServer.awaitMain(() -> plays() == 2 && nvr.isPlaying());
        // The title has moved to c3's name.
        assertEquals("午睡室", title.getText().toString());
        assertEquals(2, plays());
        assertTrue(nvr.isPlaying());
    }

    @Test
    public void aClosedClassroomShowsTodaysOpenHours() {
        // The GetLiveAuth2 answer queued below replaces the whole-day one, with IsOpen 0 and
        // part-day hours.
        answerClassroom(1, "ws://127.0.0.1:1/unused");
        // The hours come as hour:minute.
        server.ok("/api/Live/GetLiveAuth2", "{\"AuthUrl\":\"ws://127.0.0.1:1/unused\",\"Token\":\"tok-1\","
                + "\"ExpireTime\":\"2099-01-01 00:00:00\",\"EffectiveSeconds\":0,"
                + "\"TodayOpenTime\":{\"IsOpen\":0,\"TimeIntervals\":[{\"StarTime\":\"08:00\",\"EndTime\":\"17:30\"}]}}");
        controller = Robolectric.buildActivity(VideoClassroomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassroomActivity.class)).setup();
        // The hours appear only after the live-auth answer is handled.
        server.await("/api/Live/GetLiveAuth2");
        TextView hours = controller.get().findViewById(R.id.tv_open_time2);
        TestServer.awaitMain(() -> hours.getText().toString().startsWith("今日开放时间"));
        // StarTime and EndTime are joined with a dash after the label: 08:00 and 17:30 give
        // 08:00-17:30.
        assertEquals("今日开放时间：08:00-17:30", hours.getText().toString());
    }

    @Test
    public void withoutAccessAFreeTrialIsGrantedAndTheCamerasReload() {
        // Status 0 means no access, so the screen offers the trial button.
        answerClassroom(0, "ws://127.0.0.1:1/unused");
        // The granted days, 3, come back in the dialog's message below.
        server.ok("/api/Live/GetTryWatchDays", "3");
        controller = Robolectric.buildActivity(VideoClassroomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassroomActivity.class)).setup();
        VideoClassroomActivity activity = controller.get();
        server.await("/api/Live/GetMyLive");
        // Lets the first load finish so the trial button is in place before the tap.
        TestServer.settle();

        activity.findViewById(R.id.tv_open_free).performClick();
        // The trial is requested for the school in the stored login, s1.
        assertEquals("s1", server.await("/api/Live/GetTryWatchDays").getRequestUrl().queryParameter("schoolId"));
        TestServer.settle();
        android.app.Dialog granted = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("您已获得3天试看资格", ((TextView) granted.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming the grant reloads the classroom, which makes a second GetMyLive request.
        granted.findViewById(R.id.tv_dialog_confirm).performClick();
        TestServer.awaitMain(() -> server.requestsTo("/api/Live/GetMyLive").size() == 2);
        assertEquals(2, server.requestsTo("/api/Live/GetMyLive").size());
    }

    @Test
    public void withoutAccessThePayPromptLeadsToAPaymentThatStaysUnpaid() throws Exception {
        answerClassroom(0, "ws://127.0.0.1:1/unused");
        // Prices are in hundredths of the unit shown on the pay button: 5000 is shown as 50.
        server.ok("/api/LiveOpen/GetServiceInfo", "{\"Items\":[{\"ID\":\"i1\",\"Type\":0,\"Months\":1,"
                + "\"Discount\":8.5,\"OriginalPrice\":5000,\"ActualPrice\":5000}],"
                + "\"Classes\":[{\"ID\":\"k1\",\"Name\":\"大一班\",\"StudentNames\":[\"小明\"]}]}");
        // Both entries are selected, and the pay button shows the sum of their Price values: 5000
        // + 4250 = 9250, shown as 92.50.
        server.ok("/api/LiveOpen/GetParentOpenInfoList1", "[{\"ID\":\"p1\",\"Name\":\"小明\",\"OrgPrice\":5000,"
                + "\"Price\":5000,\"IsSelected\":true},{\"ID\":\"p2\",\"Name\":\"小明\",\"OrgPrice\":5000,"
                + "\"Price\":4250,\"IsSelected\":true}]");
        // State "1" leaves the payment waiting, unpaid.
        server.ok("/api/Live/QueryPaymentState", "\"1\"");

        controller = Robolectric.buildActivity(VideoClassroomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassroomActivity.class)).setup();
        VideoClassroomActivity activity = controller.get();
        server.await("/api/Live/GetMyLive");
        TextView renew = activity.findViewById(R.id.tv_pay);
        // Without access the pay button reads as renew, and the ll_open panel shows.
        TestServer.awaitMain(() -> renew.getText().toString().equals(activity.getString(R.string.drh_renew_now)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_open).getVisibility());
        // Without access, no live auth is ever asked for.
        assertTrue("no live auth without access", server.requestsTo("/api/Live/GetLiveAuth2").isEmpty());

        // The renew button opens the package screen.
        renew.performClick();
        // The classroom starts the package screen for a result. The test builds that screen itself
        // from the same intent, because Robolectric records started activities but does not launch
        // them.
        ShadowActivity.IntentForResult toPay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoClassroomPayActivity.class.getName(), toPay.intent.getComponent().getClassName());
        // Building the package screen sends GetParentOpenInfoList1, which the next line waits for.
        VideoClassroomPayActivity payScreen = Robolectric.buildActivity(VideoClassroomPayActivity.class, toPay.intent).setup().get();
        server.await("/api/LiveOpen/GetParentOpenInfoList1");
        TextView payButton = payScreen.findViewById(R.id.btn_pay);
        TestServer.awaitMain(() -> payButton.getText().toString().startsWith("立即支付"));
        assertEquals("立即支付92.50元开通", payButton.getText().toString());
        payButton.performClick();
        // Paying finishes the package screen and returns the total in hundredths as PAY_AMOUNT.
        assertTrue(payScreen.isFinishing());
        Intent chosen = shadowOf(payScreen).getResultIntent();
        assertEquals(9250L, chosen.getLongExtra("PAY_AMOUNT", -1));

        // Back on the classroom, the choice goes on to the payment screen (video classroom, 2).
        shadowOf(activity).receiveResult(toPay.intent, android.app.Activity.RESULT_OK, chosen);
        Intent toPaySelect = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaySelectActivity.class.getName(), toPaySelect.getComponent().getClassName());
        assertEquals(2, toPaySelect.getIntExtra("PAY_FOR", -1));

        // WeChat is not installed: the payment waits, and asking the server says it is not paid.
        PaySelectActivity paySelect = Robolectric.buildActivity(PaySelectActivity.class, toPaySelect).setup().get();
        // Three seconds on the main looper come before the refresh, so the screen's delayed steps
        // have run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        paySelect.findViewById(R.id.tv_refresh).performClick();
        // The state query carries the order number the payment created; only its presence is
        // checked, not its value.
        String orderNo = server.await("/api/Live/QueryPaymentState").getRequestUrl().queryParameter("mainOrdrNo");
        assertNotNull(orderNo);
        TestServer.settle();
        // With state 1 the wait panel stays, the completed panel stays hidden, and the timeout
        // hint is shown.
        assertEquals(View.VISIBLE, paySelect.findViewById(R.id.ll_wait).getVisibility());
        assertEquals(View.GONE, paySelect.findViewById(R.id.ll_complete).getVisibility());
        assertEquals(paySelect.getString(R.string.text_pay_outtime_hint),
                ((TextView) paySelect.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void pricesArrivingAfterThePackageScreenWasLeftAreDropped() throws Exception {
        // Only the package screen is built here, so controller stays null and tearDown skips it.
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        server.ok("/api/LiveOpen/GetServiceInfo", "{\"Items\":[{\"ID\":\"i1\",\"Type\":0,\"Months\":1,"
                + "\"Discount\":10.0,\"OriginalPrice\":5000,\"ActualPrice\":5000}],"
                + "\"Classes\":[{\"ID\":\"k1\",\"Name\":\"大一班\",\"StudentNames\":[\"小明\"]}]}");
        // The parents' prices come slowly.
        server.on("/api/LiveOpen/GetParentOpenInfoList1", new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"ID\":\"p1\",\"Name\":\"小明\",\"OrgPrice\":5000,"
                        + "\"Price\":5000,\"IsSelected\":true}]}")
                .setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS));
        // The classroom opens the package screen with a plain intent.
        ActivityController<VideoClassroomPayActivity> payScreen = Robolectric.buildActivity(VideoClassroomPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassroomPayActivity.class)).setup();
        // Waits only for the request to arrive; setHeadersDelay holds its answer back for one
        // second.
        server.await("/api/LiveOpen/GetParentOpenInfoList1");
        // The user goes back before they arrive. An exception left uncaught then would end the
        // app's process on a device.
        payScreen.pause().stop().destroy();
        // Collects anything thrown on any thread while the late answer is handled; copy-on-write
        // because the handler may run on other threads.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        // A throwable lands in the list instead of passing to the saved default handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // 1.5 s outlasts the 1 s header delay, so the answer has arrived before settle runs
            // what it queued.
            Thread.sleep(1500);
            TestServer.settle();
        } finally {
            // Restored in finally, so later tests get the usual handler even if the wait throws.
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        // The message lists any collected throwables.
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    public void theMinuteTickStillFetchesTheDanmakuAfterTheScreenCameBack() throws Exception {
        answerClassroom(1, startStreamServer());
        // An empty chat list; the test only counts requests to this path.
        server.ok("/api/ScreenChat/GetOnLiveDate", "{\"ScreenChatInfos\":[],\"Interval\":0}");
        controller = Robolectric.buildActivity(VideoClassroomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassroomActivity.class)).setup();
        server.await("/api/Live/GetLiveAuth2");
        TestServer.settle();
        // the screen goes to the background and comes back
        controller.pause().resume();
        // The count is taken after the resume, so only requests that follow the tick can raise it.
        int before = server.requestsTo("/api/ScreenChat/GetOnLiveDate").size();
        // ACTION_TIME_TICK is the system's once-a-minute broadcast; here it is sent directly.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // the tick's danmaku fetch follows within the minute
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        // A count above the one taken after the resume shows the tick still leads to a fetch once
        // the screen has come back.
        TestServer.awaitMain(() -> server.requestsTo("/api/ScreenChat/GetOnLiveDate").size() > before);
        // The fetch names the camera that is playing, c1.
        assertEquals("c1", server.await("/api/ScreenChat/GetOnLiveDate").getRequestUrl().queryParameter("cameraId"));
    }
}
