package com.syderio.mybaby.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.testing.MailboxTesting;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.receiver.PushMessageReceiver;
import com.syderio.mybaby.receiver.TimerBroadCastReceiver;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;
import com.syderio.mybaby.ui.activity.AlbumMadeTaskMainActivity;
import com.syderio.mybaby.ui.activity.AlbumModeAddPhotoMainActivity;
import com.syderio.mybaby.ui.activity.DummyActivity;
import com.syderio.mybaby.ui.activity.SplashActivity;
import com.syderio.mybaby.ui.testing.Picked;
import com.syderio.mybaby.ui.testing.Screens;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import cn.jpush.android.api.NotificationMessage;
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

    /** The app as Android creates it for a tapped push in a new process, when the agreement was
     *  accepted on an earlier run: the flag is stored, no screen of the app has run. */
    public static class AgreedEarlierApp extends MyApp {
        @Override
        public void onCreate() {
            SPUtils.getInstance().put(AppConstants.showAgreementKey, true, true);
            vodUploadClient = null;
            super.onCreate();
        }
    }

    @Test
    @Config(application = AgreedEarlierApp.class)
    public void albumTaskPushStartsTheAppAndMissingPhotosUpload() throws Exception {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        server.ok("/api/AlbumMade/GetPageStudentAlbum", "{\"Total\":1,\"ListObj\":["
                + "{\"AlbumId\":\"a4\",\"StudentName\":\"Tom\",\"ClassName\":\"Class 1\",\"State\":0,\"IsExpire\":0,\"Type\":1,\"NeedPhotoCount\":1}]}");
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "v1", "image/t1.jpg") + "]");
        server.ok("/api/AlbumMade/AddPhotos", "true");
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"type\":35}";
        new PushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        AlbumMadeTaskMainActivity tasks = Robolectric.buildActivity(AlbumMadeTaskMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.await("/api/AlbumMade/GetPageStudentAlbum");
        // "补全照片", one photo picked, "立即上传"
        TestServer.settle();
        Screens.laidOut(tasks.findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.for_btn_1).performClick();
        AlbumModeAddPhotoMainActivity add = Robolectric.buildActivity(AlbumModeAddPhotoMainActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        Screens.forgetPictureTaps();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestServer.settle();
        Screens.laidOut(add.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, Picked.photo("task.jpg", 400, 300));
        TextView upload = add.findViewById(R.id.tv_remain_count);
        TestServer.awaitMain(() -> "立即上传".equals(upload.getText().toString()));
        upload.performClick();
        assertEquals("PUT", server.await("/" + VodUploads.BUCKET + "/image/t1.jpg").getMethod());
        assertTrue(server.await("/api/AlbumMade/AddPhotos").getBody().readUtf8().contains("image/t1.jpg"));
    }
}
