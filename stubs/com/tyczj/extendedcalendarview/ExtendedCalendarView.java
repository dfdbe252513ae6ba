// Stand-in for ExtendedCalendarView of the ExtendedCalendarView library
// (com.tyczj.extendedcalendarview), which no package registry serves.
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A month calendar: the month name between previous and next arrows, the weekday names, and a
 * seven-column grid of days from CalendarAdapter. It starts on the current month.
 */
public class ExtendedCalendarView extends LinearLayout {

    public interface OnDayClickListener {
        void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
    }

    private Calendar cal = Calendar.getInstance();
    private CalendarAdapter mAdapter;
    private TextView month;
    private OnDayClickListener dayListener;

    public ExtendedCalendarView(Context context) {
        this(context, null);
    }

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow(context, "\u2039");
        TextView next = arrow(context, "\u203A");
        month = new TextView(context);
        month.setGravity(Gravity.CENTER);
        month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        month.setTextColor(Color.BLACK);
        header.addView(prev, new LayoutParams((int) (48 * density), (int) (48 * density)));
        header.addView(month, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams((int) (48 * density), (int) (48 * density)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout week = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setText(names[i]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.GRAY);
            week.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        GridView grid = new FullGridView(context);
        grid.setNumColumns(7);
        mAdapter = new CalendarAdapter(context, cal);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dayListener != null) {
                    dayListener.onDayClicked(parent, view, position, id, mAdapter.getItem(position));
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });
        moveMonth(0);
    }

    public CalendarAdapter getmAdapter() {
        return mAdapter;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayListener = listener;
    }

    private void moveMonth(int months) {
        cal.add(Calendar.MONTH, months);
        month.setText(new SimpleDateFormat("MMMM yyyy").format(cal.getTime()));
        mAdapter.refreshDays();
    }

    private static TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        arrow.setTextColor(Color.DKGRAY);
        return arrow;
    }

    /**
     * Measures all its rows, so the month shows whole inside a ScrollView.
     */
    private static class FullGridView extends GridView {
        FullGridView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
