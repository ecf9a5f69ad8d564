package com.syderio.mybaby.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's five bottom tabs: a tap selects that tab alone and tells the screen which
 * one; restoring a tab from code only moves the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class AlphaTabsIndicatorTest {

    private AlphaTabsIndicator indicator;
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        indicator = new AlphaTabsIndicator(activity);
        for (int i = 0; i < 5; i++) {
            indicator.addView(new AlphaTabView(activity));
        }
        activity.setContentView(indicator);
        indicator.initTabs();
        indicator.setOnTabChangedListner(selected::add);
    }

    private void assertOnlySelected(int tab) {
        for (int i = 0; i < 5; i++) {
            assertEquals("tab " + i, i == tab, indicator.getTabView(i).isSelected());
        }
    }

    @Test
    public void tappingATabSelectsItAndReportsIt() {
        assertOnlySelected(0);

        assertTrue(indicator.getTabView(3).performClick());
        assertOnlySelected(3);
        assertEquals(1, selected.size());
        assertEquals(3, (int) selected.get(0));

        indicator.getTabView(1).performClick();
        assertOnlySelected(1);
        assertEquals(1, (int) selected.get(1));
        assertNull(indicator.getTabView(5));
    }

    @Test
    public void settingTheTabFromCodeDoesNotReport() {
        indicator.setTabCurrenItem(4);
        assertOnlySelected(4);
        assertTrue(selected.isEmpty());
    }
}
