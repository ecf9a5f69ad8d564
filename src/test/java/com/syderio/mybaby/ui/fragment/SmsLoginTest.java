/*
 * Drives SMS-code login on a LoginSecondFragment placed in a bare BaseActivity, against the test
 * server. open() builds the host and adds the fragment, and type() fills its fields. In the main
 * flow the code reply's id is sent back with the typed code, and the login stores the user and
 * moves on to MainActivity. The other tests cover the agreement dialog's link and local checks
 * that stop any request.
 */
package com.syderio.mybaby.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * SMS-code login (LoginSecondFragment with LoginPresenter3). No screen of the app hosts this
 * fragment, so the test puts it on a plain BaseActivity, the kind of host its presenter needs.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Both are set by open(), which each test calls before touching views.
     */
    private BaseActivity host;
    private LoginSecondFragment fragment;

    private void open() {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        fragment = new LoginSecondFragment();
        // commitNow adds the fragment at once, so getView() is not null when type() runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void type(int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    @Test
    public void logsInWithTheSmsCodeAndOpensTheMainScreen() throws Exception {
        // The reply body is the JSON string "sms-9", which the login request must send back as
        // msgId.
        server.ok("/api/Account/GetSmsCode", "\"sms-9\"");
        server.ok("/api/Account/LoginByCode", "{\"Ticket\":\"tk-2\",\"UserId\":\"u-2\",\"SchoolId\":\"sc-2\",\"IsConfirm\":1,\"SchoolName\":\"阳光幼儿园\",\"Type\":1}");
        server.ok("/api/AdmBase/UpClientInfo", "true");
        open();
        type(R.id.loginActivity_editTextAccount, "13900139000");
        fragment.getView().findViewById(R.id.loginActivity_countDownTextView).performClick();
        assertTrue(server.await("/api/Account/GetSmsCode").getPath().contains("strUser=13900139000"));
        // Once the code is sent, the countdown control is disabled, so it cannot be tapped again
        // while it counts.
        TestServer.awaitMain(() -> !fragment.getView().findViewById(R.id.loginActivity_countDownTextView).isEnabled());
        assertFalse(fragment.getView().findViewById(R.id.loginActivity_countDownTextView).isEnabled());

        type(R.id.loginActivity_editTextCode, "4321");
        fragment.getView().findViewById(R.id.loginActivity_btnLogin).performClick();
        String path = server.await("/api/Account/LoginByCode").getPath();
        // All three values must be in one login request: the phone number, the msgId from the code
        // reply and the typed code 4321.
        assertTrue(path, path.contains("strUser=13900139000") && path.contains("msgId=sms-9") && path.contains("code=4321"));
        server.await("/api/AdmBase/UpClientInfo");
        // The UserId "u-2" from the login reply ends up in SPUtils under "userId".
        TestServer.awaitMain(() -> "u-2".equals(SPUtils.getInstance().getString("userId")));
        TestServer.settle();
        // Moves the main looper 1 second ahead so work posted with a delay can run before the next
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = TestServer.awaitNext(host);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("hasLogined"));
    }

    @Test
    public void agreementDialogOpensTheUserAgreement() {
        open();
        fragment.getView().findViewById(R.id.tv_agreement).performClick();
        // dialog is a field of the fragment, set by the agreement tap above; content6 is the item
        // that opens the agreement page.
        fragment.dialog.findViewById(R.id.content6).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("read/index_two.html"));
    }

    @Test
    public void wrongPhoneOrMissingCodeIsRefused() {
        open();
        // Seven digits, which fails the phone number check before any code is asked for.
        type(R.id.loginActivity_editTextAccount, "1390013");
        fragment.getView().findViewById(R.id.loginActivity_countDownTextView).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.loginActivity_editTextAccount, "13900139000");
        fragment.getView().findViewById(R.id.loginActivity_btnLogin).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // Neither the code request nor the login reached the server; both were stopped by the
        // local checks.
        assertTrue(server.requests.isEmpty());
    }
}
