/*
 * Drives the personal-information screen under Robolectric against a stubbed HTTP server. Each
 * test seeds a stored login, serves a canned GetMyInfo profile, builds the activity and waits for
 * the name field to fill before acting. The tests then follow taps through the name editor, the
 * sex picker, the WeChat unbind dialog and the account-cancellation dialogs. They check both the
 * visible text and the bodies or paths of the requests the screen sends. A child activity's result
 * is handed back to the parent by hand with receiveResult.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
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
import org.robolectric.shadows.ShadowToast;
import com.syderio.mybaby.ui.testing.Screens;

/** The parent's personal information (MineNewFragment opens it): view, edit, WeChat, cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Canned profile. Sex 0 and IsBandWX 1 drive the sex label and the WeChat row, and the
     * birthday carries a time part that the screen must cut down to the date. One test derives a
     * variant with String.replace on the birthday text, so that text must stay unique in the JSON.
     */
    private static final String ME = "{\"UserId\":\"u-1\",\"Account\":\"13800138000\",\"TrueName\":\"王芳\",\"NikeName\":\"芳芳\",\"Sex\":0,"
            + "\"Birthday\":\"1990-03-04T00:00:00\",\"Sign\":\"你好\",\"IsBandWX\":1}";

    @Before
    public void login() {
        // The cancellation tests expect the stored userId to be u-1 before cancelling, so these
        // values and those assertions change together.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
        SPUtils.getInstance().put("userPhoneNum", "13800138000");
    }

    /**
     * The profile stub is registered before setup() because the activity asks for it while being
     * created. Waiting first for the request and then for the name on the main thread keeps later
     * assertions from racing the asynchronous response.
     */
    private PersonalInformationMainActivity open() {
        server.ok("/api/Account/GetMyInfo", ME);
        PersonalInformationMainActivity a = Robolectric.buildActivity(PersonalInformationMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationMainActivity.class)).setup().get();
        server.await("/api/Account/GetMyInfo");
        TestServer.awaitMain(() -> "王芳".contentEquals(((TextView) a.findViewById(R.id.tv_name)).getText()));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndEditsTheInformation() throws Exception {
        // Registered up front because the name edit and the sex change both post to UpdateMyInfo.
        server.ok("/api/Account/UpdateMyInfo", "true");
        PersonalInformationMainActivity a = open();
        assertEquals("13800138000", text(a, R.id.tv_account));
        // Sex 0 maps to this label, and the birthday's time part has been dropped from the profile
        // value.
        assertEquals("女", text(a, R.id.tv_sex));
        assertEquals("1990-03-04", text(a, R.id.tv_birthday));
        assertEquals("你好", text(a, R.id.tv_remark));
        assertEquals("芳芳", text(a, R.id.tv_weixin));

        // ll_02 is the name row. The test builds the editor from the very intent the screen
        // started, so it gets the extras the editor reads.
        a.findViewById(R.id.ll_02).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyPersonalInformationMainActivity.class.getName(), edit.getComponent().getClassName());
        ModifyPersonalInformationMainActivity m = Robolectric.buildActivity(ModifyPersonalInformationMainActivity.class, edit).setup().get();
        assertEquals("修改名字", text(m, R.id.toolbar_title));
        assertEquals("王芳", ((EditText) m.findViewById(R.id.edt)).getText().toString());
        ((EditText) m.findViewById(R.id.edt)).setText("王小芳");
        // The subtitle acts as save. The body must carry both the edited TrueName and the UserId
        // from the profile.
        m.findViewById(R.id.toolbar_subtitle).performClick();
        String body = server.await("/api/Account/UpdateMyInfo").getBody().readUtf8();
        assertTrue(body, body.contains("\"TrueName\":\"王小芳\"") && body.contains("\"UserId\":\"u-1\""));
        TestServer.awaitMain(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Feeds the editor's result back to the parent, which must then show the new name.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        assertEquals("王小芳", text(a, R.id.tv_name));

        // Counting the earlier UpdateMyInfo requests lets the sex update be picked out by index,
        // since the name update went to the same path.
        int before = server.requestsTo("/api/Account/UpdateMyInfo").size();
        a.findViewById(R.id.ll_04).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheel index 1 is the second option, which the screen labels 男 and sends as Sex 1.
        Screens.wheel(picker).setValue(1);
        Screens.clickText(picker, "确定");
        assertEquals("男", text(a, R.id.tv_sex));
        TestServer.awaitMain(() -> server.requestsTo("/api/Account/UpdateMyInfo").size() > before);
        String sex = server.requestsTo("/api/Account/UpdateMyInfo").get(before).getBody().readUtf8();
        assertTrue(sex, sex.contains("\"Sex\":1"));
    }

    @Test
    public void aProfileWithoutABirthdayIsShownWhole() throws Exception {
        // An empty birthday must not stop the rest of the profile from rendering. The wait is on
        // the nickname field because it fills from the same response.
        server.ok("/api/Account/GetMyInfo", ME.replace("1990-03-04T00:00:00", ""));
        PersonalInformationMainActivity a = Robolectric.buildActivity(PersonalInformationMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationMainActivity.class)).setup().get();
        server.await("/api/Account/GetMyInfo");
        TestServer.awaitMain(() -> "芳芳".contentEquals(((TextView) a.findViewById(R.id.tv_weixin)).getText()));
        assertEquals("", text(a, R.id.tv_birthday));
        assertEquals("女", text(a, R.id.tv_sex));
        assertEquals("芳芳", text(a, R.id.tv_weixin));
    }

    @Test
    public void unbindingWeChatNeedsTheWeChatApp() throws Exception {
        PersonalInformationMainActivity a = open();
        // ll_07 is the WeChat row. With no WeChat app in the test environment, confirming shows
        // only a toast. settle lets pending work finish so the absence of an UnboundWX request
        // means something.
        a.findViewById(R.id.ll_07).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("解绑微信后将无法使用微信登录该账号，是否继续？", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("未安装微信或安装的版本不支持", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertTrue(server.requestsTo("/api/Account/UnboundWX").isEmpty());
    }

    @Test
    public void cancelsTheAccountAfterConfirmingAndGoesBackToLogin() throws Exception {
        server.ok("/api/Account/CancelAccount", "true");
        PersonalInformationMainActivity a = open();
        a.findViewById(R.id.btn_account_cancel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("注销账户后，您的所有数据都将删除，请谨慎选择！是否继续注销？", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        server.await("/api/Account/CancelAccount");
        // Waits for a dialog other than the confirmation that also has a message view, which is
        // the success dialog.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("账户注销成功", ((TextView) done.findViewById(R.id.tv_dialog_message)).getText().toString());
        done.findViewById(R.id.tv_dialog_confirm).performClick();
        Intent next = TestServer.awaitNext(a);
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Cancelling clears the stored userId and finishes the screen on the way to login.
        assertEquals("", SPUtils.getInstance().getString("userId"));
    }

    @Test
    public void aRefusedCancellationKeepsTheAccount() throws Exception {
        // The refusal is served as a whole envelope with data false and a message. The message
        // must reach a toast, the screen stays open and the stored userId is unchanged.
        server.on("/api/Account/CancelAccount", "{\"code\":200,\"msg\":\"有未完成的订单\",\"data\":false}");
        PersonalInformationMainActivity a = open();
        a.findViewById(R.id.btn_account_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        server.await("/api/Account/CancelAccount");
        // String.valueOf turns a missing toast text into "null" so contains never throws while
        // polling.
        TestServer.awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("有未完成的订单"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("有未完成的订单"));
        assertTrue(!a.isFinishing());
        assertEquals("u-1", SPUtils.getInstance().getString("userId"));
    }
}
