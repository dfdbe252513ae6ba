/*
 * Callers get the width and height captured in the constructor, because the getters only return
 * the stored fields; a later rotation or window change is not reflected until a new instance is
 * made.
 */
package com.elnodex.mmpartner.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Reads the display size in pixels once, when it is made.
 */
public class ScreenUtils {

    private int screenWidth;
    private int screenHeight;

    public ScreenUtils(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills the passed DisplayMetrics in place with the default display's values,
        // which the next two lines copy out.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
