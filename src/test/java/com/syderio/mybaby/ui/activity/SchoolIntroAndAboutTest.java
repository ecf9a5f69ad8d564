/*
 * Robolectric tests for the school profile screen and the About screen, each run against a local
 * TestServer stub. Every test registers its canned JSON answers before it builds the activity,
 * because building runs the screen's first request. The test then waits for the recorded request,
 * checks its query parameters, and polls the main thread with TestServer.awaitMain until the
 * answer is bound, and only then reads views. The ids stored at login (school s1, class c1) come
 * back as query parameters, which ties the setup to the path assertions.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The school introduction (profile and sharing) and the About screen (version, hotline, update). */
@RunWith(RobolectricTestRunner.class)
public class SchoolIntroAndAboutTest {
    /**
     * Each test gets a fresh TestServer through this rule, so canned answers and recorded requests
     * never carry over from one test to the next.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // The school id s1 and class id c1 stored here are the values the path assertions look
        // for, as schooId=s1, schoolId=s1 and classId=c1. Changing them means changing those
        // checks too.
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "c1");
    }

    /**
     * Reads a view's text. It throws if the id is missing from the screen or the view is not a
     * TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void schoolProfileShowsAndIsShared() throws Exception {
        // Environmen holds four comma-separated parts, one of them empty. Only EnvironmentState is
        // 1 among the gallery states, so only the environment section shows and ll_mien stays
        // hidden.
        server.ok("/api/School/GetSchoolProfile", "{\"SchoolId\":\"s1\",\"SchoolName\":\"阳光幼儿园\",\"Telephone\":\"020-12345678\","
                + "\"Address\":\"天河路1号\",\"Introduction\":\"一所温暖的幼儿园\",\"Environmen\":\"e1.jpg,e2.jpg,,e3.jpg\","
                + "\"EnvironmentState\":1,\"TeachState\":0,\"QualifyState\":0,\"HonorState\":0,"
                + "\"EnrollContent\":\"3-6岁儿童\",\"EnrollcontentState\":1,\"MonthlyFee\":\"2000元\",\"MonthlyState\":1,"
                + "\"ApplicationPeriod\":\"2024/03/01,2024/04/30\",\"ApplicationState\":1}");
        // The home grid (menu code 24) opens it with a plain intent.
        SchoolIntroducDetailActivity a = Robolectric.buildActivity(SchoolIntroducDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolIntroducDetailActivity.class)).setup().get();
        RecordedRequest req = server.await("/api/School/GetSchoolProfile");
        assertTrue(req.getPath(), req.getPath().contains("schooId=s1"));
        // Waits until the answer has been applied on the main thread. Every view assertion below
        // relies on that binding having happened.
        TestServer.awaitMain(() -> "阳光幼儿园".equals(text(a, R.id.tv_name)));
        assertEquals("一所温暖的幼儿园", text(a, R.id.tv_introduc));
        assertEquals("天河路1号", text(a, R.id.tv_address));
        assertEquals("020-12345678", text(a, R.id.tv_telphone));
        assertEquals("2000元", text(a, R.id.tv_money));
        // ApplicationPeriod's two comma-separated dates are rewritten with year, month and day
        // unit characters and joined by a dash.
        assertEquals("2024年03月01日-2024年04月30日", text(a, R.id.tv_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_environment).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_mien).getVisibility());
        // Three, not four: the empty part between the two adjacent commas is dropped rather than
        // shown as a blank picture.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_environment)).getAdapter().getItemCount());
        // Address, phone and introduction are present, so the no-data view stays hidden. Compare
        // the next test.
        assertEquals(View.GONE, a.findViewById(R.id.ll_nodata).getVisibility());

        // Share: the title bar's share opens the sheet; WeChat friends asks for a share id.
        a.findViewById(R.id.toolbar_subtitle).performClick();
        // popupContentView is a private field read by reflection. Renaming it in the activity
        // breaks this test at runtime, not at compile time.
        java.lang.reflect.Field content = SchoolIntroducDetailActivity.class.getDeclaredField("popupContentView");
        content.setAccessible(true);
        ((View) content.get(a)).findViewById(R.id.wechat_btn).performClick();
        RecordedRequest share = server.await("/api/School/ShareSchoolProfile");
        assertEquals("POST", share.getMethod());
        assertTrue(share.getPath(), share.getPath().contains("classId=c1"));
    }

    @Test
    public void aSchoolWithoutBasicInformationShowsTheNoDataView() {
        // The answer carries only id and name, with no address, phone or introduction.
        server.ok("/api/School/GetSchoolProfile", "{\"SchoolId\":\"s1\",\"SchoolName\":\"阳光幼儿园\"}");
        SchoolIntroducDetailActivity a = Robolectric.buildActivity(SchoolIntroducDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolIntroducDetailActivity.class)).setup().get();
        server.await("/api/School/GetSchoolProfile");
        TestServer.awaitMain(() -> a.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        // A missing address is shown as the placeholder text, and the introduction block is hidden
        // as well.
        assertEquals("暂无", text(a, R.id.tv_address));
        assertEquals(View.GONE, a.findViewById(R.id.ll_introduc).getVisibility());
    }

    /**
     * Builds the About screen. Its answers must already be registered, because setup sends the
     * version and hotline requests.
     */
    private AboutUsActivity openAbout() {
        // The Mine tab opens it with a plain intent.
        return Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
    }

