/*
 * Builds a two-button dialog whose listeners append a tag to a shared list, clicks each button
 * once, and checks which listener each one ran.
 */
package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** In the two-button dialog each button runs the listener given with its own text. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void confirmRunsThePositiveListenerAndCancelTheNegative() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setPositiveButton("保存", v -> taps.add("positive"))
                .setNegativeButton("放弃", v -> taps.add("negative"))
                .createTwoButtonDialog(false, null);

        // Clicking submit before cancel fixes the list order, so swapped wiring would show up as
        // "[negative, positive]".
        dialog.findViewById(R.id.submit).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("[positive, negative]", taps.toString());
    }
}
