/*
 * Shows a month calendar of events fetched from the server and a list of the events on one chosen
 * day. When the view is created, loadEvent sends one request, and a successful reply fills
 * contents and calls initCalendar. initCalendar sets the cal and tz fields that addEvent then
 * reads while marking each day an event spans in the calendar's adapter. It then lists today's
 * events through initList, and every later tap on a day calls initList for that day. Each listed
 * row opens EventDescriptionActivity with the event id, and server errors either end the session
 * or show a short toast.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.Event;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.EventDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.EventA;
import com.elnodex.mmpartner.model.response.ResponseEvent;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventFragment extends BaseBusFragment {

    private static final String CLASS_NAME = "EventFragment";

    /**
     * Set in onCreateView before loadEvent runs, so the callbacks, toasts and list rows all use
     * the host captured when the view was created.
     */
    Context context;
    Activity activity;
    MyPreferenceManager myPreferenceManager;

    @BindView(R.id.calendar)
    ExtendedCalendarView calendar;
    @BindView(R.id.lllist)
    LinearLayout lllist;
    @BindView(R.id.txt_date)
    MyNoHLTextView txt_date;
    @BindView(R.id.txt_count)
    MyNoHLTextView txt_count;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Both are set by initCalendar before its loop, and addEvent reuses this one Calendar for
     * every day it marks, so addEvent must not run before initCalendar.
     */
    Calendar cal;
    TimeZone tz;

    /**
     * Filled only by a successful response, which replaces what an earlier load of the view put
     * here.
     */
    ArrayList<EventA> contents = new ArrayList<>();

    public static EventFragment newInstance() {
        return new EventFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = getContext();
        loadEvent();
        return view;
    }

    /**
     * Shows the progress bar and starts one asynchronous request, and every result is handled
     * inside the callback below.
     */
    private void loadEvent() {
        Api apiService = AppUtils.getApiService();
        String accessToken = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);
        progressBar.setVisibility(View.VISIBLE);
        // Sends the token, the user's read groups, the API language and the fixed arguments shown,
        // then enqueues the call so the reply comes back on the callback.
        apiService.getCalendar(accessToken,profile.getReadGroups(), null, null, 1, null, AppUtils.getLanguageForApi(activity), 0, 9999).enqueue(new Callback<ResponseEvent>() {
            @Override
            public void onResponse(Call<ResponseEvent> call, Response<ResponseEvent> response) {
                // The reply can arrive after the fragment is detached, when getString throws.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // A body whose code differs from the success string leaves the calendar untouched
                // and only shows a toast.
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // Cleared first so contents holds only this reply's events before the
                        // calendar is marked from it.
                        contents.clear();
                        contents.addAll(response.body().getData().getContent());
                        initCalendar();
                    }else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no body, the error body is read as JSON. A code of no_user_found, or a
                    // message equal to either of two fixed texts, ends the session with the
                    // server's message. Anything else, including an error body that is not JSON,
                    // shows the generic toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if(jObjError.has("code") && jObjError.get("code").equals("no_user_found")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        }else if(jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        }else if(jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }else{
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEvent> call, Throwable t) {
                // There is no isAdded check on this path, so the toast is wrapped in a try that
                // catches getString throwing after the fragment is detached.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Must run after contents is filled, since it marks every loaded event and then shows today's
     * list. Both steps read the adapter's current day list.
     */
    private void initCalendar() {
        //Initialize a Calendar object
        cal = Calendar.getInstance();
        tz = TimeZone.getDefault();

        //Set the OnDayClickListener so that you know which day was clicked
        calendar.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {

            //This is called whenever a day is clicked
            @Override
            public void onDayClicked(AdapterView<?> adapterView, View view, int i, long l, Day day) {
                initList(day);
            }
        });


        //Add the events on their respective days and collect today's events.
        Date today = Calendar.getInstance().getTime();//getting date
        // Today's day, month and year are read back from a dd-MM-yyyy string, and the month is
        // made 0-based to match Calendar. For example, month text 03 gives m 2.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");//formating according to my need
        String date = formatter.format(today);
        int d = Integer.parseInt(date.split("-")[0]);
        int m = Integer.parseInt(date.split("-")[1]) - 1;
        int y = Integer.parseInt(date.split("-")[2]);
        Day dd = new Day(d, y, m);

        // Every event is marked with color 10, and each event that starts today is also copied
        // into dd.
        for (int i = 0; i < contents.size() ; i++) {
            addEvent(contents.get(i), 10);
            if(isToday(contents.get(i).getStartDate())){
                Event e = new Event();

                e.setEventDate(contents.get(i).getStartDate());
                e.setPublishDate(contents.get(i).getCreateDate());
                e.setStartDate(contents.get(i).getStartDate());
                e.setEndDate(contents.get(i).getEndDate());

                e.setId(contents.get(i).getId());
                if(contents.get(i).getThumbnailsPath() != null && !contents.get(i).getThumbnailsPath().isEmpty()){
                    e.setImgPath(contents.get(i).getThumbnailsPath());
                }
                e.setLocation(contents.get(i).getPlaceOfEvent());
                e.setName(contents.get(i).getTitle());
                dd.addEvent(e);
            }
        }

        //call initList for display event for today when enter screen

        initList(getTodayFromCalendar(calendar.getmAdapter().getDayList(), dd));
    }

    /**
     * Scans the whole list, and the last Day with the same day, month and year wins. It returns
     * null when none matches, for example when today is not among the shown days.
     */
    private Day getTodayFromCalendar(ArrayList<Day> dayList, Day day) {
        Day item = null;
        for(int i = 0; i < dayList.size() ; i++){
            if(dayList.get(i).getDay() == day.getDay() && dayList.get(i).getMonth() == day.getMonth() && dayList.get(i).getYear() == day.getYear()){
                item = dayList.get(i);
            }
        }
        return item;
    }

    /**
     * Compares the local calendar date of a millisecond timestamp with today's local date. Months
     * stay 1-based on both sides, which works because they are only compared. A null or
     * non-numeric value makes parseLong throw and counts as not today.
     */
    private boolean isToday(String eventDate) {
        try {
            Date mDate = new Date(Long.parseLong(eventDate));
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String event = sdf.format(mDate);
            int de = Integer.parseInt(event.split("-")[0]);
            int me = Integer.parseInt(event.split("-")[1]);
            int ye = Integer.parseInt(event.split("-")[2]);

            Date today = Calendar.getInstance().getTime();//getting date
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");//formating according to my need
            String dateTday = formatter.format(today);
            int dt = Integer.parseInt(dateTday.split("-")[0]);
            int mt = Integer.parseInt(dateTday.split("-")[1]);
            int yt = Integer.parseInt(dateTday.split("-")[2]);

            if(dt != de){
                return false;
            }else if(me != mt){
                return false;
            }else if(yt != ye){
                return false;
            }else{
                return true;
            }
        }catch(Exception e){
            return false;
        }
    }

    /**
     * Turns one loaded event into one calendar Event per local day it covers and adds each to the
     * adapter's event list.
     */
    private void addEvent(EventA content, int color) {
        try {
            ArrayList<Date> dates = new ArrayList<>();
            // Without an end date, only the start day is marked. With one, every day from the
            // start day's midnight through the end moment gets its own Event. An end earlier than
            // that midnight gives an empty list, so nothing is added.
            Date startDate = new Date(Long.parseLong(content.getStartDate()));
            if(content.getEndDate() != null && !content.getEndDate().isEmpty()){
                Date endDate = new Date(Long.parseLong(content.getEndDate()));
                dates = getDaysBetweenDates(startDate, endDate);
            }else{
                dates.add(startDate);
            }


            for(int i = 0; i < dates.size() ; i++){
                // Splits the date into year, 0-based month and day so cal can be set to that same
                // local day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(dates.get(i));
                int y = Integer.parseInt(date.split("-")[0]);
                int m = Integer.parseInt(date.split("-")[1]) - 1;
                int d = Integer.parseInt(date.split("-")[2]);

                Event e = new Event();

                e.setColor(color);
                e.setEventDate(content.getStartDate());
                e.setPublishDate(content.getCreateDate());
                e.setStartDate(content.getStartDate());
                e.setEndDate(content.getEndDate());
                e.setId(content.getId());
                if(content.getThumbnailsPath() != null && !content.getThumbnailsPath().isEmpty()){
                    e.setImgPath(content.getThumbnailsPath());
                }
                e.setLocation(content.getPlaceOfEvent());
                e.setName(content.getTitle());

                // Start and end are the Julian days of 00:00 and 23:59 on that day. Each uses the
                // zone's offset at that moment, converted to seconds, so each Event covers exactly
                // one calendar day.
                cal.set(y, m, d, 0, 0);
                e.setStart(Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis()))));

                cal.set(y, m, d, 23, 59);
                e.setEnd(Time.getJulianDay(cal.getTimeInMillis(), TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(cal.getTimeInMillis()))));

                //Add the event to the events list of the calendar's adapter
                this.calendar.getmAdapter().getEvents().add(e);
                // Refreshed after every added Event, so a range of n days refreshes the adapter n
                // times.
                this.calendar.getmAdapter().refreshDays();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Method to get ArrayList of Dates
    public static ArrayList<Date> getDaysBetweenDates(Date startdate, Date enddate)
    {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);
        // Counted from the start day's midnight, so an end time of day earlier than the start time
        // of day still reaches the end day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        while (calendar.getTime().getTime() <= enddate.getTime())
        {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Rebuilds the list for one day. It clears earlier rows first, so tapping another day never
     * stacks rows from both days.
     */
    private void initList(Day day) {
        lllist.removeAllViews();

        // A day with no events still shows its date and the no-event text, and leaves the list
        // empty.
        if (day.getEvents() == null || day.getEvents().size() == 0) {
            txt_date.setText(AppUtils.getDateFromDay(day, "en"));
            txt_count.setText(getResources().getString(R.string.calendar_no_event));
            return;
        }

        txt_date.setText(AppUtils.getDateFromDay(day, "en"));
        // The count text is the number of events attached to the day, followed by the
        // calendar_count string.
        txt_count.setText(day.getEvents().size() + " " + getResources().getString(R.string.calendar_count));

        for (int i = 0; i < day.getEvents().size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_calendar, null);
            RelativeLayout btn_desc = view.findViewById(R.id.btn_desc);
            MyNoHLTextView txt_title = view.findViewById(R.id.txt_title);
            MyNoHLTextView txt_date = view.findViewById(R.id.txt_date);

            ImageView img_video = view.findViewById(R.id.img_video);

            // Rows without an image path show the default picture; otherwise Picasso loads the
            // image capped at 1024 by 1024, with the default as placeholder.
            if(!day.getEvents().get(i).getImgPath().isEmpty()){
                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(day.getEvents().get(i).getImgPath(),context))
                        .transform(new LimitSizeTransformation(1024,1024))
                        .placeholder(R.mipmap.news_df)
                        .into(img_video);
            }else{
                img_video.setImageResource(R.mipmap.news_df);
            }

            txt_title.setText(day.getEvents().get(i).getName());

            // Without an end date, only the start is shown. When start and end format to the same
            // text, that text is shown once.
            if(day.getEvents().get(i).getEndDate() == null || day.getEvents().get(i).getEndDate().isEmpty()){
                txt_date.setText(AppUtils.getDateFromUnix(day.getEvents().get(i).getStartDate(),"en"));
            }else{
                String st = AppUtils.getDateFromUnix(day.getEvents().get(i).getStartDate(),"en");
                String en = AppUtils.getDateFromUnix(day.getEvents().get(i).getEndDate(),"en");
                if(st.equals(en)){
                    txt_date.setText(st);
                }else{
                    // For a range, shows the first two space-separated words of the start text,
                    // then a dash, then the full end text.
                    txt_date.setText(st.split(" ")[0] + " " + st.split(" ")[1] + " - " + en);
                }

            }

            // Copied into a final local so each row's listener keeps its own event id rather than
            // the loop index.
            final String id = day.getEvents().get(i).getId();
            btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, EventDescriptionActivity.class);
                    it.putExtra("id", id);
                    startActivity(it);
                }
            });

            lllist.addView(view);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