    @Test
    public void aboutShowsTheVersionOffersANewerOneAndTheHotline() {
        // VERSONCODE 999 is above the test app's own version code, and ExceptSchools does not list
        // s1, so an update is offered.
        server.ok("/api/Verson/GetNewVerson", "{\"VERSIONNUMBER\":\"9.9.9\",\"VERSONCODE\":999,\"APPURL\":\"" + server.url()
                + "app.apk\",\"UPDATELOG\":\"修复问题\",\"ExceptSchools\":\"s7,s8\"}");
        // Three providers, the middle one with an empty PhoneNumber. The contact dialog therefore
        // lists 2.
        server.ok("/api/Parent/GetAgentPhoneNumber", "[{\"ServiceProvider\":\"客服\",\"PhoneNumber\":\"4001234567\"},"
                + "{\"ServiceProvider\":\"代理商\",\"PhoneNumber\":\"\"},{\"ServiceProvider\":\"园所\",\"PhoneNumber\":\"02088888888\"}]");
        AboutUsActivity a = openAbout();
        // The installed version name is shown at once, before any answer arrives.
        assertEquals("v" + AppUtils.getAppVersionName(), text(a, R.id.tv_version));
        RecordedRequest version = server.await("/api/Verson/GetNewVerson");
        // The request sends the app's own version code for the server to compare against.
        assertTrue(version.getPath(), version.getPath().contains("versonCode=" + AppUtils.getAppVersionCode()));
        TestServer.awaitMain(() -> "有新版本".equals(text(a, R.id.tv_version_3)));
        assertEquals("有新版本", text(a, R.id.tv_version_3));

        RecordedRequest hotline = server.await("/api/Parent/GetAgentPhoneNumber");
        assertTrue(hotline.getPath(), hotline.getPath().contains("schoolId=s1"));
        // Runs the pending main-thread work, so the hotline answer is in place before contact_us
        // opens the dialog.
        TestServer.settle();
        a.findViewById(R.id.contact_us).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView numbers = dialog.findViewById(R.id.rv_choose);
        assertEquals("numbers without a phone are left out", 2, numbers.getAdapter().getItemCount());

        // The version row restarts the app from its launch screen, as the code does.
        a.findViewById(R.id.rl_version).performClick();
        // The version row starts SplashActivity, the app's launch screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anExceptedSchoolIsNotOfferedTheUpdateButGetsTheHotline() {
        // s1 is one of the excepted schools, so the newer version is not offered even though its
        // code is higher.
        server.ok("/api/Verson/GetNewVerson", "{\"VERSIONNUMBER\":\"9.9.9\",\"VERSONCODE\":999,\"ExceptSchools\":\"s0,s1,s2\"}");
        server.ok("/api/Parent/GetAgentPhoneNumber", "[{\"ServiceProvider\":\"客服\",\"PhoneNumber\":\"4001234567\"}]");
        AboutUsActivity a = openAbout();
        server.await("/api/Verson/GetNewVerson");
        server.await("/api/Parent/GetAgentPhoneNumber");
        TestServer.settle();
        // An empty label means no update offer. The hotline is still loaded and listed.
        assertEquals("", text(a, R.id.tv_version_3));
        a.findViewById(R.id.contact_us).performClick();
        RecyclerView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.rv_choose);
        assertEquals(1, numbers.getAdapter().getItemCount());
    }

    @Test
    public void aSchoolWhoseIdIsOnlyPartOfAnExceptedIdIsOfferedTheUpdate() {
        // s12 and s13 contain s1 as a substring, yet the update is offered. The exception list is
        // therefore matched by whole entries, not by text containment.
        server.ok("/api/Verson/GetNewVerson", "{\"VERSIONNUMBER\":\"9.9.9\",\"VERSONCODE\":999,\"ExceptSchools\":\"s12,s13\"}");
        AboutUsActivity a = openAbout();
        server.await("/api/Verson/GetNewVerson");
        TestServer.awaitMain(() -> "有新版本".equals(text(a, R.id.tv_version_3)));
        assertEquals("有新版本", text(a, R.id.tv_version_3));
    }
}
