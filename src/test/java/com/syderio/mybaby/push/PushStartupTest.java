package com.syderio.mybaby.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.testing.MailboxTesting;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.receiver.TimerBroadCastReceiver;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.DummyActivity;
import com.syderio.mybaby.ui.activity.SplashActivity;
import com.syderio.pushlib.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Push start-up, opening a notification with the app running or not, the timer broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PushStartupTest {
    @Rule
    public TestServer server = new TestServer();

    final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        MailboxTesting.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Test
    public void startupRegistersPushThroughTheStandIns() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks();
        TestServer.settle();
        PushManager push = PushManager.getInstance();
        assertTrue(push.isEmasInited());
        assertEquals("parent", push.getConfig().getRole());
        // the EMAS stand-in refuses the registration: no device id is stored, none is reported
        assertEquals("", SPUtils.getInstance().getString("ali_device_id"));
        assertEquals("", push.getEmasDeviceId());
    }

    @Test
    public void deviceIdIsReportedToTheServer() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // the device id a successful push registration stores
        SPUtils.getInstance().put("ali_device_id", "dev-1");
        server.ok("/api/AlyAlbum/GetAlbumFileParms", "{\"PhotoParms\":{\"MaxLongSide\":1920,\"MaxSelectStorageSize\":20480,"
                + "\"MaxStorageSize\":1000,\"TurnQuality\":80},\"VideoParms\":{\"MaxLongSide\":1280,\"MaxStorageSize\":512000,"
                + "\"MaxRate\":2000,\"MaxTime\":300,\"MaxFrame\":30}}");
        server.ok("/api/Parent/GetHomeVM", "{\"Students\":[],\"WorkNumbers\":[],\"Ticket\":\"T1\",\"UserInfo\":{\"ExistPassword\":1}}");
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        String body = server.await("/api/AdmBase/UpClientInfo").getBody().readUtf8();
        assertTrue(body, body.contains("\"PushId\":\"dev-1\""));
        assertTrue(PushManager.getInstance().isEmasInited());
    }

    @Test
    public void notificationOpenedWhileTheAppRuns() {
        BaseApp.isStarted = true;
        ActivityController<DummyActivity> dummy = Robolectric.buildActivity(DummyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class)).create();
        assertTrue(dummy.get().isFinishing());
        assertNull(shadowOf(dummy.get()).getNextStartedActivity());
    }

    @Test
    public void notificationOpenedWhenTheAppIsNotStarted() {
        BaseApp.isStarted = false;
        ActivityController<DummyActivity> dummy = Robolectric.buildActivity(DummyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class)).create();
        assertTrue(dummy.get().isFinishing());
        Intent splash = shadowOf(dummy.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void timerBroadcasts() {
        TimerBroadCastReceiver receiver = new TimerBroadCastReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(Integer.valueOf(20027), events.get(0));
        ShadowLooper.idleMainLooper(59, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(events.toString(), events.contains(20100));

        events.clear();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Integer.valueOf(30010), events.get(0));
    }
}
