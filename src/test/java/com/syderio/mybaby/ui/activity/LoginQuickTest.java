/*
 * Drives the SMS login screen under Robolectric against the local test server. Each test stubs the
 * code and login replies, types a phone number, taps the code button, waits for that button to
 * turn disabled, enters a code and taps login, then reads the started screen. The message id in
 * the code reply must come back in the login request, so the code step has to settle before login
 * is tapped. The login reply's IsConfirm picks the next screen: 1 leads to MainActivity with the
 * user stored in preferences, and 0 leads to student binding.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Quick (SMS) login screen with LoginQuickPresenter. No screen of the app opens it, so the test
 * starts it with a plain intent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginQuickTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Creates, starts and resumes the activity with an intent that names only the class, so the
     * screen gets no extras.
     */
    private LoginQuickActivity open() {
        return Robolectric.buildActivity(LoginQuickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginQuickActivity.class)).setup().get();
    }

    @Test
    public void logsInWithTheSmsCode() throws Exception {
        // The quoted string sms-3 is the message id that the login request is later checked to
        // carry as msgId.
        server.ok("/api/Account/GetSmsCode", "\"sms-3\"");
        server.ok("/api/Account/LoginByCode", "{\"Ticket\":\"tk-9\",\"UserId\":\"u-9\",\"SchoolId\":\"sc-9\",\"IsConfirm\":1,\"Type\":1}");
        LoginQuickActivity a = open();
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13600136000");
        a.findViewById(R.id.tv_code).performClick();
        assertTrue(server.await("/api/Account/GetSmsCode").getPath().contains("strUser=13600136000"));
        // Polling on the main thread until the code button is disabled lets the code reply reach
        // the screen before login is tapped.
        TestServer.awaitMain(() -> !a.findViewById(R.id.tv_code).isEnabled());
        ((EditText) a.findViewById(R.id.edt_secret)).setText("1357");
        a.findViewById(R.id.btnLogin).performClick();
        String path = server.await("/api/Account/LoginByCode").getPath();
        // Passing the path as the assertion message shows the whole query when any of the phone,
        // message id or code is missing.
        assertTrue(path, path.contains("strUser=13600136000") && path.contains("msgId=sms-3") && path.contains("code=1357"));
        Intent next = TestServer.awaitNext(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-9", SPUtils.getInstance().getString("userId"));
        assertTrue(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void unconfirmedAccountGoesToStudentBinding() throws Exception {
        server.ok("/api/Account/GetSmsCode", "\"sms-4\"");
        server.ok("/api/Account/LoginByCode", "{\"Ticket\":\"tk-8\",\"UserId\":\"u-8\",\"SchoolId\":\"sc-8\",\"IsConfirm\":0}");
        LoginQuickActivity a = open();
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13600136000");
        // Tapping login before any code was asked for only shows the code prompt toast; the test
        // then goes through the normal code flow on the same screen.
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_code).performClick();
        server.await("/api/Account/GetSmsCode");
        TestServer.awaitMain(() -> !a.findViewById(R.id.tv_code).isEnabled());
        ((EditText) a.findViewById(R.id.edt_secret)).setText("1357");
        a.findViewById(R.id.btnLogin).performClick();
        Intent next = TestServer.awaitNext(a);
        // With IsConfirm 0 the reply's UserId is checked as the userId extra of the binding
        // intent, not in preferences.
        assertEquals(BindStudentMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u-8", next.getStringExtra("userId"));
    }
}
