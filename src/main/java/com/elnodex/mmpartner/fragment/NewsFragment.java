/*
 * Shows a paged, searchable and sortable list of news items from the API, with pull-to-refresh.
 * Every change of search text, sort choice or refresh goes through reload, which empties the list
 * and asks loadNews for page 0. Scrolling near the end asks for the next page. Each successful
 * response either builds the adapter (first page) or appends to the shared news list and notifies
 * it. Only callbacks from the call held in callNews touch the views. The sort choice arrives
 * through an Otto @Subscribe handler from SortDialogFragment, and tapping an item opens
 * NewsDescriptionActivity with its id.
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
import com.elnodex.mmpartner.activity.description.NewsDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.dialog.SortDialogFragment;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.News;
import com.elnodex.mmpartner.model.response.ResponseNews;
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

public class NewsFragment extends BaseBusFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * category, searchKey, pin and sort are sent with every page request; onCreateView may clear
     * category and move it into pin or sort before the first load.
     */
    String category;
    String mode;
    String searchKey, pin;

    /**
     * Backing list read directly by ListNewsAdapter. reload clears it and each successful page
     * appends to it, so an empty list tells onResponse that the adapter must be built.
     */
    ArrayList<News> news = new ArrayList<>();

    Activity activity;
    Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.txt_search)
    MyEditNoHTextView txt_search;
    ListNewsAdapter listNewsAdapter;
    TextWatcher textWatcher;
    /**
     * The most recent request; callbacks belonging to any other call return without effect.
     */
    Call<ResponseNews> callNews;

    /**
     * Zero-based page index sent to the API, reset to 0 by reload and raised by one in onLoadMore.
     */
    int currentPage = 0;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    /**
     * Default sort code, also restored when the category is the "all" label.
     */
    String sort = "3";

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The values are set both on the fields and in the arguments Bundle, which onCreate reads
     * back.
     */
    public static NewsFragment newInstance(String category, String mode) {
        NewsFragment fragment = new NewsFragment();
        fragment.setCategory(category);
        fragment.setMode(mode);
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // category and mode are also kept in the arguments, so they are restored when the system
        // recreates the fragment.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            mode = getArguments().getString("mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        context = getContext();

        swipe_container.setOnRefreshListener(this);

        // The "all" label means no category filter, so category is cleared and sort reset to the
        // default. The other fixed label asks for pinned items instead, by setting pin to "1" with
        // no category. After this first pass category is null, so a later onCreateView skips the
        // block while pin and sort keep their values.
        if (category != null) {
            if (category.equals(getResources().getString(R.string.all))) {
                sort = "3";
                category = null;
            } else if (category.equals("แนะนำ")) {
                pin = "1";
                category = null;
            }
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, for example by deleting its last character, drops the search
                // filter and reloads at once, without waiting for the search action.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same path as the search button and
                // consumes the event; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // The first page is requested as soon as the views are bound.
        reload();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached only between onResume and onPause, so text changes while the
        // fragment is paused trigger no reload.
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
        // The dialog is shown as a child fragment; its choice comes back as an EventSort in
        // onChooseSort.
        SortDialogFragment.newInstance(getResources().getString(R.string.choose_sort), false).show(getChildFragmentManager(), "");
    }

    @Subscribe
    public void onChooseSort(SortDialogFragment.EventSort eventSort) {
        // The chosen code replaces the sort and the list restarts from page 0.
        sort = eventSort.getCategoryCode();
        reload();
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // Searching with an empty field clears the filter, the same as emptying it.
        if (txt_search.getText().length() != 0) {
            searchKey = txt_search.getText().toString();
            reload();
        } else {
            searchKey = null;
            reload();
        }
    }

    @Override
    public void onRefresh() {
        reload();
        // The swipe indicator is hidden at once; the progress bar shown by loadNews marks the load
        // instead.
        swipe_container.setRefreshing(false);
    }

    private void reload() {
        // A request still in flight is not waited for; its callbacks are dropped once a newer
        // request is made, so its page does not mix into the new list.
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listNewsAdapter = null;
        currentPage = 0;
        news.clear();
        loadNews();
    }

    private void initListNews() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        // setting recycler view layout
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        listNewsAdapter = new ListNewsAdapter();
        recyclerView.setAdapter(listNewsAdapter);

        // The listener is replaced each time the list is rebuilt, so earlier ones with their page
        // counts do not stay attached to the same recycler.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                // A page is requested only when the listener reports a page number above the
                // current one. For example, with currentPage 0 and current_page 1, currentPage
                // becomes 1 and page 1 is loaded; a repeat report of 1 is ignored.
                if (current_page > currentPage) {
                    currentPage++;
                    loadNews();
                }
            }
        });
    }

    private void loadNews() {
        // The token and the profile's read groups go with every request, together with the
        // filters, the language, page index currentPage and a page size of 20.
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);

        // Set before enqueueing; the latest request's callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseNews> call;
        call = apiService.getNews(token, profile.getReadGroups(), searchKey, sort, 1, category, pin, AppUtils.getLanguageForApi(activity),
                currentPage, 20);
        callNews = call;
        call.enqueue(new Callback<ResponseNews>() {
            @Override
            public void onResponse(Call<ResponseNews> call, Response<ResponseNews> response) {
                // If the user searches while page 2 is loading, reload makes a new call, so the
                // old response stops here and is not appended to the new list.
                if (call != callNews) return;
                // getString and the bound views need the fragment attached, so responses arriving
                // after it is detached are dropped.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    swipe_container.setRefreshing(false);
                    if (response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                            // The empty placeholder is shown only when the server reports no
                            // elements on page 0; an empty later page leaves the list as it is.
                            if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                dummy.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                dummy.setVisibility(View.GONE);

                                // The first page fills the list and builds a fresh adapter and
                                // scroll listener.
                                if (news.size() == 0) {
                                    news.addAll(response.body().getData().getContent());
                                    initListNews();
                                } else {
                                    news.addAll(response.body().getData().getContent());

                                    // Later pages are appended and the whole adapter is rebound.
                                    listNewsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A body whose code is not the success string only shows an error
                            // toast and leaves the list unchanged.
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            // An unsuccessful response is read as JSON from its error body. A
                            // missing body or malformed JSON ends in the catch and shows the
                            // generic error toast.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());

                            // A "no_user_found" code, one of two fixed messages or the VIP-expiry
                            // string ends the session with the server's message; any other error
                            // shows a toast.
                            if (jsonObject.has("code") && jsonObject.get("code").equals("no_user_found")) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                            } else if (jsonObject.has("message") && jsonObject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                            } else if (jsonObject.has("message") && jsonObject.get("message").equals("หมดอายุการใช้งาน")) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                            } else if (jsonObject.has("message") && jsonObject.get("message").equals(getString(R.string.vip_expire))) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());

                            } else {
                                Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNews> call, Throwable t) {
                // Failures follow the same stale-call and attachment checks before hiding the
                // loaders and showing a toast.
                if (call != callNews) return;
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
     * Binds rows straight from the fragment's news list, so its count and contents change whenever
     * that list does.
     */
    public class ListNewsAdapter extends RecyclerView.Adapter<ListNewsAdapter.ViewHolderList> {

        public ListNewsAdapter() {
        }

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news, parent, false);
            return new ViewHolderList(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList holder, final int position) {
            // A non-empty thumbnail path is downloaded through Picasso and capped at 1024×1024,
            // with the default news image shown until it loads. A null or empty path shows that
            // default image directly.
            if (news.get(position).getThumbnailsPath() != null && !news.get(position).getThumbnailsPath().equals("")) {
                Picasso.with(context).load(AppUtils.getDownloadUrl(news.get(position).getThumbnailsPath(), context))
                        .transform(new LimitSizeTransformation(1024, 1024))
                        .placeholder(R.mipmap.news_df)
                        .into(holder.img_video);
            } else {
                holder.img_video.setImageResource(R.mipmap.news_df);
            }

            // The creation date is a Unix value formatted for the app's current language.
            holder.txt_date.setText(AppUtils.getDateFromUnix(news.get(position).getCreateDate(), AppUtils.getLanguage(activity)));

            // Items with pin equal to 1 show the recommended badge; the visibility is set either
            // way because holders are rebound.
            if (news.get(position).getPin() == 1) {
                holder.img_recommend.setVisibility(View.VISIBLE);
            } else {
                holder.img_recommend.setVisibility(View.GONE);
            }

            holder.txt_title.setText(news.get(position).getTitle());

            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDescriptionActivity.class);
                    // The item's id is passed as the "id" extra to the description screen.
                    intent.putExtra("id", news.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return news.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a recycled holder is only reused for the same
            // position.
            return position;
        }

        public class ViewHolderList extends RecyclerView.ViewHolder {
            MyNoHLTextView txt_title, txt_date;
            ImageView img_video, img_recommend;
            RelativeLayout btn_desc;

            public ViewHolderList(View view) {
                super(view);
                txt_title = view.findViewById(R.id.txt_title);
                txt_date = view.findViewById(R.id.txt_date);
                img_video = view.findViewById(R.id.img_video);
                img_recommend = view.findViewById(R.id.img_recommend);
                btn_desc = view.findViewById(R.id.btn_desc);
            }
        }
    }
}
