/*
 * Shows complaints in a paged list with pull-to-refresh, fetching 20 at a time from the API with
 * the stored token. reload resets the page counter and the list, then fetches page 0. loadComplain
 * enqueues a request, and on success appends the page to complains, building the adapter and
 * endless-scroll listener only when the list was empty. The scroll listener raises currentPage and
 * calls loadComplain again, so complains, currentPage and callComplain are state shared by every
 * request, callback and bind. Tapping a row opens ComplainDescriptionActivity with that
 * complaint's id.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.ComplainDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.Complain;
import com.elnodex.mmpartner.model.response.ResponseComplain;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.CustomSwipeToRefresh;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplainStatusActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener, ActivityCompat.OnRequestPermissionsResultCallback {
    final private static String CLASS_NAME = "ComplainStatusActivity";
    String sort, searchKey;
    /**
     * Backs the adapter directly. Each loaded page is appended here, and reload clears it.
     */
    ArrayList<Complain> complains = new ArrayList<>();
    /**
     * Zero-based page index of the latest request. It is reset only by reload and raised only by
     * the scroll listener.
     */
    int currentPage = 0;
    boolean isDeny = false;
    boolean isSelectedLocation = false;
    Activity activity;
    Context context;
    ListComplainAdapter listComplainAdapter;
    /**
     * The most recently enqueued request. The callbacks compare their call against it to ignore
     * stale responses.
     */
    Call<ResponseComplain> callComplain;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    CustomSwipeToRefresh swipe_container;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_status);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // Lets the window lay out across the full screen, under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Adds a bottom margin equal to the navigation bar height in two cases: when a navigation
        // bar is reported, or when the device has neither a menu nor a back hardware key. This
        // keeps the content out from under the bar that the full-screen flags above allow it to
        // overlap.
        if (AppUtils.hasNavBar(getResources()) || (!hasPermanentMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(params);
        }

        swipe_container.setOnRefreshListener(this);
        // Loads the first page when the screen opens. Later loads come only from refresh or
        // scrolling.
        reload();
    }

    /**
     * Runs only after complains already holds the first non-empty page, so the new adapter reports
     * those items at once.
     */
    private void initListComplain() {
        if(recyclerView == null){
            recyclerView = new RecyclerView(this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        listComplainAdapter = new ListComplainAdapter();
        recyclerView.setAdapter(listComplainAdapter);
        // Old listeners are cleared so that rebuilding the list after a refresh leaves only one
        // endless-scroll listener issuing loads.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // A load starts only for a page number beyond the last one requested. With
                // currentPage 0 and current_page 1, currentPage becomes 1 and page 1 is fetched. A
                // repeated report of 1 then does nothing.
                if (current_page > currentPage) {
                    currentPage = currentPage + 1;
                    loadComplain();
                }
            }
        });
    }

    private void loadComplain() {
        Api apiService = AppUtils.getApiService();
        String apiToken = AppUtils.getToken(context);
        // The spinner stays visible until the callback for this same call hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Assigning callComplain marks this call as the latest. Any earlier call still in flight
        // will be ignored when it answers.
        callComplain = apiService.getComplain(apiToken, null, searchKey, null, currentPage, 20);
        callComplain.enqueue(new Callback<ResponseComplain>() {
            @Override
            public void onResponse(Call<ResponseComplain> call, Response<ResponseComplain> response) {
                // A response to an earlier request than the latest, e.g. from before a refresh, is
                // dropped.
                if (call != callComplain) return;
                progressBar.setVisibility(View.GONE);
                swipe_container.setRefreshing(false);
                // For an HTTP error status the body is null, so the server's error details are
                // read from errorBody below instead.
                if (response.body() != null) {
                    // Even with a body present, failure is signalled by its code field, which is
                    // compared case-insensitively with the success string resource.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // An empty first page (zero total elements, page number 0) hides the list
                        // and shows the dummy placeholder. An empty later page goes to the else
                        // branch and appends nothing.
                        if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            dummy.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            dummy.setVisibility(View.GONE);
                            // An empty list means this is the first page after reload, so the
                            // adapter is created now. Later pages reuse the adapter and only
                            // notify it.
                            if (complains.size() == 0) {
                                complains.addAll(response.body().getData().getContent());
                                initListComplain();
                            } else {
                                complains.addAll(response.body().getData().getContent());
                                listComplainAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Any failure here falls to the generic toast in the catch: an unreadable
                        // error body, invalid JSON, or a missing field read by get.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // Four cases end the session through sessionTimeOut with the server's
                        // message: a no_user_found code, either of two fixed message texts, or a
                        // message equal to the vip_expire string resource. Every other error only
                        // shows a toast.
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseComplain> call, Throwable t) {
                // Uses the same stale-call guard as onResponse, so a failed older request cannot
                // hide the spinner of a newer one.
                if (call != callComplain) return;
                progressBar.setVisibility(View.GONE);
                swipe_container.setRefreshing(false);
                try {
                    // An exception thrown while showing the toast is printed rather than
                    // propagated.
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0. The swipe indicator is stopped at once, and
        // progressBar shows the load instead.
        reload();
        swipe_container.setRefreshing(false);
    }

    private void reload() {
        recyclerView.removeAllViews();
        // The adapter is dropped so it is recreated by initListComplain on the next first-page
        // result.
        recyclerView.setAdapter(null);
        listComplainAdapter = null;
        // Resetting the page and clearing the list before loading makes the response take the
        // first-page path, which builds a new adapter.
        currentPage = 0;
        complains.clear();
        loadComplain();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Binds each entry of the activity's complains list to a row of item_complain_history. Because
     * it reads that list directly, any change to the list needs a notify or a new adapter.
     */
    public class ListComplainAdapter extends RecyclerView.Adapter<ListComplainAdapter.ViewHolderList> {
        @Override
        public ListComplainAdapter.ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain_history, parent, false);
            return new ListComplainAdapter.ViewHolderList(view);
        }

        @Override
        public void onBindViewHolder(final ListComplainAdapter.ViewHolderList holder, final int position) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // The creation date is converted from its Unix value before display.
            AppUtils.setTextNull(holder.txt_title, complains.get(position).getTitle());
            AppUtils.setTextNull(holder.txt_desc, complains.get(position).getDescription());
            AppUtils.setTextNull(holder.txt_date, AppUtils.getDateFromUnix(complains.get(position).getCreateDate(), "en"));
            // Status codes 0 and 1 get the same status2 text, colour, dot and backgrounds, and 2
            // gets status3. Any other value, for example 5 or -1, falls to status4.
            if (complains.get(position).getStatusCode() == 0) {
                holder.txt_status.setText(getResources().getString(R.string.complain_status2));
                holder.txt_status.setTextColor(getResources().getColor(R.color.status2));
                holder.dot.setBackground(getResources().getDrawable(R.drawable.circle_status2));
                holder.line.setBackground(getResources().getDrawable(R.color.status2));
                holder.bg_status.setBackground(getResources().getDrawable(R.color.bg_status2));
            }else if (complains.get(position).getStatusCode() == 1) {
                holder.txt_status.setText(getResources().getString(R.string.complain_status2));
                holder.txt_status.setTextColor(getResources().getColor(R.color.status2));
                holder.dot.setBackground(getResources().getDrawable(R.drawable.circle_status2));
                holder.line.setBackground(getResources().getDrawable(R.color.status2));
                holder.bg_status.setBackground(getResources().getDrawable(R.color.bg_status2));
            }else if(complains.get(position).getStatusCode() == 2){
                holder.txt_status.setText(getResources().getString(R.string.complain_status3));
                holder.txt_status.setTextColor(getResources().getColor(R.color.status3));
                holder.dot.setBackground(getResources().getDrawable(R.drawable.circle_status3));
                holder.line.setBackground(getResources().getDrawable(R.color.status3));
                holder.bg_status.setBackground(getResources().getDrawable(R.color.bg_status3));
            }else{
                holder.txt_status.setText(getResources().getString(R.string.complain_status4));
                holder.txt_status.setTextColor(getResources().getColor(R.color.status4));
                holder.dot.setBackground(getResources().getDrawable(R.drawable.circle_status4));
                holder.line.setBackground(getResources().getDrawable(R.color.status4));
                holder.bg_status.setBackground(getResources().getDrawable(R.color.bg_status4));
            }

            // The listener captures this bind's position and looks up the complaint's id only when
            // the row is clicked.
            holder.btn_complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ComplainDescriptionActivity.class);
                    intent.putExtra("id", complains.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows complains, so an appended page appears after
            // notifyDataSetChanged.
            return complains.size();
        }

        /**
         * Looks up the row's child views once per holder, so each bind only sets text and
         * backgrounds.
         */
        public class ViewHolderList extends RecyclerView.ViewHolder {
            CardView btn_complain;
            MyNoHLTextView txt_title, txt_desc, txt_date, txt_status;
            FrameLayout dot, line;
            RelativeLayout bg_status;

            public ViewHolderList(View itemView) {
                super(itemView);
                btn_complain = (CardView) itemView.findViewById(R.id.btn_complain);
                txt_title = (MyNoHLTextView) itemView.findViewById(R.id.txt_title);
                txt_desc = (MyNoHLTextView) itemView.findViewById(R.id.txt_desc);
                txt_date = (MyNoHLTextView) itemView.findViewById(R.id.txt_date);
                txt_status = (MyNoHLTextView) itemView.findViewById(R.id.txt_status);
                dot = (FrameLayout) itemView.findViewById(R.id.dot);
                line = (FrameLayout) itemView.findViewById(R.id.line);
                bg_status = (RelativeLayout) itemView.findViewById(R.id.bg_status);
            }
        }
    }
}
