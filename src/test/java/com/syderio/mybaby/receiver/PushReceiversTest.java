/*
 * Gives each push receiver a message shaped the way its SDK would deliver it and reads back the
 * activity intent Robolectric recorded on the application. The receivers covered are a JPush
 * NOTIFICATION_OPENED broadcast, JPush NotificationMessage, CustomMessage and CmdMessage
 * callbacks, and EMAS notification callbacks. Each helper calls the receiver, then pops the next
 * started activity, so one call maps to one intent, or to null when nothing opened. expect checks
 * the screen class, a NOTICE extra of 1 and FLAG_ACTIVITY_NEW_TASK on every opened screen. State
 * shared across tests is the SPUtils store and the mailbox: setUp resets the mailbox and registers
 * for EventBus, and tearDown unregisters and clears SPUtils so one test's login never reaches the
 * next.
 */
package com.syderio.mybaby.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.AlbumMadeTaskMainActivity;
import com.syderio.mybaby.ui.activity.AppointmentDetailMainActivity;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.activity.BabyAttendanceActivity;
import com.syderio.mybaby.ui.activity.BabyInOutRecordMainActivity;
import com.syderio.mybaby.ui.activity.BabyPersonalMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.ClassNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.CookBookShowActivity;
import com.syderio.mybaby.ui.activity.CookBookShowDLActivity;
import com.syderio.mybaby.ui.activity.FeederActivity;
import com.syderio.mybaby.ui.activity.FeederRecordActivity;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.activity.LocationModeSourceActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.MedicineFeedRecordActivity;
import com.syderio.mybaby.ui.activity.NoticeDetailMainActivity;
import com.syderio.mybaby.ui.activity.ReplyRecordActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolBusNewMainActivity;
import com.syderio.mybaby.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.SchoolPaymentActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail2MainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskDetailMainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.VideoClassRoomFeedBackRecordMainActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.pushlib.emas.MailboxPushEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * A push message handed to each receiver the way its SDK would, and the screen its type opens.
 * The receivers do not look at the stored login: with or without one they open the same screen
 * (type 99, the "logged in elsewhere" push, clears the login and opens the login screen).
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    /**
     * The context every receiver is called with; its shadow records the activities they start.
     */
    Application app;
    /**
     * Holds only the NotificationClicked events caught by the single subscriber, in posting order.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The mailbox is reset before registering, so events from an earlier test's mailbox state
        // cannot reach this one.
        com.syderio.mailbox.testing.MailboxTesting.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The true argument makes SPUtils commit the clear at once instead of applying it later,
        // so the next test starts with an empty store.
        SPUtils.getInstance().clear(true);
    }

    @Subscribe
    public void onEvent(MailboxPushEvent.NotificationClicked event) {
        events.add(event);
    }

    Intent next() {
        // Popping the intent removes it from the shadow's queue, so successive calls see
        // successive screens.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen is opened", started);
        return started;
    }

    static void expect(Intent started, Class<?> screen) {
        // Compares class names through the intent's component, so an implicit intent with no
        // component would fail here with a NullPointerException.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The default 0 makes a missing NOTICE extra fail, not only a wrong value.
        assertEquals(1, started.getIntExtra("NOTICE", 0));
        // The flag is tested as a bit, so other flags may be set alongside it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ---- JPush custom receiver (MyReceiver): the NOTIFICATION_OPENED broadcast ----

    Intent openedByJPushBroadcast(String extraJson) {
        // The action and the two extra keys are the ones the JPush SDK uses for this broadcast;
        // the notification id is not checked by any test here.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.EXTRA", extraJson);
        extras.putInt("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtras(extras);
        // onReceive is called directly, so no intent filter or broadcast dispatch is involved and
        // the screen is started before the next line runs.
        new MyReceiver().onReceive(app, intent);
        // Returns null when the receiver started nothing, which the no-type check below relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void myReceiverOpensTheScreenOfItsType() {
        // HashMap iteration order is unspecified, but every entry opens and consumes its own
        // intent, so the order does not matter.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(1, SchoolNoticeListMainActivity.class);
        screens.put(2, ClassNoticeListMainActivity.class);
        screens.put(3, LeaveRecordActivity.class);
        screens.put(4, MedicineFeedRecordActivity.class);
        screens.put(5, FeederActivity.class);
        screens.put(6, BindStudentMainActivity.class);
        screens.put(7, FeederRecordActivity.class);
        screens.put(8, BabyInOutRecordMainActivity.class);
        screens.put(11, AppointmentRecordMainActivity.class);
        screens.put(18, ReplyRecordActivity.class);
        screens.put(20, SurveyTaskRecycleViewMainActivity.class);
        screens.put(21, ChatGroupListActivity.class);
        screens.put(42, MainActivity.class); // unknown type: the main screen
        // The second pass runs after clear() removes what storeLogin stored, so the same table is
        // checked both with and without a login.
        for (boolean loggedIn : new boolean[]{true, false}) {
            if (loggedIn) {
                TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
            } else {
                SPUtils.getInstance().clear();
            }
            for (Map.Entry<Integer, Class<?>> e : screens.entrySet()) {
                // For key 3 the payload is {"type":3,"id":"x1"}.
                Intent started = openedByJPushBroadcast("{\"type\":" + e.getKey() + ",\"id\":\"x1\"}");
                // The type goes into the message, so a failure names the type that opened nothing.
                assertNotNull("type " + e.getKey(), started);
                expect(started, e.getValue());
            }
        }
    }

    @Test
    public void myReceiverExtrasAndLoginTypes() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // Type 15 reaches beyond the intent: the student id b2 is written to SPUtils as
        // defaultBabyID, and the album id a9 goes into the albumId extra.
        Intent album = openedByJPushBroadcast("{\"type\":15,\"id\":\"a9\",\"studentid\":\"b2\"}");
        expect(album, SchoolActivityAlbumDetailActivity.class);
        assertEquals("a9", album.getStringExtra("albumId"));
        assertTrue(album.getBooleanExtra("toReplyLocation", false));
        assertEquals("b2", SPUtils.getInstance().getString("defaultBabyID"));

        Intent video = openedByJPushBroadcast("{\"type\":16,\"id\":\"v9\"}");
        expect(video, VideoPlayMain2Activity.class);
        assertEquals("v9", video.getStringExtra("videoId"));
        // c1 is not in the payload; it comes from the stored login, the fifth storeLogin argument.
        assertEquals("c1", video.getStringExtra("classId"));

        Intent bus = openedByJPushBroadcast("{\"type\":17,\"studentid\":\"b3\"}");
        expect(bus, LocationModeSourceActivity.class);
        assertEquals("b3", bus.getStringExtra("studentId"));

        // Type 99 also wipes the stored login: the logged-in flag reads false and the cookie
        // header entry reads back empty.
        Intent login = openedByJPushBroadcast("{\"type\":99}");
        expect(login, LoginActivityNew.class);
        assertFalse(SPUtils.getInstance().getBoolean(AppConstants.SP_LOGINED));
        assertEquals("", SPUtils.getInstance().getString(AppConstants.cookieHeaderKey));

        // no type: nothing is opened
        assertEquals(null, openedByJPushBroadcast("{\"id\":\"x\"}"));
    }

    // ---- JPush message receiver (PushMessageReceiver): onNotifyMessageOpened ----

    Intent openedByJPush(String extraJson) {
        NotificationMessage message = new NotificationMessage();
        // Only the extras JSON is set; the receiver reads nothing else from the message in these
        // tests.
        message.notificationExtras = extraJson;
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushMessageReceiverOpensTheScreenOfItsType() {
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(1, SchoolNoticeListMainActivity.class);
        screens.put(2, ClassNoticeListMainActivity.class);
        screens.put(5, FeederActivity.class);
        screens.put(7, FeederRecordActivity.class);
        screens.put(20, SurveyTaskRecycleViewMainActivity.class);
        screens.put(21, ChatGroupListActivity.class);
        screens.put(24, SchoolPaymentActivity.class);
        screens.put(31, VideoClassRoomFeedBackRecordMainActivity.class);
        screens.put(35, AlbumMadeTaskMainActivity.class);
        screens.put(77, MainActivity.class);
        for (boolean loggedIn : new boolean[]{true, false}) {
            if (loggedIn) {
                TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
            } else {
                SPUtils.getInstance().clear();
            }
            for (Map.Entry<Integer, Class<?>> e : screens.entrySet()) {
                // Every payload carries index 0, because a payload without index opens nothing, as
                // the last check in this test shows.
                Intent started = openedByJPush("{\"type\":" + e.getKey() + ",\"index\":0}");
                assertNotNull("type " + e.getKey(), started);
                expect(started, e.getValue());
                // This receiver also sets FLAG_ACTIVITY_CLEAR_TOP, which expect does not check.
                assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            }
        }
        Intent leave = openedByJPush("{\"type\":3,\"index\":1}");
        expect(leave, LeaveRecordActivity.class);
        // Index 1 with type 3 sets toSureView to true.
        assertTrue(leave.getBooleanExtra("toSureView", false));
        Intent medicine = openedByJPush("{\"type\":4,\"index\":0}");
        expect(medicine, MedicineFeedRecordActivity.class);
        // The default here is true, so passing shows the extra is present and set to false for
        // index 0, not merely absent.
        assertFalse(medicine.getBooleanExtra("toSureView", true));
        Intent comment = openedByJPush("{\"type\":15,\"index\":0,\"id\":\"a1\",\"commentId\":\"k1\"}");
        // For type 15 the commentId from the payload is passed on as an extra.
        assertEquals("k1", comment.getStringExtra("commentId"));
        // without "index" nothing opens
        assertEquals(null, openedByJPush("{\"type\":1}"));
    }

    @Test
    public void pushMessageReceiverForcedLogoutAndToken() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        CustomMessage custom = new CustomMessage();
        // The forced logout comes through onMessage with type 99 in the extra, and next() fails if
        // no screen opened.
        custom.message = "logout";
        custom.extra = "{\"type\":99}";
        new PushMessageReceiver().onMessage(app, custom);
        expect(next(), LoginActivityNew.class);
        assertFalse(SPUtils.getInstance().getBoolean(AppConstants.SP_LOGINED));

        CmdMessage cmd = new CmdMessage();
        // The token and platform are read from the command's Bundle and stored under PUSH_TOKEN
        // and PUSH_TOKEN_TYPE.
        cmd.cmd = 10000;
        cmd.extra = new Bundle();
        cmd.extra.putString("token", "tok-1");
        cmd.extra.putInt("platform", 2);
        new PushMessageReceiver().onCommandResult(app, cmd);
        assertEquals("tok-1", SPUtils.getInstance().getString("PUSH_TOKEN"));
        assertEquals(2, SPUtils.getInstance().getInt("PUSH_TOKEN_TYPE"));
    }

    // ---- Aliyun EMAS receiver (MyMessageReceiver): a tapped notification ----

    Intent openedByEmas(String extraMap) {
        // The callback is called from a method of an anonymous subclass, which reaches it from
        // inside the receiver's class hierarchy; extraMap is the payload as a JSON string.
        new MyMessageReceiver() {
            void open() {
                onNotificationClickedWithNoAction(app, "title", "summary", extraMap);
            }
        }.open();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void myMessageReceiverOpensTheScreenOfItsType() {
        for (boolean loggedIn : new boolean[]{true, false}) {
            if (loggedIn) {
                TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
            } else {
                SPUtils.getInstance().clear();
            }
            // Types 1 and 2 open the same notice screen, told apart by type_notice, which carries
            // the payload type.
            Intent notice = openedByEmas("{\"type\":1,\"id\":\"n1\"}");
            expect(notice, NoticeDetailMainActivity.class);
            assertEquals("n1", notice.getStringExtra("noticeId"));
            assertEquals(1, notice.getIntExtra("type_notice", 0));
            Intent classNotice = openedByEmas("{\"type\":2,\"id\":\"n2\"}");
            assertEquals(2, classNotice.getIntExtra("type_notice", 0));

            Intent leave = openedByEmas("{\"type\":3,\"id\":\"l1\",\"messageId\":\"m1\"}");
            expect(leave, WebViewActivity.class);
            // The URL is webBaseUrl plus a fixed path with the id and messageId as query values;
            // startsWith leaves anything after them free.
            assertTrue(leave.getStringExtra("url"), leave.getStringExtra("url")
                    .startsWith(AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/leave/detail?id=l1&messageId=m1"));
            Intent medicine = openedByEmas("{\"type\":4}");
            assertTrue(medicine.getStringExtra("url").contains("medicine"));

            expect(openedByEmas("{\"type\":5}"), FeederActivity.class);
            expect(openedByEmas("{\"type\":11,\"id\":\"p1\"}"), AppointmentDetailMainActivity.class);
            expect(openedByEmas("{\"type\":12}"), BabyPersonalMainActivity.class);
            // Here type 17 opens SchoolBusNewMainActivity, while MyReceiver opens
            // LocationModeSourceActivity for the same type.
            Intent bus = openedByEmas("{\"type\":17,\"studentid\":\"b5\"}");
            expect(bus, SchoolBusNewMainActivity.class);
            assertEquals("b5", bus.getStringExtra("studentId"));
            expect(openedByEmas("{\"type\":18}"), ReplyRecordActivity.class);
            Intent survey = openedByEmas("{\"type\":20,\"id\":\"t1\"}");
            expect(survey, SurveyTaskDetailMainActivity.class);
            assertEquals("t1", survey.getStringExtra("taskId"));
            expect(openedByEmas("{\"type\":21}"), ChatGroupListActivity.class);
            expect(openedByEmas("{\"type\":24,\"studentid\":\"b5\"}"), SchoolPaymentActivity.class);
            Intent attendance = openedByEmas("{\"type\":28,\"studentid\":\"b6\"}");
            expect(attendance, BabyAttendanceActivity.class);
            // The attendance screen takes the student id under the key "id", not "studentId".
            assertEquals("b6", attendance.getStringExtra("id"));
            expect(openedByEmas("{\"type\":29,\"id\":\"t2\"}"), SurveyTaskCompleteDetail2MainActivity.class);
            expect(openedByEmas("{\"type\":30,\"id\":\"t3\"}"), SurveyTaskCompleteDetail1MainActivity.class);
            expect(openedByEmas("{\"type\":37}"), LessonPlanMainActivity.class);
            expect(openedByEmas("{\"type\":38}"), CookBookShowActivity.class);
            expect(openedByEmas("{\"type\":39}"), CookBookShowDLActivity.class);
            Intent appraise = openedByEmas("{\"type\":51,\"id\":\"d1\",\"studentName\":\"小明\",\"index\":2}");
            // The student name is expected in the URL as given, not percent-encoded, and index 2
            // ends the URL as current=2.
            assertTrue(appraise.getStringExtra("url").contains("DetailId=d1&StudentName=小明") && appraise.getStringExtra("url").endsWith("current=2"));
            // Type 9 is not in this receiver's table, so it opens the main screen.
            expect(openedByEmas("{\"type\":9}"), MainActivity.class);
        }
        // Type 99 runs once, after the loop, because it clears the stored login.
        Intent forced = openedByEmas("{\"type\":99}");
        expect(forced, LoginActivityNew.class);
    }

    @Test
    public void myMessageReceiverPayloadWithoutTypeOpensTheMainScreen() {
        // This receiver opens the main screen when the type is missing, while MyReceiver opens
        // nothing.
        expect(openedByEmas("{\"id\":\"n1\"}"), MainActivity.class);
    }

    @Test
    public void myMessageReceiverFeedsTheMailbox() {
        new MyMessageReceiver() {
            void deliver() {
                Map<String, String> extras = new HashMap<>();
                extras.put("conv_id", "c1");
                extras.put("route_type", "chat");
                // A chat notification received while the app is open; the receiver is expected to
                // post it to EventBus as a NotificationClicked with route chat.
                onNotificationReceivedInApp(app, "新消息", "你好", extras, 1, null, null);
            }
        }.deliver();
        MailboxPushEvent.NotificationClicked chat = null;
        // Keeps the last chat event found, so other routes posted alongside it do not matter.
        for (Object e : events) {
            if (e instanceof MailboxPushEvent.NotificationClicked
                    && "chat".equals(((MailboxPushEvent.NotificationClicked) e).route)) {
                chat = (MailboxPushEvent.NotificationClicked) e;
            }
        }
        assertNotNull("chat payload to the mailbox", chat);
        // The payload is JSON built from the extras map, so the conversation id appears as a JSON
        // pair.
        assertTrue(chat.payload, chat.payload.contains("\"conv_id\":\"c1\""));
        // A map holding only conv_id is enough for the receiver to decline to show the
        // notification.
        assertFalse("chat notifications are not shown", new MyMessageReceiver().showNotificationNow(app, new HashMap<String, String>() {{
            put("conv_id", "c1");
        }}));
    }

    @Test
    public void mailboxReceiverPassesPayloads() {
        // The pushlib receiver is named in full because this package has its own class called
        // PushMessageReceiver.
        new com.syderio.pushlib.emas.PushMessageReceiver() {
            void deliver() {
                onNotificationOpened(app, "t", "s", "{\"route_type\":\"chat\",\"conv_id\":\"c2\"}");
                // An empty payload must post nothing, which is why exactly one event is expected
                // below.
                onNotificationOpened(app, "t", "s", "");
            }
        }.deliver();
        assertEquals(1, events.size());
        assertEquals("chat", ((MailboxPushEvent.NotificationClicked) events.get(0)).route);
    }
}
