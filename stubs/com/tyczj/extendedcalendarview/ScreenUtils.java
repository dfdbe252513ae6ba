// Stand-in for ScreenUtils of the ExtendedCalendarView library (com.tyczj.extendedcalendarview),
// which no package registry serves.
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Size of the default display in pixels, read at each call so a rotation is seen.
 */
public class ScreenUtils {
    private Display display;

    public ScreenUtils(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    public int getScreenWidth() {
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public int getScreenHeight() {
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }
}
