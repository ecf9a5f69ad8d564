/*
 * Checks the app's start under Robolectric: the launcher intent opens the splash, which after
 * AppConstants.splashShowMs opens the guide on a first run and the login screen once the guide has
 * been seen. Each test starts from empty shared preferences, and launchAndWait runs the splash to
 * its end and returns the Intent it started. The guide's start and skip buttons and the agreement
 * rule on the login screen are then used by hand. Every controller built by start() is destroyed
 * after the test.
 */
package com.syderio.mybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.GuideActivity;
import com.syderio.mybaby.ui.activity.LoginActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launcher intent → splash → guide on the first run, else the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Tests register answers per path before the screen asks and read the requests back through
     * this rule.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Every controller built by start(), kept so closeScreens can destroy all screens after each
     * test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void clearStore() {
        // Only a clear: with no firstOpen stored the run counts as a first run, so the splash
        // opens the guide unless a test stores firstOpen false first.
        SPUtils.getInstance().clear();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                // A teardown that throws is ignored, so the loop still reaches the remaining
                // controllers.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, so the guide and login screens can be
        // built from the intents the splash and guide recorded.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        // Unlike the other suites, this does not idle the main looper, so callers control time
        // themselves, as launchAndWait does with idleFor.
        return c.get();
    }

    /** Starts the launcher intent and returns what the splash opens after its delay. */
    private Intent launchAndWait() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has a launcher activity", launch);
        Activity splash = start(launch);
        // Advances the clock 100 ms past splashShowMs so the splash's delayed switch has run;
        // idle() alone would not run a task that is not yet due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.splashShowMs + 100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened a screen", next);
        // The splash finishes itself, so Back from the next screen does not return to it.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstRunShowsGuideWhoseLastPageStartButtonOpensLogin() throws Exception {
        Intent next = launchAndWait();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = start(next);
        // The default true makes the check meaningful: false can only come from the guide having
        // stored it when it started.
        assertFalse("the guide is marked seen", SPUtils.getInstance().getBoolean("firstOpen", true));
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View startButton = guide.findViewById(R.id.btn_guide2home);
        // The start button belongs to the last page; for example, with 3 pages last is 2.
        int last = pager.getAdapter().getCount() - 1;
        // false jumps there without smooth scrolling, so no scroll animation must be run before
        // the page change takes effect.
        pager.setCurrentItem(last, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page changes are handled on the main thread, so the looper is idled before the button's
        // visibility is read.
        assertEquals(View.VISIBLE, startButton.getVisibility());

        startButton.performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        Activity loginScreen = start(login);
        // The phone entry is looked up to show the real login layout was inflated.
        assertNotNull(loginScreen.findViewById(R.id.ll_phone));
    }

    @Test
    public void guideSkipLinkOpensLogin() throws Exception {
        Activity guide = start(launchAndWait());
        guide.findViewById(R.id.ll_jump).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void launchWithGuideSeenOpensLogin() throws Exception {
        // With the guide marked as seen, the splash's target changes from the guide to the login
        // screen.
        SPUtils.getInstance().put("firstOpen", false);
        Intent next = launchAndWait();
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginScreenTapsWork() throws Exception {
        SPUtils.getInstance().put("firstOpen", false);
        SPUtils.getInstance().put(AppConstants.showAgreementKey, true);
        Activity login = start(launchAndWait());

        // Phone and WeChat login wait for the agreement checkbox.
        login.findViewById(R.id.ll_phone).performClick();
        // The same toast for both entries shows that neither phone nor WeChat login goes ahead
        // before the agreement checkbox is ticked.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        login.findViewById(R.id.ll_wx).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        View read = login.findViewById(R.id.iv_read);
        read.performClick();
        // Tapping the checkbox toggles its selected state, which the phone and WeChat entries then
        // accept.
        assertTrue(read.isSelected());
        login.findViewById(R.id.ll_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the agreement is ticked, the WeChat entry no longer stops at the agreement toast
        // but shows its own message.
        assertEquals("未安装微信或安装的版本不支持", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.ll_private).performClick();
        // The privacy entry is tapped with no result checked, only that the looper then runs
        // without error.
        shadowOf(Looper.getMainLooper()).idle();

        login.findViewById(R.id.ll_phone).performClick();
        Intent phone = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), phone.getComponent().getClassName());
        Activity phoneLogin = start(phone);
        assertNotNull(phoneLogin.findViewById(R.id.loginActivity_editTextAccount));
    }
}
