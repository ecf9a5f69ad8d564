/*
 * Walks the registration screen. A valid phone number lets the SMS code be requested, and the code
 * button then counts down. The register button sends the phone, the token returned by the code
 * request and the MD5 of the password, and then opens student binding. Failed checks show toasts
 * and send nothing. Each test builds a new screen with open and fills fields with type.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.util.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Registration: phone, SMS code (countdown), passwords, the account is created, then binding. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public TestServer server = new TestServer();

    private RegisterMainActivity open() {
        // LoginActivityNew and LoginFirstFragment open it with a plain intent.
        return Robolectric.buildActivity(RegisterMainActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterMainActivity.class)).setup().get();
    }

    /**
     * setText fires any text watchers on the field, as typing would.
     */
    private static void type(RegisterMainActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersAndGoesOnToBindAStudent() throws Exception {
        // The SMS endpoint answers a token string, which must come back in the register body.
        server.ok("/api/Account/GetSmsCode", "\"sms-token-1\"");
        server.ok("/api/Account/Register", "\"user-42\"");
        RegisterMainActivity a = open();
        type(a, R.id.editTextName, "王芳");
        type(a, R.id.editTextPhone, "13800138000");
        TextView code = a.findViewById(R.id.tv_code);
        code.performClick();
        RecordedRequest sms = server.await("/api/Account/GetSmsCode");
        // The phone number is sent as strUser.
        assertTrue(sms.getPath(), sms.getPath().contains("strUser=13800138000"));
        // The countdown starts on the main thread after the answer: the button is disabled and its
        // text ends in s.
        TestServer.awaitMain(() -> !code.isEnabled());
        assertFalse("the countdown runs", code.isEnabled());
        assertTrue(code.getText().toString(), code.getText().toString().endsWith("s"));

        type(a, R.id.editTextVerificationCode, "123456");
        type(a, R.id.editTextPassword, "abc12345");
        type(a, R.id.editTextPassword2, "abc12345");
        a.findViewById(R.id.btnRegister).performClick();
        String body = server.await("/api/Account/Register").getBody().readUtf8();
        assertTrue(body, body.contains("13800138000"));
        assertTrue(body, body.contains("sms-token-1"));
        // The body carries the MD5 of the password as computed by CommonUtils.md5.
        assertTrue(body, body.contains(CommonUtils.md5("abc12345")));

        // The user id returned by Register is passed on as userId, and the register screen
        // finishes.
        Intent next = TestServer.awaitNext(a);
        assertEquals(RegisterBindStudentMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user-42", next.getStringExtra("userId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyOrWrongPhoneSendsNoCode() {
        RegisterMainActivity a = open();
        // With an empty phone the tap stops at the first toast.
        a.findViewById(R.id.tv_code).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        // A five-digit number fails the format check and shows the second toast.
        type(a, R.id.editTextPhone, "12345");
        a.findViewById(R.id.tv_code).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // Neither tap reached the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void passwordsThatDifferOrBreakTheRuleAreRefused() throws Exception {
        // The register button ignores a tap within 1 s of the last one (CommonUtils.isFastClick).
        Thread.sleep(1100);
        server.ok("/api/Account/GetSmsCode", "\"sms-token-1\"");
        RegisterMainActivity a = open();
        type(a, R.id.editTextName, "王芳");
        type(a, R.id.editTextPhone, "13800138000");
        a.findViewById(R.id.tv_code).performClick();
        server.await("/api/Account/GetSmsCode");
        TestServer.awaitMain(() -> !a.findViewById(R.id.tv_code).isEnabled());
        type(a, R.id.editTextVerificationCode, "123456");

        type(a, R.id.editTextPassword, "abc12345");
        // The two password fields differ, so the tap stops at the mismatch toast before any
        // register request.
        type(a, R.id.editTextPassword2, "abc99999");
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        // Letters only: the rule (AppConstants.passwordPattern) flags it when the field is left.
        EditText password = a.findViewById(R.id.editTextPassword);
        // The field takes focus first, so that moving focus to the second field afterwards counts
        // as leaving it.
        password.requestFocus();
        password.setText("abcdefgh");
        a.findViewById(R.id.editTextPassword2).requestFocus();
        // view_05 is the warning that becomes visible once the rule fails.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_05).getVisibility());
        a.findViewById(R.id.btnRegister).performClick();
        assertEquals("密码不符合要求", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // Only the SMS request went out; Register was never called.
        assertTrue(server.requestsTo("/api/Account/Register").isEmpty());
    }
}
