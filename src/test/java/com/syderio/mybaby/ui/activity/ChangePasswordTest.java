/*
 * Drives the password-change screen under Robolectric against a local test server. A stored login
 * supplies the user id and phone number, the typed passwords are submitted through the toolbar's
 * subtitle, and the first test checks the request, the success dialog and the hand-off to the
 * login screen. The second test checks that incomplete or mismatched input only raises a toast and
 * sends nothing.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.util.CommonUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password while logged in (MineNewFragment opens ModifyPwdActivity): then log in again. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * A rule field is created anew for each test method, so replies and recorded requests never
     * carry over between the two tests.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // Runs before each test so the screen opens as a logged-in user; u-1 is the id later
        // expected in the request path and cleared after the change.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
        // The screen fills its phone field from this stored number, which the first test reads
        // back from edt_phone.
        SPUtils.getInstance().put("userPhoneNum", "13800138000");
    }

    /**
     * setup takes the activity through create, start and resume, so views are inflated and
     * start-up work has run before a test touches them.
     */
    private ModifyPwdActivity open() {
        return Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)).setup().get();
    }

    /**
     * Sets the text directly, with no key events; enough for fields that are only read when the
     * form is submitted.
     */
    private static void type(ModifyPwdActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changesThePasswordAndSendsTheUserToLogIn() throws Exception {
        server.ok("/api/Account/UpdatePassword", "true");
        ModifyPwdActivity a = open();
        assertEquals("修改密码", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("13800138000", ((EditText) a.findViewById(R.id.edt_phone)).getText().toString());
        type(a, R.id.edt_secret_old, "old12345");
        type(a, R.id.edt_secret1, "new12345");
        type(a, R.id.edt_secret2, "new12345");
        // The toolbar's subtitle is this screen's submit action.
        a.findViewById(R.id.toolbar_subtitle).performClick();
        String path = server.await("/api/Account/UpdatePassword").getPath();
        // Both passwords must appear in the query as CommonUtils.md5 digests rather than as typed.
        assertTrue(path, path.contains("userId=u-1") && path.contains("pwd=" + CommonUtils.md5("old12345"))
                && path.contains("newPwd=" + CommonUtils.md5("new12345")));
        // The dialog is shown only after the reply is handled, so the main thread is polled until
        // its message view exists.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改成功，请重新登录", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent next = TestServer.awaitNext(a);
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Confirming sends the user to log in again, finishes this screen and leaves the stored
        // user id empty.
        assertEquals("", SPUtils.getInstance().getString("userId"));
    }

    @Test
    public void missingOrDifferentPasswordsAreRefused() {
        ModifyPwdActivity a = open();
        // Nothing is typed yet: the old-password check runs first, so its toast is the one shown.
        a.findViewById(R.id.toolbar_subtitle).performClick();
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_secret_old, "old12345");
        type(a, R.id.edt_secret1, "new12345");
        type(a, R.id.edt_secret2, "new99999");
        a.findViewById(R.id.toolbar_subtitle).performClick();
        // The two new passwords differ, so the mismatch toast replaces the earlier one.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // Lets pending work run before checking that neither refused submit reached the server.
        TestServer.settle();
        assertTrue(server.requests.isEmpty());
    }
}
