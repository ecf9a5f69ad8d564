/*
 * Tests the bottom tab strip on a bare activity and on the main screen. Setup adds five tab views,
 * sets the indicator as content, calls initTabs, and only then registers a listener that appends
 * each reported index to a list. So nothing from setup is reported, and the list holds only taps
 * made in the tests. Two tests compare the selected flag of every tab and the reported indices
 * after taps and after a selection set from code. The third starts the main screen with a failing
 * home call and checks the status bar colour as tabs 4 and 0 are tapped.
 */
package com.syderio.mybaby.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's five bottom tabs: a tap selects that tab alone and tells the screen which
 * one; restoring a tab from code only moves the selection. On the main screen each tab sets the
 * status bar's colour.
 */
@RunWith(RobolectricTestRunner.class)
public class AlphaTabsIndicatorTest {

    /**
     * Used only by the main-screen test, to answer its home call.
     */
    @Rule
    public TestServer server = new TestServer();

    private AlphaTabsIndicator indicator;
    /**
     * Indices reported by the tab listener, in the order of the taps.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        indicator = new AlphaTabsIndicator(activity);
        for (int i = 0; i < 5; i++) {
            indicator.addView(new AlphaTabView(activity));
        }
        activity.setContentView(indicator);
        // initTabs runs after all five children are added, and the tests expect tab 0 selected
        // once it returns.
        indicator.initTabs();
        indicator.setOnTabChangedListner(selected::add);
    }

    /**
     * Checks all five tabs, so a tab left selected from an earlier tap fails too; the message
     * names the index.
     */
    private void assertOnlySelected(int tab) {
        for (int i = 0; i < 5; i++) {
            assertEquals("tab " + i, i == tab, indicator.getTabView(i).isSelected());
        }
    }

    @Test
    public void tappingATabSelectsItAndReportsIt() {
        assertOnlySelected(0);

        // performClick returns true only when a click listener is attached, which shows the tab is
        // wired to the indicator.
        assertTrue(indicator.getTabView(3).performClick());
        assertOnlySelected(3);
        assertEquals(1, selected.size());
        assertEquals(3, (int) selected.get(0));

        indicator.getTabView(1).performClick();
        assertOnlySelected(1);
        assertEquals(1, (int) selected.get(1));
        // An index one past the last tab gives null rather than throwing.
        assertNull(indicator.getTabView(5));
    }

    @Test
    public void settingTheTabFromCodeDoesNotReport() {
        // Selecting from code must move the selection without adding anything to the reported
        // list.
        indicator.setTabCurrenItem(4);
        assertOnlySelected(4);
        assertTrue(selected.isEmpty());
    }

    @Test
    public void mainScreenTabsSetTheStatusBarColour() {
        TestServer.storeLogin("TICKET-1", "u1", "sch1", "s1", "c1");
        // The home call answers with a 500 body; the test needs only the tabs, not the home data.
        server.on("/api/Parent/GetHomeVM", "{\"code\":500,\"msg\":\"服务器忙\",\"data\":null}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = main.findViewById(R.id.tabs_indicator);
        int blue = main.getResources().getColor(R.color.colorPrimaryDark);
        // Tab 0 is selected at start, so the status bar starts in colorPrimaryDark.
        assertEquals(blue, main.getWindow().getStatusBarColor());

        // Tab 4 switches the bar to mineTitleYellow, and tapping tab 0 afterwards restores the
        // first colour.
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getResources().getColor(R.color.mineTitleYellow), main.getWindow().getStatusBarColor());

        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(blue, main.getWindow().getStatusBarColor());
    }
}
