// Stand-in for CalendarAdapter of the ExtendedCalendarView library (com.tyczj.extendedcalendarview),
// which no package registry serves.
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The cells of one month, Sunday first: blank days (0, 0, 0) up to the first of the month, then
 * one Day per date holding the events that cover it. Events are added to getEvents() and show up
 * after refreshDays().
 */
public class CalendarAdapter extends BaseAdapter {

    /** Dot colours picked by Event.getColor(), wrapped around. */
    private static final int[] COLORS = {
            0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF039BE5, 0xFF00897B, 0xFF43A047,
            0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41, 0xFF546E7A, 0xFF1E88E5, 0xFFD81B60
    };

    private Context context;
    private Calendar month;
    private ArrayList<Day> dayList = new ArrayList<>();
    /**
     * In this stub events live only in this list, unlike ExtendedCalendarView, which loads them
     * from its own content provider.
     */
    private ArrayList<Event> events = new ArrayList<>();

    /**
     * month is shared with the calendar view, which moves it and then calls refreshDays().
     */
    public CalendarAdapter(Context context, Calendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    public ArrayList<Day> getDayList() {
        return dayList;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    /**
     * Rebuilds the cells of the shown month and puts on each date every event whose Julian start
     * and end days enclose it.
     */
    public void refreshDays() {
        dayList.clear();
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = (Calendar) month.clone();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0, 0);
        int blanks = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            dayList.add(new Day(0, 0, 0));
        }
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            cal.set(Calendar.DAY_OF_MONTH, d);
            long millis = cal.getTimeInMillis();
            int julian = Time.getJulianDay(millis, tz.getOffset(millis) / 1000);
            Day day = new Day(d, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
            for (Event e : events) {
                if (e.getStart() <= julian && julian <= e.getEnd()) {
                    day.addEvent(e);
                }
            }
            dayList.add(day);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dayList.size();
    }

    @Override
    public Day getItem(int position) {
        return dayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Blank cells cannot be clicked. */
    @Override
    public boolean isEnabled(int position) {
        return dayList.get(position).getDay() != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        Day day = dayList.get(position);
        cell.setText(day.getDay() == 0 ? "" : String.valueOf(day.getDay()));

        // Today is drawn bold in a filled circle.
        Calendar now = Calendar.getInstance();
        boolean today = day.getDay() == now.get(Calendar.DAY_OF_MONTH)
                && day.getMonth() == now.get(Calendar.MONTH) && day.getYear() == now.get(Calendar.YEAR);
        if (today) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFF90A4AE);
            circle.setSize((int) (36 * density), (int) (36 * density));
            cell.setBackground(circle);
            cell.setTextColor(Color.WHITE);
            cell.setTypeface(null, Typeface.BOLD);
        } else {
            cell.setBackground(null);
            cell.setTextColor(Color.DKGRAY);
            cell.setTypeface(null, Typeface.NORMAL);
        }

        // A day with events gets a dot under its number in the first event's colour.
        if (!day.getEvents().isEmpty()) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(COLORS[Math.abs(day.getEvents().get(0).getColor()) % COLORS.length]);
            dot.setSize((int) (6 * density), (int) (6 * density));
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dot);
        } else {
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return cell;
    }
}
