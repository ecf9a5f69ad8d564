/*
 * Checks the sample size BitmapUtils.calculateInSampleSize returns for a photo's width and height
 * against a requested 1080 by 1080.
 */
package com.syderio.mybaby.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The reduction the photo detail screen decodes large photos at.
 */
public class BitmapUtilsTest {

    @Test
    public void largestPowerOfTwoThatKeepsBothSidesAtLeastTheRequestedSize() {
        // 4000x3000 halved is 2000x1500, still at least 1080 on both sides, while a factor of 4
        // gives 1000x750, so 2; 8000x6000 at 4 is 2000x1500, but 8 gives 1000x750, so 4.
        assertEquals(2, BitmapUtils.calculateInSampleSize(4000, 3000, 1080, 1080));
        assertEquals(4, BitmapUtils.calculateInSampleSize(8000, 6000, 1080, 1080));
    }

    @Test
    public void pictureNotLargerThanRequestedIsDecodedWhole() {
        // Both sides already at or below the request, so no reduction: 1.
        assertEquals(1, BitmapUtils.calculateInSampleSize(1000, 800, 1080, 1080));
        assertEquals(1, BitmapUtils.calculateInSampleSize(1080, 1080, 1080, 1080));
    }
}
