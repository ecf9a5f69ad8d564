/*
 * Robolectric tests for the reset-password screen against a stubbed server. The SMS request
 * returns a message id that must be sent back together with the typed code, and the new password
 * is sent as CommonUtils.md5 of what was typed. The second test shows that the local checks reject
 * a mismatched password and then a missing message id before any request is made.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.util.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Forgot password (from the login's password step): SMS code, new password, back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * The phone extra fills et_phone, and the SMS request is sent for that number.
     */
    private LoginForgetPWD01Activity open() {
        // LoginActivityStep2MainActivity passes the phone it was given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginForgetPWD01Activity.class);
        intent.putExtra("phone", "13800138000");
        return Robolectric.buildActivity(LoginForgetPWD01Activity.class, intent).setup().get();
    }

    private static void type(LoginForgetPWD01Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeAndGoesBack() throws Exception {
        // The JSON string reply becomes the msgId that the reset request sends back.
        server.ok("/api/Account/GetSmsCode", "\"sms-5\"");
        server.ok("/api/Account/UpdatePasswordByCode", "true");
        LoginForgetPWD01Activity a = open();
        assertEquals("13800138000", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        a.findViewById(R.id.countDownTextView).performClick();
        assertTrue(server.await("/api/Account/GetSmsCode").getPath().contains("strUser=13800138000"));
        // The countdown button is disabled once the code request has gone out.
        TestServer.awaitMain(() -> !a.findViewById(R.id.countDownTextView).isEnabled());

        type(a, R.id.et_pwd, "778899");
        type(a, R.id.edt_secret1, "new12345");
        type(a, R.id.edt_secret2, "new12345");
        a.findViewById(R.id.btn_login).performClick();
        String path = server.await("/api/Account/UpdatePasswordByCode").getPath();
        assertTrue(path, path.contains("strUser=13800138000") && path.contains("msgId=sms-5")
                && path.contains("code=778899") && path.contains("newPwd=" + CommonUtils.md5("new12345")));
        TestServer.awaitMain(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The screen does not finish when the success toast shows. It finishes only after the
        // clock moves 2 seconds forward.
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("back to the login", a.isFinishing());
    }

    @Test
    public void differentPasswordsOrNoCodeAreRefused() {
        LoginForgetPWD01Activity a = open();
        type(a, R.id.et_pwd, "778899");
        type(a, R.id.edt_secret1, "new12345");
        type(a, R.id.edt_secret2, "new99999");
        // The passwords must match first. After that, a missing message id is refused even though
        // a code has been typed, because no SMS was ever requested.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_secret2, "new12345");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码获取异常，请重新获取", ShadowToast.getTextOfLatestToast());
        // The screen is allowed to settle before the test checks that no request was made.
        TestServer.settle();
        assertTrue(server.requests.isEmpty());
    }
}
