package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.WebJsBridge;
import com.syderio.mybaby.util.WebViewNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's web pages: one opened from the home grid, and the page's calls into the app through
 * the JavaScript interface (called here as the page calls them).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Rule
    public TestServer server = new TestServer();

    /** A screen to start the web page from, as the home screen does. */
    public static class Home extends BaseActivity {
    }

    /**
     * Runs before each test. The stored login and the two saved preferences feed the page URL and
     * the app info the bridge returns.
     */
    @Before
    public void login() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "c1");
        // This number comes back as the seventh field of call_app_info.
        com.blankj.utilcode.util.SPUtils.getInstance().put("userPhoneNum", "13800138000");
        com.blankj.utilcode.util.SPUtils.getInstance().put("defaultBabyName", "小明");
    }

    /** The system web view inside the page's X5 view (X5 runs on the system one without its core). */
    private static WebView web(WebViewActivity a) {
        // The cast holds only while X5 falls back to the system view. With its own core loaded,
        // getView returns a different class and this throws.
        return (WebView) a.mWebView.getView();
    }

    /** The health-records page of the home grid (menu code 26), opened the way the grid opens it. */
    private WebViewActivity openHealthRecords() {
        // The grid's navigator needs a started activity to launch from, so Home is fully set up
        // first.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        WebViewNavigator.openCmscHome(home);
        // getNextStartedActivity pops the intent. Building WebViewActivity from that same intent
        // keeps every extra the navigator put on it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aHomeGridPageLoadsFromTheServerWithTheToken() {
        WebViewActivity a = openHealthRecords();
        String url = shadowOf(web(a)).getLastLoadedUrl();
        // The base is the test server's URL, so the page loads from it. The parameters after "?"
        // carry the login ids.
        assertTrue(url, url.startsWith(server.url() + "mobileWeb/appCmscH5/#/pages/index/index?"));
        // These ids match the storeLogin call: u1 as parentId, b1 as studentId, s1 as schoolId.
        assertTrue(url, url.contains("parentId=u1") && url.contains("studentId=b1") && url.contains("schoolId=s1"));
        assertTrue(url, url.contains("token=ticket-1"));
        // The page draws its own title bar.
        assertEquals(android.view.View.GONE, a.mAppBar.getVisibility());
        // The page can only call the bridge if it is registered under JS_NAME.
        assertNotNull(shadowOf(web(a)).getJavascriptInterface(WebViewActivity.JS_NAME));
    }

    @Test
    public void thePageReadsTheAppInfoOpensScreensAndClosesItself() {
        WebViewActivity a = openHealthRecords();
        WebJsBridge bridge = (WebJsBridge) shadowOf(web(a)).getJavascriptInterface(WebViewActivity.JS_NAME);

        // The info is one comma-joined string, read by position. A stored value containing a comma
        // would shift every later field.
        String[] info = bridge.call_app_info().split(",");
        assertEquals("家长", info[0]);
        // The fifth value given to storeLogin comes back second. The others follow in the order
        // asserted here.
        assertEquals("c1", info[1]);
        assertEquals("b1", info[2]);
        assertEquals("ticket-1", info[3]);
        assertEquals("u1", info[4]);
        assertEquals("s1", info[5]);
        assertEquals("13800138000", info[6]);

        // Opening a screen: a video full screen.
        bridge.playVideo("https://media.example/v.mp4");
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewFullScreenActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.example/v.mp4", video.getStringExtra("url"));

        // Paying goes to the pay screen with the order; it stays unpaid there.
        bridge.openPayPage("album-7", 2, 9900L, 1, "李四", "13900139000", "广东广州", "天河路1号");
        // Only the intent is checked. Nothing is paid, so the order stays unpaid.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("album-7", pay.getStringExtra("albumId"));
        assertEquals(9900L, pay.getLongExtra("PAY_AMOUNT", 0));
        // The pay screen is given 3 as PAY_FOR, not the count of 2 the page passed.
        assertEquals(3, pay.getIntExtra("PAY_FOR", 0));

        // The top bar follows the page.
        bridge.hideTopBar(false);
        assertEquals(android.view.View.VISIBLE, a.mAppBar.getVisibility());

        bridge.closeCurrentPage();
        // Closing finishes the activity instead of navigating back in the web history.
        assertTrue(a.isFinishing());
    }

    /** Hears the events the page's tab switch posts (the main screen's handler, stood in here). */
    public static class TabEvents {
        final java.util.List<Integer> types = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.syderio.mybaby.model.bean.MessageEvent e) {
            types.add(e.getMessage());
        }
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class. A field inherited from
     * a superclass throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void thePageOpensAlbumScreensSwitchesTabsAndShares() throws Exception {
        WebViewActivity a = openHealthRecords();
        // The same bridge object the page gets, taken straight from the activity.
        WebJsBridge bridge = a.jsBridge;
        bridge.openBuyPage("album-7", 2);
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumMadeOrderMainActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("album-7", buy.getStringExtra("albumId"));
        // The album id and count are passed through unchanged.
        assertEquals(2, buy.getIntExtra("count", 0));
        // The page sends the child's name URL-encoded, then Base64-encoded.
        String name = android.util.Base64.encodeToString(java.net.URLEncoder.encode("小明", "UTF-8").getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        // The bridge has to undo both steps, Base64 first and then the URL encoding. The extra
        // then holds the plain name.
        bridge.openPreview("album-7", name);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumMadePreviewMainActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("小明", preview.getStringExtra("studentName"));

        TabEvents tabs = new TabEvents();
        // The subscriber must be registered before the switch calls, because events posted earlier
        // are not delivered to it.
        org.greenrobot.eventbus.EventBus.getDefault().register(tabs);
        bridge.changeMainPage(1);
        bridge.changeMainPage(4);
        // Tab 1 posts 30034 and tab 4 posts 30037, one event per call, in call order.
        assertEquals(java.util.Arrays.asList(30034, 30037), tabs.types);

        // Share: the page's title and link go to the share sheet, which opens over the page.
        bridge.showSharePopupWindow("{\"title\":\"校园开放日\",\"desc\":\"欢迎参观\",\"url\":\"https://pages.example/open.html\"}");
        // The share sheet is built later on the main thread, so the field is polled until it is
        // set. A missing field counts as not yet set.
        TestServer.awaitMain(() -> {
            try {
                return field(a, "sharePopup") != null;
            } catch (Exception e) {
                return false;
            }
        });
        Object sheet = field(a, "sharePopup");
        // The sheet's fields are private, so they are read by reflection.
        android.widget.PopupWindow window = (android.widget.PopupWindow) field(sheet, "popupWindow");
        assertTrue(window.isShowing());
        assertEquals("校园开放日", field(sheet, "title"));
        assertEquals("https://pages.example/open.html", field(sheet, "webpageUrl"));
        // Its WeChat entry closes the sheet and hands the link to the share SDK (not checked further).
        window.getContentView().findViewById(com.syderio.mybaby.R.id.tv_share_wechat).performClick();
        // The click closes the window before the hand-off to the share SDK.
        assertTrue(!window.isShowing());
    }

    private static ArrayList<LocalMedia> picked(String name) throws Exception {
        // The file is written to the app's cache dir so the upload reads real bytes, which
        // assertPut then compares.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        // Path and real path are both set, because the upload may read either one.
        m.setRealPath(f.getAbsolutePath());
        m.setMimeType("image/jpeg");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return list;
    }

    @Test
    public void aPickedImageIsUploadedAndItsAddressGoesBackToThePage() throws Exception {
        WebViewActivity a = openHealthRecords();
        WebJsBridge bridge = a.jsBridge;
        // The upload client the bridge sets up; the picture goes where the server said.
        bridge.initUploadClient();
        // Stubbed before the upload starts, because uploadPhotos requests the slots at once.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a1", "image/w1.jpg") + "]");
        // What the picker's result leads to once the image is compressed.
        ArrayList<LocalMedia> picture = picked("page.jpg");
        bridge.uploadPhotos(picture, null);
        RecordedRequest req = server.await("/api/AlyAlbum/CreateUploadImagesResponse");
        // num is the number of pictures: one picked, one slot asked for.
        assertTrue(req.getPath(), req.getPath().contains("num=1"));
        VodUploads.assertPut(server, "image/w1.jpg", new File(picture.get(0).getRealPath()));
        // The result is posted back to the main thread after the upload thread finishes, so the
        // test polls for it.
        TestServer.awaitMain(() -> shadowOf(web(a)).getLastEvaluatedJavascript() != null);
        // The address sent to the page ends with the object key of the slot the server gave. The
        // page's selectPicResult receives it after "2^".
        assertEquals("javascript:selectPicResult('2^https://cdn.example/image/w1.jpg')",
                shadowOf(web(a)).getLastEvaluatedJavascript());
    }

    @Test
    public void aRefusedUploadIsReportedAndNothingGoesToThePage() throws Exception {
        WebViewActivity a = openHealthRecords();
        WebJsBridge bridge = a.jsBridge;
        bridge.initUploadClient();
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a1", "image/w2.jpg") + "]");
        // The storage rejects the put for this key only, after the slot request has succeeded.
        VodUploads.refuse(server, "image/w2.jpg");
        bridge.uploadPhotos(picked("refused.jpg"), null);
        server.await("/api/AlyAlbum/CreateUploadImagesResponse");
        // The storage refuses the put.
        TestServer.awaitMain(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // On a refused upload, no JavaScript is evaluated at all.
        assertEquals(null, shadowOf(web(a)).getLastEvaluatedJavascript());
    }

    @Test
    public void picturesNeedThePermissionCallFirst() throws Exception {
        WebViewActivity a = openHealthRecords();
        // permissionGranted is static, so an earlier test can leave it true. It is reset to false
        // so the first-call path runs.
        java.lang.reflect.Field granted = WebJsBridge.class.getDeclaredField("permissionGranted");
        granted.setAccessible(true);
        granted.set(null, false);
        // Before the page's permission call, a pick only takes the permission; no picker opens.
        a.jsBridge.selectPic(3);
        // The first call only records the permission as granted, even though 3 pictures were asked
        // for.
        assertTrue((Boolean) granted.get(null));
        // No picker opens on that first call.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
