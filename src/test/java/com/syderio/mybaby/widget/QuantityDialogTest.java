package com.syderio.mybaby.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.syderio.mybaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The album quantity starts at 1, plus and minus change it by one, and it goes no lower than 0
 * (the album list refuses to order 0).
 */
@RunWith(RobolectricTestRunner.class)
public class QuantityDialogTest {

    @Test
    public void quantityStartsAtOneAndStopsAtZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuantityDialog.Builder builder = new QuantityDialog.Builder(activity);
        QuantityDialog dialog = builder.build(v -> { });
        TextView count = dialog.findViewById(R.id.tv_quantity);
        assertEquals(1, builder.getQuantity());

        dialog.findViewById(R.id.tv_quantity_plus).performClick();
        assertEquals(2, builder.getQuantity());
        assertEquals("2", count.getText().toString());

        for (int i = 0; i < 4; i++) {
            dialog.findViewById(R.id.tv_quantity_minus).performClick();
        }
        assertEquals(0, builder.getQuantity());
        assertEquals("0", count.getText().toString());
    }
}
