// Stand-in for DotsIndicator of the viewpagerdotsindicator library (com.tbuonomo), whose
// releases for the support ViewPager no package registry serves.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is drawn wider. The dots
 * follow page changes and adapter data changes.
 */
public class DotsIndicator extends LinearLayout {
    private static final int DOT_COLOR = 0xFF9E9E9E;
    private static final float SELECTED_WIDTH_FACTOR = 2.5f;

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private float density;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            refreshDots();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshDots();
        }
    };

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        // Attributes such as dotsColor, dotsSize and dotsWidthFactor are not read in this stub,
        // unlike the library, which styles the dots from them; here colour and sizes stay fixed.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Takes the pager's current adapter; a later call with the same or another pager replaces the
     * earlier one.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        // the adapter watched so far, which the pager may already have replaced
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewPager = viewPager;
        adapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(pageListener);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        refreshDots();
    }

    private void refreshDots() {
        removeAllViews();
        if (viewPager.getAdapter() == null) {
            return;
        }
        int size = (int) (8 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(DOT_COLOR);
            shape.setCornerRadius(size / 2f);
            dot.setBackground(shape);
            boolean selected = i == viewPager.getCurrentItem();
            LayoutParams params = new LayoutParams(
                    selected ? (int) (size * SELECTED_WIDTH_FACTOR) : size, size);
            params.setMargins(margin, margin, margin, margin);
            dot.setSelected(selected);
            addView(dot, params);
        }
    }
}
