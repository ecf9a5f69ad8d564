/*
 * Robolectric tests of the mailbox push path from start to end. A TestServer rule answers the
 * group, sync and MQTT-account calls, a TinyMqttBroker on this machine stands in for the
 * configured broker, and PushManager is initialised with the app's push config before each test.
 * The first test walks the group list until the MQTT service subscribes to the conversation topic,
 * then publishes one message with the chat open and one with it stopped, checking the shown
 * message, the notification and the unread count. The second checks that the service's foreground
 * notification has a small icon.
 */
package com.syderio.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.testing.MailboxTesting;
import com.syderio.mailbox.testing.TinyMqttBroker;
import com.syderio.mailbox.ui.activity.MailboxChatActivity;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.push.AppPushConfig;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.pushlib.PushManager;
import com.syderio.pushlib.service.MqttForegroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.syderio.mybaby.ui.testing.Screens;

import java.util.Collections;

/** An incoming mailbox message over MQTT (a broker on this machine). */
@RunWith(RobolectricTestRunner.class)
public class MailboxMqttTest {
    @Rule
    public TestServer server = new TestServer();

    TinyMqttBroker broker;
    /**
     * Built only by the tests that start the service; tearDown destroys it when it is set.
     */
    ServiceController<MqttForegroundService> service;
    /**
     * Put back in tearDown because AppConstants is static and shared by every test.
     */
    String savedBroker;

    /**
     * One group with ConvId c1: the conversation whose topic gets subscribed and whose chat the
     * first test opens.
     */
    static final String GROUPS = "{\"Teachers\":[],\"Time\":\"t1\",\"Groups\":["
            + "{\"ID\":\"g1\",\"Name\":\"大一班\",\"ConvId\":\"c1\",\"Type\":2,\"UnreadMsgCount\":0}]}";
    /**
     * A sync reply with no messages, so anything the chat shows came over MQTT.
     */
    static final String EMPTY_PAGE = "{\"minId\":0,\"maxId\":0,\"maxUpdatedAt\":0,\"hasMore\":false,\"messages\":[]}";

    @Before
    public void setUp() throws Exception {
        // Clears mailbox state that an earlier test may have left, before the login is stored.
        MailboxTesting.reset();
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        broker = new TinyMqttBroker();
        server.ok("/api/InstantMessage/GetGroupAndUserV2", GROUPS);
        server.ok("/api/InstantMessage/SyncMessages", EMPTY_PAGE);
        // The user name here is checked later, in the broker's first connect record.
        server.ok("/api/BaseData/GetMqttAccount", "{\"UserName\":\"mq_u1\",\"Password\":\"pw\"}");
        // the broker setting points at this test's broker, as TestServer does with the base URLs
        savedBroker = AppConstants.mqttBroker;
        AppConstants.mqttBroker = broker.url();
        PushManager.getInstance().init(RuntimeEnvironment.getApplication(), new AppPushConfig());
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed before the broker closes.
        if (service != null) {
            service.destroy();
        }
        broker.close();
        AppConstants.mqttBroker = savedBroker;
        MailboxTesting.reset();
    }

    /**
     * Builds a message JSON for conversation c1; the id also ends created_at, so message(5) has
     * created_at 1700000305.
     */
    static String message(int id, String text) {
        return "{\"id\":" + id + ",\"conv_id\":\"c1\",\"sender_id\":\"t1\",\"sender_type\":1,\"senderName\":\"王老师\","
                + "\"msg_type\":1,\"content\":\"" + text + "\",\"status\":1,\"created_at\":\"170000030" + id + "\"}";
    }

    @Test
    public void incomingMessageShowsInOpenChatAndNotifiesWhenClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the group list: the groups come from the server; coming back to the list subscribes them
        ActivityController<ChatGroupListActivity> list = Robolectric.buildActivity(ChatGroupListActivity.class,
                new Intent(app, ChatGroupListActivity.class)).setup();
        // Waits for the groups request, then for the group row to reach the local table, before
        // cycling the activity.
        server.await("/api/InstantMessage/GetGroupAndUserV2");
        TestServer.awaitMain(() -> MailboxTesting.rows("mailbox_group") == 1);
        // Resuming the list again is what makes it subscribe, which first fetches the MQTT
        // account.
        list.pause().stop().start().resume();
        server.await("/api/BaseData/GetMqttAccount");
        Intent[] started = new Intent[1];
        // Polled on the main looper until the list has asked to start a service; the one-slot
        // array lets the lambda hand back the intent.
        TestServer.awaitMain(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull("the MQTT service is started", started[0]);
        assertEquals(MqttForegroundService.ACTION_ADD_TOPICS, started[0].getAction());
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and its start command is run here.
        service = Robolectric.buildService(MqttForegroundService.class, started[0]).create().startCommand(0, 1);
        TestServer.awaitMain(() -> broker.isSubscribed("mailbox/conv/c1"));
        assertTrue(broker.isSubscribed("mailbox/conv/c1"));
        // The first connect must carry the account user returned by GetMqttAccount.
        assertTrue(broker.connects.toString(), broker.connects.get(0).endsWith("/mq_u1"));

        // the chat is open: the message shows in it
        ActivityController<MailboxChatActivity> chat = Robolectric.buildActivity(MailboxChatActivity.class,
                new Intent(app, MailboxChatActivity.class).putExtra("group_id", "c1").putExtra("group_name", "大一班")).setup();
        // The message is published only after the chat has requested its initial sync.
        server.await("/api/InstantMessage/SyncMessages");
        assertEquals(1, broker.publish("mailbox/conv/c1", message(5, "下午提前放学")));
        RecyclerView rv = chat.get().findViewById(R.id.rv_messages);
        TestServer.awaitMain(() -> rv.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at 480×800 so that its rows exist before their texts
        // are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertTrue(Screens.texts(rv).contains("下午提前放学"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same notification id is expected once the chat is closed.
        assertNull("no notification while the chat is open", shadowOf(nm).getNotification(5201));
        // the open chat marks the message read (and clears the group's unread count) first
        server.await("/api/InstantMessage/SetLastReadMsg");
        // Lets the pending work from the read marking finish before the chat is closed.
        TestServer.settle();

        // the chat is closed: a notification, and the group counts one unread
        chat.pause().stop();
        assertEquals(1, broker.publish("mailbox/conv/c1", message(6, "明天春游")));
        TestServer.awaitMain(() -> shadowOf(nm).getNotification(5201) != null);
        Notification n = shadowOf(nm).getNotification(5201);
        assertNotNull(n);
        assertEquals("大一班", shadowOf(n).getContentTitle().toString());
        assertEquals("明天春游", shadowOf(n).getContentText().toString());
        // Message 5 was marked read while the chat was open, so only message 6 counts.
        assertEquals(1, MailboxManager.getInstance().getDao().getGroup("c1").unread_count);
    }

    @Test
    public void theServiceGoesForegroundWithAStatusBarIcon() {
        Application app = RuntimeEnvironment.getApplication();
        // No group list and no account call here: asking PushManager to connect for chat starts
        // the service directly.
        PushManager.getInstance().connectMailboxMqttForChat(Collections.singletonList("mailbox/conv/c1"));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MqttForegroundService.ACTION_START, start.getAction());
        // Only create runs, with no start command, so the foreground notification must be posted
        // while the service is created.
        service = Robolectric.buildService(MqttForegroundService.class, start).create();
        // the system refuses a foreground notification that has no small icon
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification().getSmallIcon());
    }
}
