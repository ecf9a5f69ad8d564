/*
 * Tests the password step of phone login. The phone number arrives as an intent extra, and the
 * typed password is sent hashed with CommonUtils.md5. A good reply is followed by a client info
 * report, the ticket, user and school stored in preferences, and the main screen. In the failing
 * case an empty password stops before any request, and an error reply shows its msg as a toast,
 * sends no client info and opens nothing.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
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

/** Phone login, password step (opened by LoginFirstFragment's phone check) -> main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginStep2Test {
    @Rule
    public TestServer server = new TestServer();

    /**
     * The phone extra is the only input besides the password; the login request has to carry it as
     * strUser.
     */
    private LoginActivityStep2MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityStep2MainActivity.class);
        intent.putExtra("phone", "13800138000");
        return Robolectric.buildActivity(LoginActivityStep2MainActivity.class, intent).setup().get();
    }

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        server.ok("/api/Account/Login/", "{\"Ticket\":\"tk-1\",\"UserId\":\"u-1\",\"CellPhone\":\"13800138000\",\"SchoolId\":\"sc-1\",\"IsConfirm\":1,\"SchoolName\":\"阳光幼儿园\",\"Type\":1}");
        server.ok("/api/AdmBase/UpClientInfo", "true");
        LoginActivityStep2MainActivity a = open();
        ((EditText) a.findViewById(R.id.editTextSecret)).setText("abc12345");
        a.findViewById(R.id.btnLogin).performClick();
        String path = server.await("/api/Account/Login/").getPath();
        // The expected hash comes from the app's own md5 on the same text, so the assertion does
        // not depend on a fixed digest.
        assertTrue(path, path.contains("strUser=13800138000") && path.contains("strPwd=" + CommonUtils.md5("abc12345")));
        server.await("/api/AdmBase/UpClientInfo");
        // The test waits for hasLogined first, then idles the main looper a second so tasks posted
        // with up to that delay have run before the next started activity is read.
        TestServer.awaitMain(() -> SPUtils.getInstance().getBoolean("hasLogined"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = TestServer.awaitNext(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The ticket from the reply is stored under AppConstants.cookieHeaderKey, while the user
        // and school ids use the plain keys userId and schoolId.
        assertEquals("tk-1", SPUtils.getInstance().getString(AppConstants.cookieHeaderKey));
        assertEquals("u-1", SPUtils.getInstance().getString("userId"));
        assertEquals("sc-1", SPUtils.getInstance().getString("schoolId"));
    }

    @Test
    public void emptyOrWrongPasswordDoesNotLogIn() throws Exception {
        // This reply carries a non-success code 1001 and a msg, and the toast checked below must
        // contain that msg.
        server.on("/api/Account/Login/", "{\"code\":1001,\"msg\":\"密码错误\",\"data\":null}");
        LoginActivityStep2MainActivity a = open();
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No request was recorded at all, so the empty password check happens before any network
        // call.
        assertTrue(server.requests.isEmpty());

        ((EditText) a.findViewById(R.id.editTextSecret)).setText("abc00000");
        a.findViewById(R.id.btnLogin).performClick();
        server.await("/api/Account/Login/");
        // The toast text is wrapped in String.valueOf so the poll does not throw while no toast
        // exists yet.
        TestServer.awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码错误"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("密码错误"));
        // Letting pending work finish first means a late client info request or screen start would
        // still be caught by the two checks below.
        TestServer.settle();
        assertTrue(server.requestsTo("/api/AdmBase/UpClientInfo").isEmpty());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
