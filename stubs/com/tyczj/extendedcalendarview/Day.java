// Stand-in for Day of the ExtendedCalendarView library (com.tyczj.extendedcalendarview),
// which no package registry serves.
package com.tyczj.extendedcalendarview;

import java.util.ArrayList;

/**
 * One date with the events on it. The month is zero-based as in Calendar. The calendar grid pads
 * the first week with days whose day, month and year are all 0.
 */
public class Day {
    private int day;
    private int year;
    private int month;
    private ArrayList<Event> events = new ArrayList<>();

    /**
     * The argument order is day, year, month.
     */
    public Day(int day, int year, int month) {
        this.day = day;
        this.year = year;
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Never null; empty for a day without events.
     */
    public ArrayList<Event> getEvents() {
        return events;
    }

    public void addEvent(Event event) {
        events.add(event);
    }
}
