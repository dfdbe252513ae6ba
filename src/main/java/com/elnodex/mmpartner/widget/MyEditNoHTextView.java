/*
 * Both constructors end in init, so a view built from code or from a layout gets the font. Each
 * instance creates its own Typeface from the asset, with nothing cached between views.
 */
package com.elnodex.mmpartner.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elnodex.mmpartner.R;

/**
 * EditText drawn with the app's font from assets (the file named by R.string.font_en_light).
 */
public class MyEditNoHTextView extends EditText {

    public MyEditNoHTextView(Context context) {
        super(context);
        init();
    }

    public MyEditNoHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The string resource holds the asset path passed to createFromAsset.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font_en_light)));
    }
}
