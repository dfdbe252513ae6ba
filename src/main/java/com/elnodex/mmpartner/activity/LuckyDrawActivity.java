/*
 * Shows a paged, searchable list of lucky draws fetched from the API. onCreate binds the views,
 * adds a bottom margin when there is a navigation bar, wires the search box and starts the first
 * load. reload empties the list, resets the page counter and calls loadLuckyDraw. That call's
 * callback shows the empty placeholder, builds the adapter on the first page, or appends later
 * pages. The search key, current page, item list and latest call are shared by all these paths,
 * and the text watcher is attached only between onResume and onPause.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.LuckyDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Lucky;
import com.elnodex.mmpartner.model.response.ResponseLucky;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuckyDrawActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String CLASS_NAME = "LuckyDrawActivity";

    Activity activity;
    Context context;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.dummy)
    RelativeLayout dummy;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txt_search)
    MyEditNoHTextView txt_search;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;

    /**
     * Backing list for ListLuckyAdapter, emptied by reload and grown by each successful page; a
     * size of zero is how the response handler tells a first page from a later one.
     */
    ArrayList<Lucky> luckies = new ArrayList<>();

    /**
     * Zero-based page number sent with the next request; reload resets it to 0, and only the
     * scroll listener advances it.
     */
    int currentPage = 0;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    String phoneNumber = "";
    ListLuckyAdapter listLuckyAdapter;
    /**
     * null means no filter; search sets it from the box text.
     */
    String searchKey;
    TextWatcher textWatcher;
    /**
     * The most recent request; both callbacks compare their call with this so that responses from
     * earlier requests are ignored.
     */
    Call<ResponseLucky> callLucky;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky);
        ButterKnife.bind(this);

        activity = this;
        context = this;

        swipe_container.setOnRefreshListener(this);

        // On KitKat and later the window may extend under the system bars, which is why rootLayout
        // may need a bottom margin below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // The margin is skipped only when there is no navigation bar and the device has a hardware
        // menu or back key. Otherwise rootLayout gets a bottom margin equal to the bar height.
        if (!AppUtils.hasNavBar(getResources()) && (hasMenuKey || hasBackKey)) {
            //Don't have navigation bar
        } else {
            //There is a navi bar, need to take care
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(params);
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box drops the filter and reloads at once; other edits wait for the
                // search action or button.
                if (txt_search.getText().length() == 0) {
                    searchKey = null;
                    reload();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the search action; any other action falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // The first page loads unfiltered, because searchKey starts as null.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding the watcher here and removing it in onPause keeps it from firing while the
        // activity is not in front, and attaches it only once across repeated resumes.
        if (textWatcher != null) {
            txt_search.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (textWatcher != null) {
            txt_search.removeTextChangedListener(textWatcher);
        }
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // An empty box searches with a null key, which lists all items just as the clear-box path
        // does.
        if (txt_search.getText().length() != 0) {
            searchKey = txt_search.getText().toString();
            reload();
        } else {
            searchKey = null;
            reload();
        }
    }

    private void reload() {
        // Detaching and nulling the adapter means the next successful first page builds a fresh
        // adapter in initListLucky.
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listLuckyAdapter = null;
        currentPage = 0;
        luckies.clear();
        // Responses arrive in no fixed order, so the callbacks drop any response to a request
        // other than the latest one.
        loadLuckyDraw();
    }

    @Override
    public void onRefresh() {
        reload();
        // The swipe spinner is hidden at once; the request's callbacks also turn it off when they
        // arrive.
        swipe_container.setRefreshing(false);
    }

    private void initListLucky() {
        // recyclerView is normally bound in onCreate; a new unattached one is created only if it
        // is null, and in that case it is not on screen.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        listLuckyAdapter = new ListLuckyAdapter();
        recyclerView.setAdapter(listLuckyAdapter);

        // current_page comes from the listener's own count, which starts again with each new
        // listener. currentPage moves forward by one only when the listener is ahead, so each
        // scroll step asks for at most one new page.
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (current_page > currentPage) {
                    currentPage++;
                    loadLuckyDraw();
                }
            }
        };
        // Each reload calls initListLucky on the same RecyclerView, so the old scroll listener is
        // removed before the new one is added.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    /**
     * Requests page currentPage with a page size of 20, using the stored token, the profile's read
     * groups, searchKey and the current language; the other fixed arguments are passed as given.
     */
    private void loadLuckyDraw() {
        Api api = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        ProfileH.Profile userProfile = AppUtils.getUserProfile(context);
        // The overlay stays visible until the callback for the matching call hides it.
        progressBar.setVisibility(View.VISIBLE);

        callLucky = api.getLuckyDraw(token, userProfile.getReadGroups(), searchKey, "3",
                1, AppUtils.getLanguageForApi(activity), currentPage, 20);
        callLucky.enqueue(new Callback<ResponseLucky>() {
            @Override
            public void onResponse(Call<ResponseLucky> call, Response<ResponseLucky> response) {
                // A stale response returns before touching the progress bar, which the newer
                // request's callback will hide.
                if (call != callLucky) return;

                progressBar.setVisibility(View.GONE);
                swipe_container.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                        // A total of 0 on page 0 means the query has no results, so the
                        // placeholder replaces the list. A later page does not take this branch;
                        // it appends its content, which may be empty.
                        if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            dummy.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            dummy.setVisibility(View.GONE);
                            // An empty list means this is the first page after a reload, so items
                            // are added before initListLucky builds the adapter over them; later
                            // pages only notify the existing adapter.
                            if (luckies.size() == 0) {
                                luckies.addAll(response.body().getData().getContent());
                                initListLucky();
                            } else {
                                luckies.addAll(response.body().getData().getContent());
                                listLuckyAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    try {
                        // When body is null, errorBody is parsed as JSON. A code of no_user_found,
                        // or a message equal to either fixed string or to R.string.vip_expire,
                        // ends the session with the server's message. Anything else shows the
                        // generic error, and so does any exception, including a missing error
                        // body.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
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
            public void onFailure(Call<ResponseLucky> call, Throwable t) {
                // On failure the spinners are hidden and a generic toast is shown; an exception
                // from the toast itself is only printed.
                if (call != callLucky) return;
                progressBar.setVisibility(View.GONE);
                swipe_container.setRefreshing(false);
                try {
                    Toast.makeText(context,getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Adapter over the activity's luckies list; it keeps no data of its own, so changes to luckies
     * appear after notifyDataSetChanged.
     */
    public class ListLuckyAdapter extends RecyclerView.Adapter<ListLuckyAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lucky, viewGroup, false);
            return new ViewHolderList(v);
        }

        @Override
        public void onBindViewHolder(ViewHolderList holder, int position) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            // Only a non-empty thumbnail path is loaded, through LimitSizeTransformation(1024,
            // 1024) with the default image as placeholder. Otherwise the default image is set
            // directly, which also replaces an image left on a recycled row.
            if (luckies.get(position).getThumbnailsPath() != null && !luckies.get(position).getThumbnailsPath().equals("")) {
                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(luckies.get(position).getThumbnailsPath(), context))
                        .transform(new LimitSizeTransformation(1024, 1024))
                        .placeholder(R.mipmap.news_df)
                        .into(holder.img_video);
            } else {
                holder.img_video.setImageResource(R.mipmap.news_df);
            }

            // endDate is a numeric string passed to the date formatter and to getDayLeft. If it is
            // not a valid long, the catch prints the error and leaves the day-left line unchanged.
            if (luckies.get(position).getEndDate() != null && !luckies.get(position).getEndDate().isEmpty()) {


                String date_txt = getResources().getString(R.string.lk_expire_date) + " " + AppUtils.getDateFromUnix(luckies.get(position).getEndDate(), AppUtils.getLanguage(activity));
                holder.txt_date.setText(date_txt);

                try {

                    String day_left_txt = AppUtils.getDayLeft(Long.parseLong(luckies.get(position).getEndDate())) + " " + getResources().getString(R.string.lk_day_left);
                    holder.txt_day_left.setText(day_left_txt);
                    holder.txt_day_left.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                holder.txt_date.setText("-");
                holder.txt_day_left.setVisibility(View.GONE);
            }

            // A pin value of exactly 1 shows the recommend badge; any other value hides it.
            if (luckies.get(position).getPin() == 1) {
                holder.img_recommend.setVisibility(View.VISIBLE);
            } else {
                holder.img_recommend.setVisibility(View.GONE);
            }

            holder.txt_title.setText(luckies.get(position).getTitle());

            // The listener is set on every bind, so a recycled row opens the detail screen for the
            // item it now shows, passing that item's id under the extra key "id".
            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LuckyDescriptionActivity.class);
                    intent.putExtra("id", luckies.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return luckies.size();
        }

        /**
         * Finds the row's views once per inflated row, so binding does not search the layout
         * again.
         */
        public class ViewHolderList extends RecyclerView.ViewHolder {

            MyNoHLTextView txt_title, txt_date, txt_day_left;
            ImageView img_video, img_recommend;
            RelativeLayout btn_desc;

            public ViewHolderList(View itemView) {
                super(itemView);
                btn_desc = (RelativeLayout) itemView.findViewById(R.id.btn_desc);
                txt_title = (MyNoHLTextView) itemView.findViewById(R.id.txt_title);
                txt_date = (MyNoHLTextView) itemView.findViewById(R.id.txt_date);
                txt_day_left = (MyNoHLTextView) itemView.findViewById(R.id.txt_day_left);
                img_video = (ImageView) itemView.findViewById(R.id.img_video);
                img_recommend = (ImageView) itemView.findViewById(R.id.img_recommend);

            }
        }
    }
}
