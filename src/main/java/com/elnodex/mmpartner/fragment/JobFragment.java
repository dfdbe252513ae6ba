/*
 * Shows a paged, searchable and sortable list of jobs for one category, and opens a job's
 * description when a row is tapped. Every trigger goes through reload, which resets the page and
 * the list and then calls loadJob. The triggers are the first view creation, the search action or
 * button, emptying the search box, a sort event and swipe-to-refresh. loadJob asks for one page of
 * 20 jobs; the first page builds ListJobAdapter over the shared jobs list, and later pages are
 * appended when the scroll listener asks for more. Server session errors end the session through
 * AppUtils.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elnodex.mmpartner.activity.description.JobDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.dialog.SortDialogFragment;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Job;
import com.elnodex.mmpartner.model.response.ResponseJob;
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

public class JobFragment extends BaseBusFragment implements SwipeRefreshLayout.OnRefreshListener {
    Activity activity;
    Context context;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txt_search)
    MyEditNoHTextView txt_search;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    @BindView(R.id.dummy)
    RelativeLayout dummy;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;

    /**
     * These are the query filters sent with each request. pin is set only when the category equals
     * a fixed label checked in onCreateView.
     */
    String category;
    String mode;
    String pin;
    String sort;
    ListJobAdapter listJobAdapter;
    String searchKey;
    /**
     * loadJob appends each page to this list and ListJobAdapter reads it directly; reload empties
     * it.
     */
    ArrayList<Job> jobs = new ArrayList<>();
    /**
     * Zero-based page index sent to the server. reload resets it to 0, and onLoadMore raises it by
     * one.
     */
    int currentPage = 0;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    TextWatcher textWatcher;
    /**
     * Holds the latest request. Each callback compares its call with this field, and only the
     * latest request may change the screen.
     */
    Call<ResponseJob> callJob;

    /**
     * category and mode are set through setters and also kept in the arguments, so they are
     * restored if the system recreates the fragment.
     */
    public JobFragment() {
        // Default sort code, also set again when the category is the all label.
        sort = "3";
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public static JobFragment newInstance(String category, String mode) {
        JobFragment fragment = new JobFragment();
        fragment.setCategory(category);
        fragment.setMode(mode);
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("category");
            mode = getArguments().getString("mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);

        activity = getActivity();
        context = getContext();

        swipe_container.setOnRefreshListener(this);

        // Two category values are not sent to the server. The all label drops the filter and
        // resets the sort, and the fixed label drops the filter and sends pin 1 instead. Because
        // category becomes null, a later onCreateView skips this mapping and keeps the filters
        // already set.
        if (category != null) {
            if (category.equals(getResources().getString(R.string.all))) {
                sort = "3";
                category = null;
            } else if (category.equals("แนะนำ")) {
                pin = "1";
                category = null;
            }
        }

        // Only an emptied box triggers a reload, which clears the search key. Other text waits for
        // the search action or the search button.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, deleting the last character of "abc" leaves length 0 and reloads
                // the unfiltered list.
                if (txt_search.getText().length() == 0) {
                    searchKey = null;
                    reload();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // The keyboard search action runs the same search as the button and consumes the event,
        // while other actions fall through.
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

        // The first page is requested as soon as the view exists, before onResume attaches the
        // text watcher.
        reload();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached in onResume and removed in onPause, so text changes while the
        // fragment is not resumed cause no reload.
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

    @OnClick(R.id.btn_sort)
    public void sort() {
        // The dialog runs on the child fragment manager. onChooseSort receives EventSort events
        // from the bus.
        android.support.v4.app.FragmentManager ft = getChildFragmentManager();
        SortDialogFragment myDiag = SortDialogFragment.newInstance(getResources().getString(R.string.choose_sort), false);
        myDiag.show(ft, "");
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // Both branches reload. An empty box only clears the key, so the full list comes back from
        // page 0.
        if (txt_search.getText().length() != 0) {
            searchKey = txt_search.getText().toString();
            reload();
        } else {
            searchKey = null;
            reload();
        }
    }

    @Subscribe
    public void onChooseSort(SortDialogFragment.EventSort eventSort) {
        // The chosen code replaces the current sort, and the list restarts from page 0.
        sort = eventSort.getCategoryCode();
        reload();
    }

    @Override
    public void onRefresh() {
        reload();
        // The swipe spinner is hidden at once, and the progress overlay that loadJob shows stands
        // for the running request.
        swipe_container.setRefreshing(false);
    }

    /**
     * A search, sort or refresh made during a load starts a new load, and the callbacks of the
     * earlier one are dropped rather than appended.
     */
    private void reload() {
        // Dropping the adapter and emptying jobs makes the next successful response take the
        // first-page branch, which builds a new adapter and scroll listener.
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listJobAdapter = null;
        currentPage = 0;
        jobs.clear();
        loadJob();

    }

    private void initListJob() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        listJobAdapter = new ListJobAdapter();
        recyclerView.setAdapter(listJobAdapter);
        // Each call to initListJob replaces the scroll listener of the same RecyclerView.
        recyclerView.clearOnScrollListeners();
        // current_page comes from EndlessRecyclerOnScrollListener. A request goes out only when
        // that value is above currentPage, and then currentPage rises by exactly one. With
        // currentPage 0 and current_page 1, page 1 is loaded; a repeated 1 is ignored.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (current_page > currentPage) {
                    currentPage = currentPage + 1;
                    loadJob();
                }

            }
        });
    }

    private void loadJob() {
        Api api = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        // The profile supplies the read groups sent with the query, and getUserProfile must not
        // return null here.
        ProfileH.Profile myProfileModel = AppUtils.getUserProfile(context);
        progressBar.setVisibility(View.VISIBLE);
        // The request carries the search key, sort, category and pin (each null when unset), the
        // API language, the page index and a page size of 20.
        callJob = api.getJob(token, myProfileModel.getReadGroups(), searchKey, sort, 1, category, pin, AppUtils.getLanguageForApi(activity), currentPage, 20);
        callJob.enqueue(new Callback<ResponseJob>() {
            @Override
            public void onResponse(Call<ResponseJob> call, Response<ResponseJob> response) {
                if (call != callJob) return;
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    swipe_container.setRefreshing(false);
                    if (response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                            // Only an empty page 0 counts as "no data" and shows the dummy view.
                            // An empty later page goes to the append branch and adds nothing.
                            if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                dummy.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                dummy.setVisibility(View.GONE);
                                // An empty jobs list marks the first page after reload, so the
                                // adapter is built here. For example, page 0 with 20 jobs builds
                                // the adapter, and page 1 with 20 more makes 40 and only notifies.
                                if (jobs.size() == 0) {
                                    jobs.addAll(response.body().getData().getContent());
                                    initListJob();

                                } else {
                                    jobs.addAll(response.body().getData().getContent());
                                    listJobAdapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        try {
                            // A failed HTTP status leaves body() null, so the error JSON decides
                            // what happens. The code no_user_found, two fixed messages, or the
                            // vip_expire text end the session; anything else, including a missing
                            // or unreadable body, shows the generic error.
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
                        } catch (Exception e2) {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseJob> call, Throwable t) {
                // Stale failures are ignored like stale responses, and nothing is shown once the
                // fragment is detached.
                if (call != callJob) return;
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    swipe_container.setRefreshing(false);
                    try {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The adapter holds no copy of the jobs list, so pages appended by loadJob show up after
     * notifyDataSetChanged.
     */
    public class ListJobAdapter extends RecyclerView.Adapter<ListJobAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news, parent, false);
            return new ViewHolderList(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList v, final int position) {
            // A null or empty thumbnail path shows the default image. Setting it explicitly
            // replaces any image already in the view.
            if (jobs.get(position).getThumbnailsPath() != null && !jobs.get(position).getThumbnailsPath().equals("")) {
                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(jobs.get(position).getThumbnailsPath(), context))
                        .transform(new LimitSizeTransformation(1024,1024))
                        .placeholder(R.mipmap.privile_df)
                        .into(v.img_video);
            }else{
                v.img_video.setImageResource(R.mipmap.privile_df);
            }

            // createDate is formatted by AppUtils.getDateFromUnix in the current app language.
            v.txt_date.setText(AppUtils.getDateFromUnix(jobs.get(position).getCreateDate(), AppUtils.getLanguage(activity)));

            // A pin value of 1 shows the recommend marker, and any other value hides it.
            if (jobs.get(position).getPin() == 1) {
                v.img_recommend.setVisibility(View.VISIBLE);
            } else {
                v.img_recommend.setVisibility(View.GONE);
            }

            v.txt_title.setText(jobs.get(position).getTitle());

            // A tap opens JobDescriptionActivity with the job's id in the "id" extra, read from
            // jobs at the bound position.
            v.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, JobDescriptionActivity.class);
                    i.putExtra("id", jobs.get(position).getId());
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }

        public class ViewHolderList extends RecyclerView.ViewHolder {
            ImageView img_video;
            MyNoHLTextView txt_title;
            MyNoHLTextView txt_date;
            ImageView img_recommend;
            RelativeLayout btn_desc;

            public ViewHolderList(View v) {
                super(v);
                txt_title = v.findViewById(R.id.txt_title);
                txt_date = v.findViewById(R.id.txt_date);
                img_video = v.findViewById(R.id.img_video);
                img_recommend = v.findViewById(R.id.img_recommend);
                btn_desc = v.findViewById(R.id.btn_desc);
            }
        }

    }
}
