/*
 * Drives the phone login screens under Robolectric, with TestServer answering the app's HTTP
 * calls, and checks what is stored and which screen opens next. Each test clears the shared
 * preferences, so no login or start-screen state carries over between tests. Every screen is
 * opened through start(), which records its controller so closeScreens can destroy it afterwards.
 * openPhoneLogin and openPasswordStep chain the user's taps: the start screen leads to the phone
 * form, and the phone check leads to the password step. Each later step starts the Intent that the
 * earlier screen recorded as its next started activity.
 */
package com.syderio.mybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.LoginActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.LoginActivityStep2MainActivity;
import com.syderio.mybaby.util.CommonUtils;

import okhttp3.mockwebserver.RecordedRequest;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Phone login: LoginActivityNew → LoginActivity (phone check) → password step → main.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The same number is typed into the form, searched for in request paths, expected as the
     * "phone" extra of the password step, and returned as CellPhone in loginAnswer().
     */
    static final String PHONE = "13800000001";

    /**
     * Tests register an answer for a path before the screen makes that request, then read the
     * recorded requests back with await and requestsTo.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Holds every controller built by start(), in start order, so closeScreens can shut down all
     * screens a test opened, including ones started from recorded intents.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void clearStore() {
        // Clearing first means no earlier test's login, ticket or default student can affect the
        // screens.
        SPUtils.getInstance().clear();
        // With firstOpen false the launcher skips the guide, as
        // StartTest.launchWithGuideSeenOpensLogin shows; the same two values are set there before
        // the login screen is used.
        SPUtils.getInstance().put("firstOpen", false);
        SPUtils.getInstance().put(AppConstants.showAgreementKey, true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                // A teardown that throws is ignored, so the loop still reaches the remaining
                // controllers and the test's own outcome is not replaced by a teardown error.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so one helper can start whatever
        // activity an earlier screen asked for; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // start-up requests are already sent on return.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        // Runs the main-thread tasks that are already due, such as answers posted back during
        // setup, before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** From the start screen to the phone login form, as the user taps. */
    private Activity openPhoneLogin() throws ClassNotFoundException {
        Activity first = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class));
        // The agreement checkbox must be ticked first; StartTest.loginScreenTapsWork shows that
        // without it the phone entry only shows a toast and starts nothing.
        first.findViewById(R.id.iv_read).performClick();
        first.findViewById(R.id.ll_phone).performClick();
        // getNextStartedActivity consumes the recorded intent, so a later call on the same screen
        // returns the following one or null.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /** Types the phone, taps login, and opens the password step the phone check leads to. */
    private Activity openPasswordStep() throws ClassNotFoundException {
        // Registered before the form opens, so the answer is ready when the login tap sends the
        // phone check.
        server.ok("/api/Account/ExitAccount", "true");
        Activity login = openPhoneLogin();
        ((EditText) login.findViewById(R.id.loginActivity_editTextAccount)).setText(PHONE);
        login.findViewById(R.id.loginActivity_btnLogin).performClick();
        // The check must carry the typed number in its path, for example
        // .../ExitAccount?...13800000001.
        RecordedRequest check = server.await("/api/Account/ExitAccount");
        assertTrue(check.getPath().contains(PHONE));
        // The answer arrives off the main thread, so the next screen appears only later; peek
        // waits without consuming the intent that the next line takes.
        TestServer.awaitMain(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent step2 = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivityStep2MainActivity.class.getName(), step2.getComponent().getClassName());
        // The password step gets the phone only through this extra, and it is the strUser later
        // sent to the login call.
        assertEquals(PHONE, step2.getStringExtra("phone"));
        return start(step2);
    }

    @Test
    public void startScreenOffersTheUpdateToASchoolWhoseIdIsOnlyPartOfAnExceptedId() throws Exception {
        // "s1" is a prefix of the excepted "s12" but not equal to any of the listed ids, so the
        // dialog must still appear; a plain substring test against "s12,s13" would find "s1" and
        // hide it.
        SPUtils.getInstance().put("schoolId", "s1");
        server.ok("/api/Verson/GetNewVerson", "{\"VERSIONNUMBER\":\"9.9.9\",\"VERSONCODE\":999,\"ExceptSchools\":\"s12,s13\"}");
        start(new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class));
        server.await("/api/Verson/GetNewVerson");
        // The update dialog is shown after the version answer is handled, so the test waits for it
        // rather than reading it right after start.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本 9.9.9", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    /**
     * A success envelope with code 200 that both the password login and the WeChat login reuse;
     * its Ticket, UserId and SchoolId are what the phone login test expects under cookieHeaderKey,
     * "userId" and "schoolId".
     */
    static String loginAnswer() {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"Ticket\":\"TICKET-1\",\"UserId\":\"u1\",\"CellPhone\":\"" + PHONE
                + "\",\"SchoolId\":\"sch1\",\"IsConfirm\":1,\"SchoolName\":\"阳光幼儿园\",\"Type\":1,\"IsComplete\":1}}";
    }

    @Test
    public void phoneAndPasswordLoginStoresTheLoginAndOpensMainWithDefaultStudentsHome() throws Exception {
        // The login, client-info and home answers are all registered before any screen opens,
        // because once the password is accepted these requests follow one another without further
        // taps.
        server.on("/api/Account/Login/", loginAnswer());
        server.ok("/api/AdmBase/UpClientInfo", "true");
        server.answerHome();
        Activity step2 = openPasswordStep();

        ((EditText) step2.findViewById(R.id.editTextSecret)).setText("abc123");
        step2.findViewById(R.id.btnLogin).performClick();
        RecordedRequest login = server.await("/api/Account/Login/");
        assertTrue(login.getPath().contains("strUser=" + PHONE));
        // The password never appears in plain text: the path carries the md5 of "abc123" as
        // computed by CommonUtils.md5.
        assertTrue(login.getPath().contains("strPwd=" + CommonUtils.md5("abc123")));
        // A successful login also uploads client info before main opens, unlike the refused login
        // in wrongPasswordShowsTheServersMessageAndStays.
        server.await("/api/AdmBase/UpClientInfo");
        TestServer.awaitMain(() -> shadowOf(step2).peekNextStartedActivity() != null);
        // Advances the paused main looper's clock by 1.1 s, so main-thread work posted with a
        // delay up to that long has run before the stored values are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        SPUtils sp = SPUtils.getInstance();
        assertEquals("TICKET-1", sp.getString(AppConstants.cookieHeaderKey));
        assertEquals("u1", sp.getString("userId"));
        assertEquals("sch1", sp.getString("schoolId"));
        assertTrue(sp.getBoolean("hasLogined"));
        Intent main = shadowOf(step2).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The password step finishes itself, so Back from main does not return to the login form.
        assertTrue(step2.isFinishing());

        // MainActivity is started from the recorded intent, as the app would, and loads home data
        // for the stored user u1.
        Activity home = start(main);
        RecordedRequest homeRequest = server.await("/api/Parent/GetHomeVM");
        assertTrue(homeRequest.getPath().contains("userId=u1"));
        TextView name = home.findViewById(R.id.tv_true_name);
        // The name field shows the student name with the class name in brackets, taken from the
        // home answer.
        TestServer.awaitMain(() -> "小明(大一班)".contentEquals(name.getText()));
        assertEquals("小明(大一班)", name.getText().toString());
        // The first student in the home answer, s1 in class c1, becomes the default when none was
        // stored before.
        assertEquals("s1", sp.getString("defaultBabyID"));
        assertEquals("c1", sp.getString("defaultClassID"));
    }

    @Test
    public void aRefusedClientInfoUploadAfterAWeChatLoginClosesTheLoadingDialog() throws Exception {
        server.on("/api/Account/WXLogin", loginAnswer());
        // An envelope with code -1 stands for a refused upload; its msg is what the user must see
        // as a toast.
        server.on("/api/AdmBase/UpClientInfo", "{\"code\":-1,\"msg\":\"服务繁忙\",\"data\":false}");
        // The start screen must be running, so it can receive the WeChat event posted on the
        // EventBus below.
        LoginActivityNew first = (LoginActivityNew) start(new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class));
        // what the WeChat callback posts once the user allowed the login
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.syderio.mybaby.model.bean.MessageEventWX(0, null, "wx-1", "WXLogin"));
        // The code from the event, "wx-1", goes to the WeChat login request as wxCode.
        assertTrue(server.await("/api/Account/WXLogin").getPath().contains("wxCode=wx-1"));
        server.await("/api/AdmBase/UpClientInfo");
        TestServer.awaitMain(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        // loadingDialog is read straight from the activity to prove the refused upload does not
        // leave the spinner open.
        assertFalse("the loading dialog closes", first.loadingDialog.isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        // A login envelope with code -1 and data null; its msg must be shown as given and nothing
        // stored.
        server.on("/api/Account/Login/", "{\"code\":-1,\"msg\":\"账号或密码错误\",\"data\":null}");
        Activity step2 = openPasswordStep();
        ((EditText) step2.findViewById(R.id.editTextSecret)).setText("wrong12");
        step2.findViewById(R.id.btnLogin).performClick();
        server.await("/api/Account/Login/");
        TestServer.awaitMain(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());
        // null means the step started no activity at all, neither main nor any other screen.
        assertNull(shadowOf(step2).getNextStartedActivity());
        assertFalse(SPUtils.getInstance().getBoolean("hasLogined"));
        // Client info is only uploaded after a login succeeds, so a refused password sends no
        // upload.
        assertTrue(server.requestsTo("/api/AdmBase/UpClientInfo").isEmpty());
    }

    @Test
    public void emptyPhoneIsStoppedBeforeAnyRequest() throws Exception {
        Activity login = openPhoneLogin();
        // No phone is typed, so the field is empty when login is tapped.
        login.findViewById(R.id.loginActivity_btnLogin).performClick();
        // The tip dialog is shown on the main thread, so the looper is idled before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        // The message is read from the app's own dialog layout, so this also fails if a different
        // dialog appears.
        TextView message = tip.findViewById(R.id.tv_dialog_message);
        assertEquals("请输入手机号码", message.getText().toString());
        // After TestServer.settle, the recorded requests must contain none to the phone check,
        // proving the empty field stopped the login before the network.
        TestServer.settle();
        assertTrue(server.requestsTo("/api/Account/ExitAccount").isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsStoppedBeforeAnyRequest() throws Exception {
        Activity step2 = openPasswordStep();
        step2.findViewById(R.id.btnLogin).performClick();
        // The toast is read right after the click with no looper idle, so the empty-password check
        // runs synchronously in the click handler.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertTrue(server.requestsTo("/api/Account/Login/").isEmpty());
        assertNull(shadowOf(step2).getNextStartedActivity());
    }
}
