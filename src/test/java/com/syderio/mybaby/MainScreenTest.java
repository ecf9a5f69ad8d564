/*
 * Drives MainActivity and the screens it opens against TestServer, starting each test from a
 * stored login and the home answer that answerHome registers. openMain starts main and waits until
 * home data is shown and start-up requests have settled, so each test begins from a loaded home
 * screen. The five tabs switch fragments kept by the PhotoFragmentHolder singleton, and shown()
 * judges which one is visible. Other tests cover picking a student in the side menu, logging out,
 * editing the home menu, the coupon countdown, and how the app reacts to session codes 10020 and
 * 10011 and to a re-login push. Controllers built by start() are destroyed after each test.
 */
package com.syderio.mybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.receiver.MyMessageReceiver;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.MenuManageActivity;
import com.syderio.mybaby.ui.fragment.PhotoFragmentHolder;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import com.syderio.mybaby.ui.testing.Screens;

/**
 * The main screen: home data, the five tabs, the student side menu, logout, the
 * stored-login start and the server's session codes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Tests register answers per path before the screen asks and read the recorded requests back
     * with await and requestsTo.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Every controller built by start(), kept so closeScreens can destroy each screen the test
     * opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void storeLogin() {
        // Clearing first makes the stored login below the only login state, whatever earlier tests
        // stored.
        SPUtils.getInstance().clear();
        // TICKET-1 is the ticket that code10011RenewsTheTicket expects the renewal request to
        // carry, and u1 is the user the home answer is loaded for.
        TestServer.storeLogin("TICKET-1", "u1", "sch1", "", "");
        // Registered for every test; a test that needs different home data registers its own
        // answer for that path, as the coupon and session-code tests do.
        server.answerHome();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                // A teardown that throws is ignored, so the loop still reaches the remaining
                // controllers and the test's result stands.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so activities started from recorded
        // intents (menu editor, splash target) can be built the same way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the activity's start-up requests are already
        // sent when it returns.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        // Runs main-thread tasks that are already due, so answers posted back during setup are
        // applied before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Opens MainActivity the way the login screens do and waits for the home data. */
    private MainActivity openMain() throws ClassNotFoundException {
        MainActivity main = (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The home request is sent during setup; await returns once it has arrived at the server.
        server.await("/api/Parent/GetHomeVM");
        TextView name = main.findViewById(R.id.tv_true_name);
        // The name text changes only after the home answer is handled on the main thread, so it is
        // the signal that home data is in place.
        TestServer.awaitMain(() -> "小明(大一班)".contentEquals(name.getText()));
        // The license-count request is also awaited, so no test begins while it is still running.
        server.await("/api/SchoolLicense/NeedLicenseCount_1");
        // Lets remaining background answers arrive, so each test starts with no start-up request
        // still in flight.
        TestServer.settle();
        return main;
    }

    private static View tab(Activity main, int index) {
        // Each child of the tab bar is one tab; this suite uses 0 for the main page, 1 for
        // information, 2 for the student page, 3 for messages and 4 for the mine page.
        return ((ViewGroup) main.findViewById(R.id.tabs_indicator)).getChildAt(index);
    }

    private static boolean shown(Fragment fragment) {
        // Tabs hide and show added fragments, so being added is not enough: a fragment counts as
        // shown only when it is also not hidden and has a view.
        return fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null;
    }

    @Test
    public void startWithStoredLoginOpensMainDirectly() throws Exception {
        // a school photo limit of 5 MB, loaded with the home data, leaves the splash's wait as it is
        server.ok("/api/AlyAlbum/GetAlbumFileParms", "{\"PhotoParms\":{\"MaxLongSide\":1920,\"MaxSelectStorageSize\":10.0,"
                + "\"MaxStorageSize\":5.0},\"VideoParms\":{\"MaxLongSide\":1280,\"MaxStorageSize\":500,\"MaxRate\":2000,"
                + "\"MaxTime\":300,\"MaxFrame\":30}}");
        // Main is opened first so the home data, and with it the photo limits above, is loaded
        // before the launcher intent runs.
        openMain();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the intent for the manifest's launcher activity, the
        // splash screen.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash waits splashShowMs before moving on; idling 100 ms past that makes sure its
        // delayed task has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.splashShowMs + 100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // With a login stored, the splash goes straight to main and skips both the guide and the
        // login screen.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheDefaultStudentAndTheMenuGrid() throws Exception {
        MainActivity main = openMain();
        assertEquals("s1", SPUtils.getInstance().getString("defaultBabyID"));
        RecyclerView menu = main.findViewById(R.id.recycleview);
        // the server's two entries plus the fixed "more" entry
        assertEquals(3, menu.getAdapter().getItemCount());
        // The main-page fragment is the visible one right after opening main, before any tab is
        // tapped.
        assertTrue(shown(PhotoFragmentHolder.getInstance().getMainFragment()));
    }

    @Test
    public void eachOfTheFiveTabsShowsItsFragment() throws Exception {
        MainActivity main = openMain();
        PhotoFragmentHolder holder = PhotoFragmentHolder.getInstance();

        // The category answer is registered before the tab is tapped, because showing the
        // information page sends this request.
        server.ok("/api/AppContent/GetCategoryList", "[{\"ID\":\"a\",\"Name\":\"育儿\"},{\"ID\":\"b\",\"Name\":\"健康\"}]");
        tab(main, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(holder.getInformationMainFragment()));
        // Switching tabs hides the previous page, so the main-page fragment must no longer count
        // as shown.
        assertFalse(shown(holder.getMainFragment()));
        server.await("/api/AppContent/GetCategoryList");
        ViewPager articles = holder.getInformationMainFragment().getView().findViewById(R.id.vp_content);
        // the fixed first page plus the server's two categories
        TestServer.awaitMain(() -> articles.getAdapter() != null);
        // With categories a and b the adapter holds 1 + 2 = 3 pages.
        assertEquals(3, articles.getAdapter().getCount());

        tab(main, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(holder.getHomeFragment()));
        server.await("/api/Album/GetStudentFilesCount");
        TextView photos = main.findViewById(R.id.tv_count_photo);
        // The count text is the student's file count over the limit, filled in after the
        // files-count answer is handled.
        TestServer.awaitMain(() -> "250/500".contentEquals(photos.getText()));
        assertEquals("250/500", photos.getText().toString());
        assertEquals("小明", ((TextView) holder.getHomeFragment().getView().findViewById(R.id.tv_name)).getText().toString());

        tab(main, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(holder.getMessageFragment()));
        // The message page loads its counts on a refresh event (its loadData is empty).
        server.ok("/api/Album/GetParentAppMessagePageData", "{\"NewLikeCount\":0,\"NewCommentCount\":0}");
        // The unread entry with Type 3 is expected to put its Title into tv_content_03, the field
        // read below.
        server.ok("/api/Message/GetNRMsgCountV2", "[{\"Type\":3,\"Title\":\"明天停课\",\"NoReadCount\":5,\"LastMsgTime\":\"2026-12-14 08:00:00\"}]");
        // Both answers are registered before the event is posted, because the refresh sends its
        // requests as soon as it is handled.
        EventBus.getDefault().post(new MessageEvent(20004));
        TextView notice = holder.getMessageFragment().getView().findViewById(R.id.tv_content_03);
        TestServer.awaitMain(() -> "明天停课".contentEquals(notice.getText()));
        assertEquals("明天停课", notice.getText().toString());

        tab(main, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(holder.getMineNewFragment()));
        TextView phone = holder.getMineNewFragment().getView().findViewById(R.id.tv_phone);
        // The mine page shows the phone number from the stored and loaded user data, the same
        // number LoginTest logs in with.
        assertEquals("13800000001", phone.getText().toString());

        tab(main, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(holder.getMainFragment()));
        // Returning to tab 0 must show the main page again and hide the page of the last tab.
        assertFalse(shown(holder.getMineNewFragment()));
    }

    @Test
    public void couponToDoCountsDownTheServersSeconds() throws Exception {
        // The same student as the default home data, plus one WorkNumbers entry whose
        // CouponCountdownSeconds of 3600 drives the subtitle below.
        server.ok("/api/Parent/GetHomeVM", "{\"AdImgInfos\":[],\"Students\":[{\"STUDENT_ID\":\"s1\",\"STUDENTNAME\":\"小明\","
                + "\"CLASS_ID\":\"c1\",\"CLASSNAME\":\"大一班\",\"SchoolId\":\"sch1\",\"SchoolName\":\"阳光幼儿园\",\"STATUS\":0,\"Sex\":1}],"
                + "\"WorkNumbers\":[{\"Type\":7,\"Number\":1,\"CouponState\":0,\"CouponCountdownSeconds\":3600}],"
                + "\"Ticket\":\"TICKET-2\",\"IsLiveMode\":false,\"UserInfo\":{\"USER_ID\":\"u1\",\"SCHOOL_ID\":\"sch1\",\"ExistPassword\":1}}");
        openMain();
        TextView coupon = PhotoFragmentHolder.getInstance().getMainFragment().getView().findViewById(R.id.tvSubTitle);
        // 3600 seconds is shown as hours, minutes and seconds: 3600 s → 01:00:00.
        assertEquals("相册优惠券01:00:00后过期。", coupon.getText().toString());
        // Advancing the looper's clock by one second must run one tick of the countdown, turning
        // 3600 into 3599 s, that is 00:59:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("相册优惠券00:59:59后过期。", coupon.getText().toString());
    }

    @Test
    public void moreEntryOfTheHomeGridOpensTheMenuEditorWhichSavesTheChoice() throws Exception {
        // One group with a single child, Id 2, marked IsDefault 1; saving the editor without
        // changes should send exactly that id.
        server.ok("/api/AppFrame/GetUserAppFrame", "[{\"Id\":1,\"Name\":\"常用\",\"Code\":\"p\","
                + "\"Children\":[{\"Id\":2,\"Name\":\"出入记录\",\"Code\":\"11\",\"IsDefault\":1}]}]");
        MainActivity main = openMain();
        RecyclerView menu = main.findViewById(R.id.recycleview);
        // Under Robolectric the list is never laid out on its own, so it is measured and laid out
        // by hand; without this, findViewHolderForAdapterPosition returns null.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 1000);
        // Position 2 is the fixed "more" entry after the server's two menu entries, the third item
        // counted in homeShowsTheDefaultStudentAndTheMenuGrid.
        menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_menu).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuManageActivity.class.getName(), next.getComponent().getClassName());

        MenuManageActivity editor = (MenuManageActivity) start(next);
        server.await("/api/AppFrame/GetUserAppFrame");
        // The editor's frame list must be loaded before its toolbar button is used, or there would
        // be no ids to save.
        TestServer.settle();
        // The first tap switches the editor into editing, and the button label changes to the
        // confirm text.
        editor.mToolbarSubTitle.performClick();
        assertEquals("确定", editor.mToolbarSubTitle.getText().toString());
        editor.mToolbarSubTitle.performClick();
        // The second tap saves: the save request carries the chosen ids, here only frameIds=2 from
        // the loaded list.
        assertTrue(server.await("/api/AppFrame/SetUserAppFrame").getPath().contains("frameIds=2"));
        // After saving, the button label goes back to the edit text, so the editor can be entered
        // again.
        assertEquals("编辑", editor.mToolbarSubTitle.getText().toString());
    }

    @Test
    public void pickingAnotherStudentInTheSideMenuReloadsHomeForThatStudent() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.ll_head).performClick();
        // Advances the clock by 500 ms so delayed work from opening the side menu has run before
        // the student list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView students = main.findViewById(R.id.mStudentRecyclerView);
        // The home answer registered by answerHome lists two students, s1 and s2.
        assertEquals(2, students.getAdapter().getItemCount());
        // Laid out by hand so view holders exist; otherwise the row at position 1 could not be
        // clicked.
        students.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        students.layout(0, 0, 600, 1200);
        // The home request count before the tap lets the test tell a new reload apart from the
        // requests made while opening main.
        int before = server.requestsTo("/api/Parent/GetHomeVM").size();

        students.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestServer.awaitMain(() -> server.requestsTo("/api/Parent/GetHomeVM").size() > before);
        List<RecordedRequest> homeRequests = server.requestsTo("/api/Parent/GetHomeVM");
        // The newest home request must be for the picked student, s2, not the stored default s1.
        assertTrue(homeRequests.get(homeRequests.size() - 1).getPath().contains("studentId=s2"));
        TextView name = main.findViewById(R.id.tv_true_name);
        TestServer.awaitMain(() -> "小红(中二班)".contentEquals(name.getText()));
        assertEquals("小红(中二班)", name.getText().toString());
        // The picked student's class, c2, replaces the stored default class c1.
        assertEquals("c2", SPUtils.getInstance().getString("defaultClassID"));
    }

    @Test
    public void logoutInTheSideMenuClearsTheLoginAndOpensLogin() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.mLogoutTextView).performClick();
        // The confirmation dialog is shown on the main thread, so the looper is idled before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Screens.find locates the confirm button by its text in the dialog's view tree, since the
        // dialog layout is not known here.
        Screens.find(confirm.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        // Main finishes itself, so Back from the login screen does not return to a logged-out
        // main.
        assertTrue(main.isFinishing());
        SPUtils sp = SPUtils.getInstance();
        assertFalse(sp.getBoolean("hasLogined"));
        // SPUtils.getString returns "" for a missing key, so "" here means the ticket, user and
        // default student were removed or blanked.
        assertEquals("", sp.getString(AppConstants.cookieHeaderKey));
        assertEquals("", sp.getString("userId"));
        assertEquals("", sp.getString("defaultBabyID"));
    }

    @Test
    public void loginExpiredCode10020AsksToLogInAgain() throws Exception {
        // Code 10020 in the envelope answers the first home request, so main never gets its data
        // and openMain cannot be used.
        server.on("/api/Parent/GetHomeVM", "{\"code\":10020,\"msg\":\"登录已过期\",\"data\":null}");
        MainActivity main = (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        server.await("/api/Parent/GetHomeVM");
        // The dialog is raised when the answer is handled, so the test waits until one exists and
        // is showing.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.find(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        // After confirming, the stored login is cleared just as logout does, and the login screen
        // opens.
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        assertEquals("", SPUtils.getInstance().getString(AppConstants.cookieHeaderKey));
    }

    @Test
    public void reloginPushAsksToLogInAgain() throws Exception {
        MainActivity main = openMain();
        // onMessage is a protected receiver callback, so an anonymous subclass is used to call it
        // with a hand-built push message carrying main as the context.
        new MyMessageReceiver() {
            void deliver() {
                CPushMessage message = new CPushMessage();
                message.setContent("请重新登录");
                onMessage(main, message);
            }
        }.deliver();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Screens.texts gathers the texts in the dialog's view tree; the expected sentence must be
        // among them.
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("登录已过期，请重新登录"));
        Screens.find(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog leads to the start screen with hasLogined cleared, as for code
        // 10020.
        assertEquals(LoginActivityNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void code10011RenewsTheTicket() throws Exception {
        // Code 10011 from home leads to a ticket renewal instead of a dialog; the renewal answer
        // returns the new ticket in data.
        server.on("/api/Parent/GetHomeVM", "{\"code\":10011,\"msg\":\"请重新登录\",\"data\":null}");
        server.on("/api/Account/GetNewToken", "{\"code\":200,\"msg\":\"ok\",\"data\":\"TICKET-NEW\"}");
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecordedRequest renew = server.await("/api/Account/GetNewToken");
        // The renewal request carries the stored ticket, TICKET-1 from storeLogin.
        assertTrue(renew.getPath().contains("TICKET-1"));
        // The new ticket is written after the renewal answer is handled, so the test waits until
        // the stored value changes.
        TestServer.awaitMain(() -> "TICKET-NEW".equals(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey)));
        assertEquals("TICKET-NEW", SPUtils.getInstance().getString(AppConstants.cookieHeaderKey));
    }
}
