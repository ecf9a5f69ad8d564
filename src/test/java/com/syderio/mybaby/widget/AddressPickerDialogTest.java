package com.syderio.mybaby.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Without the area list (assets/city.json) the picker does not open and the screen's failure
 * handler hears it, under the name that screen overrides.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerDialogTest {

    @Test
    public void missingAreaDataIsReportedAsInitFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPickerDialog picker = new AddressPickerDialog(activity);
        int[] failures = new int[1];
        picker.setAddressListener(new AddressPickerDialog.AddressPickListener() {
            @Override
            public void onInitFailed() {
                failures[0]++;
            }
        });
        picker.execute("广东", "广州", "天河");

        long end = System.currentTimeMillis() + 5000;
        while (failures[0] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failures[0]);
        assertFalse(picker.isShowing());
    }
}
