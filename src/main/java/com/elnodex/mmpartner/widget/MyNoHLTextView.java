/*
 * Uses the same light font resource as the EditText variant. Both constructors run init, and each
 * view loads a new Typeface from assets when it is built.
 */
package com.elnodex.mmpartner.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnodex.mmpartner.R;

/**
 * TextView drawn with the app's font from assets (the file named by R.string.font_en_light).
 */
public class MyNoHLTextView extends TextView {

    public MyNoHLTextView(Context context) {
        super(context);
        init();
    }

    public MyNoHLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The asset path comes from a string resource, so changing the font needs no code change
        // here.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font_en_light)));
    }
}
