/*
 * Checks that AddressPickerDialog shows on a given province, city and county and that confirming
 * passes those three to the listener. It then expects the dialog to close.
 */
package com.syderio.mybaby.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syderio.mybaby.R;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picker loads the area list (assets/city.json), opens on the place it is given, and its
 * confirm hands the chosen province, city and county to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerDialogTest {

    @Test
    public void opensOnTheGivenPlaceAndConfirmHandsItOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPickerDialog picker = new AddressPickerDialog(activity);
        String[] picked = new String[1];
        picker.setAddressListener(new AddressPickerDialog.AddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Joining the three names lets one string check cover all three levels.
                picked[0] = province.getAreaName() + city.getAreaName() + county.getAreaName();
            }
        });
        // execute shows the dialog only later. The loop sleeps in real time for the load and idles
        // the main looper so the show can run, giving up after 5 seconds.
        picker.execute("广东省", "广州市", "天河区");

        long end = System.currentTimeMillis() + 5000;
        while (!picker.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.tv_address_confirm).performClick();
        assertEquals("广东省广州市天河区", picked[0]);
        // Confirming also dismisses the dialog.
        assertFalse(picker.isShowing());
    }
}
