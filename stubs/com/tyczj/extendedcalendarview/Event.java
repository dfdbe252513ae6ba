// Stand-in for Event of the ExtendedCalendarView library (com.tyczj.extendedcalendarview),
// which no package registry serves.
package com.tyczj.extendedcalendarview;

/**
 * One calendar entry. start and end are Julian day numbers (android.text.format.Time), and the
 * entry shows on every day from start to end inclusive. The string dates are kept as given.
 */
public class Event {
    private String id;
    private String name;
    private String location;
    private String imgPath = "";
    private String eventDate;
    private String publishDate;
    private String startDate;
    private String endDate;
    private int color;
    private int start;
    private int end;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Empty, not null, until an image is set.
     */
    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Index into the calendar's dot colours, wrapped around its length.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
