/*
 * Checks that opening the gallery through the helper with a video query and one explicit format
 * leaves exactly that format in the selector's shared config. The helper is set up with a live
 * activity and the main looper clock is moved forward before the call, so the selector acts on it.
 * The result callbacks stay empty because the assertion reads the stored config, not any picked
 * media.
 */
package com.syderio.picselector_util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** openGalleryQueryType lists only the formats it is given. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorHelperTest {

    @Test
    public void theGalleryIsLimitedToTheGivenFormats() {
        // setup() takes the activity through its lifecycle so it can serve as the helper's
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelectorHelper.init(activity);
        // PictureSelector ignores calls within 600 ms of the device's boot clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The trailing PictureMimeType.ofMP4() is the format list under test; the other arguments
        // only have to let the call go through.
        PictureSelectorHelper.getInstance().openGalleryQueryType(SelectMimeType.ofVideo(), 2, true,
                false, false, 1, 1, new ArrayList<>(), 2, 2, null,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, PictureMimeType.ofMP4());

        // The config is read back from the SelectorProviders singleton, which the open call fills,
        // so the list must hold MP4 and nothing else.
        assertEquals(Collections.singletonList(PictureMimeType.ofMP4()),
                SelectorProviders.getInstance().getSelectorConfig().queryOnlyList);
    }
}
