package com.elnodex.mmpartner.widget;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales a picture down, keeping its ratio, until it fits in
 * maxWidth x maxHeight; a picture that already fits is kept as it is.
 */
public class LimitSizeTransformation implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public LimitSizeTransformation(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: 2000x1000 into 500x500 gives min(0.25, 0.5) = 0.25, so the result is 500x250.
        float scale = Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight());
        if (scale >= 1) {
            return source;
        }
        // The max(1, ...) keeps a very thin picture from rounding to a zero side, which
        // createScaledBitmap rejects.
        Bitmap result = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        // createScaledBitmap can return the source itself; it may be recycled only when a new
        // bitmap replaced it.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so it must differ for each limit.
        return "limitSize(" + maxWidth + "," + maxHeight + ")";
    }
}
