/*
 * Shows a paged, searchable and sortable list of events for one category, fetched from the
 * calendar API 20 items at a time. Every path that changes the query ends in reload: view
 * creation, the search button or keyboard action, clearing the search box, a sort choice from the
 * bus, and pull-to-refresh. reload empties the shared contents list and page counter, then calls
 * loadEvent. The reply shows the empty placeholder, builds a fresh adapter and scroll listener
 * through initListEvent when contents is empty, or otherwise appends to contents and notifies the
 * adapter. The scroll listener advances currentPage and calls loadEvent again, and callEvent holds
 * the latest request so that replies to older ones are ignored.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.EventDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.dialog.SortDialogFragment;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.EventA;
import com.elnodex.mmpartner.model.response.ResponseEvent;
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

/**
 * The fields hold list state shared by the request callbacks, the adapter and the scroll listener.
 * contents is the adapter's only data source, and currentPage is the zero-based page sent with the
 * next request.
 */
public class EventInsideFragment extends BaseBusFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Category sent to the API as is; it becomes null when it equals the localized "all" label.
     */
    String cate;
    Activity activity;
    Context context;
    /**
     * searchKey is null whenever the search box is empty, and that null is what the request then
     * sends.
     */
    String pin, currentCode, searchKey;
    ArrayList<EventA> contents = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.txt_search)
    MyEditNoHTextView txt_search;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    int currentPage = 0;
    int totalPage = 0;
    /**
     * Default sort code, kept until onChooseSort replaces it.
     */
    String sort = "3";

    boolean isGotTotalPage = false;

    public void setCate(String cate) {
        this.cate = cate;
    }

    public EventInsideFragment() {
        // Required empty public constructor
    }

    public static EventInsideFragment newInstance(String category) {
        EventInsideFragment fragment = new EventInsideFragment();
        // The field is set at once; onCreate later overwrites it from the arguments with the same
        // value.
        fragment.setCate(category);
        // Kept in the arguments too, so a fragment the system recreates keeps its category.
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates through the empty constructor never has setCate called,
        // so the category comes only from here.
        if (getArguments() != null) {
            cate = getArguments().getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        context = getContext();
        swipe_container.setOnRefreshListener(this);

        // The check uses the localized string, so it follows the device language. A category equal
        // to the "all" label resets sort to "3" and sets cate to null before the first request.
        if (cate != null && cate.equals(getResources().getString(R.string.all))) {
            sort = "3";
            cate = null;
        }

        // The keyboard search action runs the same search as the button. Returning true consumes
        // that action, while any other action falls through to default handling.
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // Runs on every view creation, so a view rebuilt from the back stack fetches page 0 again.
        reload();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The watcher is attached only between onResume and onPause, so text changes while the
        // fragment is not resumed never trigger a reload.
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

    @OnClick(R.id.img_sort)
    public void sort() {
        // The dialog is shown through the child fragment manager. onChooseSort is where a
        // SortDialogFragment.EventSort posted on the bus is handled.
        SortDialogFragment sortDialog = SortDialogFragment.newInstance(getResources().getString(R.string.choose_sort), false);
        sortDialog.show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // Both branches restart from page 0. For example, typing "concert" sends searchKey
        // "concert", while an empty box sends null.
        if (txt_search.getText().length() != 0) {
            searchKey = txt_search.getText().toString();
            reload();

        } else {
            searchKey = null;
            reload();

        }
    }

    /**
     * Only a change that leaves the box empty reacts. Clearing the text restores the unfiltered
     * list without pressing search, and other typing waits for the search action.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (txt_search.getText().length() == 0) {
                searchKey = null;
                reload();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Subscribe
    public void onChooseSort(SortDialogFragment.EventSort eventSort) {
        // Only the sort code changes; searchKey and cate are kept for the new request from page 0.
        sort = eventSort.getCategoryCode();
        reload();
    }

    @Override
    public void onRefresh() {
        reload();
        // The swipe spinner is hidden at once. While loading, the progressBar overlay shown by
        // loadEvent marks the state instead.
        swipe_container.setRefreshing(false);
    }

    /**
     * Order matters: the adapter is dropped and contents emptied before loading, because
     * onResponse uses an empty contents list as the sign to build a new adapter instead of
     * notifying the old one. The old adapter is detached from the list too, so it never reads the
     * emptied contents.
     */
    private void reload() {
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listEventAdapter = null;
        // The new scroll listener compares its page numbers against this reset value.
        currentPage = 0;
        contents.clear();
        loadEvent();
    }

    ListEventAdapter listEventAdapter;
    Call<ResponseEvent> callEvent;

    /**
     * Each rebuild replaces the scroll listener of the previous list, so only one listener asks for
     * the next page.
     */
    private void initListEvent() {
        // If the bound field is null, a new list is created so that the calls below have a
        // RecyclerView to act on.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }

        // A new layout manager is made for each rebuild, and the scroll listener is given that
        // same manager.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        listEventAdapter = new ListEventAdapter();
        recyclerView.setAdapter(listEventAdapter);

        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // currentPage advances only when the listener's page number is ahead of it, so a
                // repeated callback for the same page does not request it twice. For example, with
                // currentPage 0, current_page 1 requests page 1, and a second call with 1 does
                // nothing.
                if (current_page > currentPage) {
                    currentPage++;
                    loadEvent();
                }
            }
        });

    }


    private void loadEvent() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);
        // The overlay is shown for each request and hidden in the callbacks only when the reply
        // belongs to the latest call.
        progressBar.setVisibility(View.VISIBLE);

        // The arguments are the token, the profile's read groups, search text, sort code, a fixed
        // 1, category, API language, the zero-based page and a page size of 20. Assigning
        // callEvent before enqueue lets both callbacks compare identity. A newer loadEvent
        // overwrites it without cancelling the older call.
        callEvent = apiService.getCalendar(token,
                profile.getReadGroups(),
                searchKey, sort, 1,
                cate,
                AppUtils.getLanguageForApi(activity),
                currentPage, 20);
        callEvent
                .enqueue(new Callback<ResponseEvent>() {
                    @Override
                    public void onResponse(Call<ResponseEvent> call, Response<ResponseEvent> response) {
                        // A reply to an earlier request than the latest is dropped, so a reload
                        // started meanwhile does not get the old page as its first page.
                        if (call != callEvent) {
                            return;
                        }

                        // Views and getString need an attached fragment, so a reply arriving after
                        // detach is dropped.
                        if (!isAdded()) {
                            return;
                        }

                        progressBar.setVisibility(View.GONE);
                        swipe_container.setRefreshing(false);
                        if (response.body() != null) {

                            //Case successfull
                            if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                                // The placeholder is used only when the server reports zero
                                // elements on page zero. For example, totalElements 0 with number
                                // 0 shows dummy, while a later page with no items leaves the list
                                // visible.
                                if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    dummy.setVisibility(View.VISIBLE);

                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    dummy.setVisibility(View.GONE);

                                    // An empty contents means this is the first page after reload,
                                    // so a new adapter is built. Any later page is appended, and
                                    // the existing adapter is notified.
                                    if (contents.size() == 0) {
                                        contents.addAll(response.body().getData().getContent());
                                        initListEvent();
                                    } else {
                                        contents.addAll(response.body().getData().getContent());
                                        listEventAdapter.notifyDataSetChanged();

                                    }
                                }
                            } else {
                                // A body whose code differs from the success code only shows a
                                // toast and leaves the list unchanged.
                                Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            try {
                                // A missing or non-JSON error body throws, and the catch below
                                // shows the generic error toast.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                // Four cases end the session through sessionTimeOut with the
                                // server's message: the code no_user_found, two fixed message
                                // texts, or a message equal to the localized vip_expire string.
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
                    public void onFailure(Call<ResponseEvent> call, Throwable t) {
                        // Failures of older calls are ignored in the same way as in onResponse. An
                        // exception while showing the toast is only printed.
                        if (call != callEvent) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }

                        progressBar.setVisibility(View.GONE);
                        swipe_container.setRefreshing(false);
                        try {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The adapter reads the fragment's contents list directly, so contents must change only
     * together with a notify or a new adapter, as reload and onResponse do.
     */
    public class ListEventAdapter extends RecyclerView.Adapter<ListEventAdapter.ViewHolderList> {


        public class ViewHolderList extends RecyclerView.ViewHolder {
            RelativeLayout btn_desc;
            MyNoHLTextView txt_title;
            MyNoHLTextView txt_date;
            ImageView img_video;

            public ViewHolderList(View view) {
                super(view);
                btn_desc = view.findViewById(R.id.btn_desc);
                txt_title = view.findViewById(R.id.txt_title);
                txt_date = view.findViewById(R.id.txt_date);
                img_video = view.findViewById(R.id.img_video);
            }
        }

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false);
            return new ViewHolderList(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolderList holder, final int i) {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);

            // A null or empty thumbnail path uses the default image. Otherwise Picasso loads the
            // download URL through LimitSizeTransformation(1024, 1024), with the same default
            // image as placeholder.
            if (contents.get(i).getThumbnailsPath() == null || contents.get(i).getThumbnailsPath().isEmpty()) {
                holder.img_video.setImageResource(R.mipmap.news_df);
            } else {
                Picasso.with(context).load(AppUtils.getDownloadUrl(contents.get(i).getThumbnailsPath(), context))
                        .transform(new LimitSizeTransformation(1024, 1024)).placeholder(R.mipmap.news_df).into(holder.img_video);
            }

            holder.txt_title.setText(contents.get(i).getTitle());

            final String dateLayOut;

            //Case end date exist
            if (contents.get(i).getEndDate() != null && !contents.get(i).getEndDate().isEmpty()) {
                String startDate = AppUtils.getDateFromUnix(contents.get(i).getStartDate(), "en");
                String endDate = AppUtils.getDateFromUnix(contents.get(i).getEndDate(), "en");

                //Case both dates are the same
                if (startDate.equals(endDate)) {
                    dateLayOut = startDate;

                } else {
                    // The start text must contain at least two space-separated words, or index 1
                    // is out of range.
                    String startDay = startDate.split(" ")[0];
                    String startmonth = startDate.split(" ")[1];

                    dateLayOut = startDay + " " + startmonth + " - " + endDate;
                }

            } else { //Case end date didn't exist
                String startDate = AppUtils.getDateFromUnix(contents.get(i).getStartDate(), "en");
                dateLayOut = startDate;
            }

            holder.txt_date.setText(dateLayOut);

            // The id is captured as final for the listener, so each row opens
            // EventDescriptionActivity with its own event id in the "id" extra.
            final String id = contents.get(i).getId();

            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EventDescriptionActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }

        /**
         * Both methods return the position, so each position has its own view type. RecyclerView
         * only reuses a holder for a position with the same type.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

}
