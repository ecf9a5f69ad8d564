/*
 * Checks the WeChat binding screen through a stubbed server that records the requests. The helper
 * opens the screen with the extras it gets after a WeChat login finds no account. One test enters
 * a phone number, asks for an SMS code, types the code and binds. It then checks that the SMS
 * message id and the tag reach the bind request, and that the returned ticket and confirm flag
 * come back. Another test taps the code button with no phone number. The last goes through the
 * personal information screen on a device with no WeChat app.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat bind: phone + SMS code bind the WeChat login; without the WeChat app the code says so. */
@RunWith(RobolectricTestRunner.class)
public class WXBindTest {
    /**
     * Requests go to this rule's server, which answers stubbed paths and records each request for
     * await and requestsTo.
     */
    @Rule
    public TestServer server = new TestServer();

    private WXBindActivity open() {
        // LoginActivityNew.openWxBindPage: the WeChat login found no account for this WeChat user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXBindActivity.class);
        intent.putExtra("type", "login");
        intent.putExtra("wxCode", "wx-code-1");
        // The tag comes back in the bind request as tag=tag-1, so the assertion below ties it to
        // this extra.
        intent.putExtra("tag", "tag-1");
        return Robolectric.buildActivity(WXBindActivity.class, intent).setup().get();
    }

    @Test
    public void bindsThePhoneToTheWeChatLogin() throws Exception {
        // The body is a JSON string; its value sms-7 is the message id that the bind request must
        // send as msgId.
        server.ok("/api/Account/GetSmsCode", "\"sms-7\"");
        // The Ticket is expected under cookieHeaderKey afterwards, and IsConfirm 1 is expected in
        // the result intent.
        server.ok("/api/Account/BandingWXTag", "{\"Ticket\":\"tk-7\",\"UserId\":\"u-7\",\"SchoolId\":\"sc-7\",\"IsConfirm\":1}");
        WXBindActivity a = open();
        assertEquals("微信绑定", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        // With the phone and code fields empty the bind button starts disabled; it is checked as
        // enabled only after both are filled.
        assertFalse(a.findViewById(R.id.btn_bind).isEnabled());
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13700137000");
        a.findViewById(R.id.cdtv_code).performClick();
        assertTrue(server.await("/api/Account/GetSmsCode").getPath().contains("strUser=13700137000"));
        // The code button turns disabled once the code response is handled on the main thread, so
        // msgId is known before the bind click.
        TestServer.awaitMain(() -> !a.findViewById(R.id.cdtv_code).isEnabled());
        ((EditText) a.findViewById(R.id.edt_vcode)).setText("2468");
        assertTrue(a.findViewById(R.id.btn_bind).isEnabled());
        a.findViewById(R.id.btn_bind).performClick();
        String path = server.await("/api/Account/BandingWXTag").getPath();
        assertTrue(path, path.contains("strUser=13700137000") && path.contains("msgId=sms-7")
                && path.contains("code=2468") && path.contains("tag=tag-1"));
        // The bind response is handled asynchronously, so the result and stored ticket are read
        // only once the activity is finishing.
        TestServer.awaitMain(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("IsConfirm", 0));
        assertEquals("tk-7", SPUtils.getInstance().getString(AppConstants.cookieHeaderKey));
    }

    @Test
    public void aWrongPhoneGetsNoCode() {
        WXBindActivity a = open();
        // No phone number was typed, so the click only shows the phone-format toast.
        a.findViewById(R.id.cdtv_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Settling lets queued work run, so a request sent late would still show up in the empty
        // check.
        TestServer.settle();
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void withoutTheWeChatAppBindingSaysSo() throws Exception {
        // The bind starts on the personal information screen (MineNewFragment opens it).
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
        // IsBandWX 0 is what the screen renders as 未绑定 in tv_weixin.
        server.ok("/api/Account/GetMyInfo", "{\"UserId\":\"u-1\",\"TrueName\":\"王芳\",\"Sex\":0,\"IsBandWX\":0}");
        PersonalInformationMainActivity p = Robolectric.buildActivity(PersonalInformationMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationMainActivity.class)).setup().get();
        server.await("/api/Account/GetMyInfo");
        // Waiting for the rendered info makes sure the click below acts on a loaded screen.
        TestServer.awaitMain(() -> "未绑定".contentEquals(((TextView) p.findViewById(R.id.tv_weixin)).getText()));
        p.findViewById(R.id.ll_07).performClick();
        assertEquals("未安装微信或安装的版本不支持", ShadowToast.getTextOfLatestToast());
        // Without the WeChat app the click starts no activity.
        assertEquals(null, shadowOf(p).getNextStartedActivity());
    }
}
