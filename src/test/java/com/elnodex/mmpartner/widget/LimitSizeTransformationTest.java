/*
 * Checks that LimitSizeTransformation shrinks a bitmap to fit a 1024x1024 box while keeping its
 * aspect ratio, and returns small bitmaps unchanged.
 */
package com.elnodex.mmpartner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LimitSizeTransformationTest {

    @Test
    public void scalesDownKeepingRatioAndKeepsSmallPictures() {
        LimitSizeTransformation limit = new LimitSizeTransformation(1024, 1024);
        // 4096x2048 shrinks by 4 to fit: 1024x512.
        Bitmap large = limit.transform(Bitmap.createBitmap(4096, 2048, Bitmap.Config.ARGB_8888));
        assertEquals(1024, large.getWidth());
        assertEquals(512, large.getHeight());
        Bitmap small = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // 300x200 is inside both limits, so the very same instance comes back.
        assertSame(small, limit.transform(small));
    }
}
