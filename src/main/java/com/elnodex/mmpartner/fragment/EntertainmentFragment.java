/*
 * Shows a searchable, paged three-column grid of entertainment entries loaded from the API, with
 * pull-to-refresh and an empty-state view. newInstance stores the category and mode, onCreate
 * restores them from the arguments, and onCreateView maps certain category values onto the pin
 * filter before the first reload. Search, refresh, clearing the search box and view creation all
 * go through reload, which resets the page counter and the list before loadEntertainment asks for
 * 20 items of page currentPage. The first successful page builds the adapter and an endless-scroll
 * listener whose onLoadMore fetches later pages into the shared entertainments list. Error
 * responses either end the session or show a toast.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Entertainment;
import com.elnodex.mmpartner.model.response.ResponseEntertainment;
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

public class EntertainmentFragment extends BaseBusFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txt_search)
    MyEditNoHTextView txt_search;
    /**
     * Built in onCreateView but attached only between onResume and onPause, so text changes made
     * while paused never trigger a reload.
     */
    TextWatcher textWatcher;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    ListEntertainmentAdapter listEntertainmentAdapter;
    /**
     * Backing list that the adapter reads directly; pages are appended to it in response order and
     * only reload empties it.
     */
    ArrayList<Entertainment> entertainments = new ArrayList<>();

    @BindView(R.id.dummy)
    RelativeLayout dummy;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    Activity activity;
    Context context;

    //paging
    int currentPage = 0;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    //filter
    String mode;

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * category, searchKey and pin are sent with every request; pin stays null unless onCreateView
     * matched the category against a fixed Thai label.
     */
    String category,searchKey,sort ="3",pin;


    public EntertainmentFragment() {
        // Required empty public constructor
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Sets the fields for immediate use and also stores them as arguments, which onCreate reads
     * back, so both paths give the same filter.
     */
    public static EntertainmentFragment newInstance(String category, String mode) {
        EntertainmentFragment fragment = new EntertainmentFragment();
        fragment.setCategory(category);
        fragment.setMode(mode);
        // Kept in the arguments too, so a fragment the system recreates keeps its filter.
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present when the fragment came from newInstance or was recreated by the
        // system; otherwise the setter values stand.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            mode = getArguments().getString("mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_ent, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = getContext();
        swipe_container.setOnRefreshListener(this);

        // A category equal to the R.string.all text drops the category filter, and a category
        // equal to the fixed Thai label sets pin "1" instead; any other value is sent as is.
        // Because category is nulled on a match, a later onCreateView on the same instance keeps
        // pin but skips this mapping.
        if (category != null) {
            if (category.equals(context.getResources().getString(R.string.all))) {
                sort = "3";
                category = null;
            } else if (category.equals("แนะนำ")){
                pin = "1";
                category = null;
            }
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reloads only when the box becomes empty, so clearing the text restores the
                // unfiltered list without pressing search; typing other text does not reload.
                if (txt_search.getText().length() == 0) {
                    searchKey = null;
                    reload();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // The keyboard's search action runs the same search as the button; returning true
                // consumes the event.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        reload();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Non-empty text becomes the search key and empty text clears it; both branches reload
        // from page 0.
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
        // The spinner is stopped at once; the response handlers also stop it when the request
        // finishes.
        swipe_container.setRefreshing(false);
    }

    private void reload() {
        // A visible progress overlay means a request is in flight, so this reload is skipped
        // rather than queued; the list and page counter stay as they are.
        if (progressBar.getVisibility() != View.VISIBLE) {
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            listEntertainmentAdapter = null;
            // Clearing the list matters later: the first successful response sees an empty list
            // and builds a fresh adapter and scroll listener. The old adapter is detached above,
            // so it never reads the emptied list.
            currentPage = 0;
            entertainments.clear();
            loadEntertainment();
        }
    }


    /**
     * This runs each time a reload's first page arrives. Each call replaces the scroll listener of
     * the previous list, so only one listener asks for pages.
     */
    private void initListEntertainment() {
        // Only when the view binding has not set the field.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        listEntertainmentAdapter = new ListEntertainmentAdapter();
        recyclerView.setAdapter(listEntertainmentAdapter);


        // Removing the old listeners first keeps a single listener, so one scroll cannot fetch the
        // same page twice.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int pageNumber) {
                // Only a page number above currentPage advances the counter by one and fetches.
                // Example: with currentPage 0, a report of 1 sets it to 1 and loads page 1; a
                // second report of 1 is ignored.
                if (pageNumber > currentPage) {
                    currentPage += 1;
                    loadEntertainment();
                }
            }
        });
    }

    /**
     * Holds no data of its own; it reads the fragment's entertainments list, so appending and
     * calling notifyDataSetChanged is enough to show a new page.
     */
    public class ListEntertainmentAdapter extends RecyclerView.Adapter<ListEntertainmentAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ent, parent, false);
            return new ViewHolderList(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList holder, final int position) {

            // A null or empty logo shows the default square image; otherwise Picasso loads the
            // download URL, scaled down to at most 1024 by 1024, with the same image as a
            // placeholder.
            if (entertainments.get(position).getImageLogo() != null && !entertainments.get(position).getImageLogo().equals("")) {
                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(entertainments.get(position).getImageLogo(),context))
                        .transform(new LimitSizeTransformation(1024, 1024))
                        .placeholder(R.mipmap.square_df)
                        .into(holder.img_video);
            } else {
                holder.img_video.setImageResource(R.mipmap.square_df);
            }

            holder.txt_title.setText(entertainments.get(position).getName());

            // The position is captured at bind time, and the click opens that entry's Android link
            // with an ACTION_VIEW intent.
            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(entertainments.get(position).getAndroidLink()));
                    startActivity(browserIntent);
                }
            });

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return entertainments.size();
        }

        /**
         * Each position is its own view type, so RecyclerView only reuses a recycled holder for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolderList extends RecyclerView.ViewHolder {
            MyNoHLTextView txt_title;
            ImageView img_video;
            RelativeLayout btn_desc;

            public ViewHolderList(View view) {
                super(view);
                txt_title = view.findViewById(R.id.txt_title);
                img_video = view.findViewById(R.id.img_video);
                btn_desc = view.findViewById(R.id.btn_desc);
            }
        }
    }

    /**
     * Sends the current filters and page. The progress overlay shown here also makes reload skip
     * until a callback hides it.
     */
    private void loadEntertainment() {
        final Api apiService = AppUtils.getApiService();
        final String token = AppUtils.getToken(context);
        final ProfileH.Profile profile = AppUtils.getUserProfile(context);
        progressBar.setVisibility(View.VISIBLE);
        // The literal 1 and the read groups from the stored profile are passed unchanged on every
        // request. sort is not part of this call.
        Call<ResponseEntertainment> responseEntertainmentCall = apiService.getEntertainment(token, profile.getReadGroups(), searchKey, 1, category, pin, currentPage, 20);
        responseEntertainmentCall.enqueue(new Callback<ResponseEntertainment>() {
            @Override
            public void onResponse(Call<ResponseEntertainment> call, Response<ResponseEntertainment> response) {
                // A callback that arrives after the fragment is detached skips all UI work.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    swipe_container.setRefreshing(false);
                    if (response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                            // The empty-state view appears only when page 0 reports zero elements;
                            // an empty later page leaves the list showing.
                            if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                dummy.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                dummy.setVisibility(View.GONE);
                                // An empty list means this is the first page after a reload, so
                                // the adapter and scroll listener are built; otherwise the page is
                                // appended and the existing adapter is notified.
                                if (entertainments.size() == 0) {
                                    entertainments.addAll(response.body().getData().getContent());
                                    initListEntertainment();
                                } else {
                                    entertainments.addAll(response.body().getData().getContent());
                                    listEntertainmentAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With no body, the error body is parsed as JSON. The code
                        // "no_user_found", or a message equal to one of two fixed Thai texts or
                        // R.string.vip_expire, ends the session with the server's message. Any
                        // other content, or a body that fails to parse, shows the generic error
                        // toast.
                        try {
                            JSONObject error = new JSONObject(response.errorBody().string());
                            if (error.has("code") && error.get("code").equals("no_user_found")) {
                                AppUtils.sessionTimeOut(activity, error.get("message").toString());
                            } else if (error.has("message") && error.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                AppUtils.sessionTimeOut(activity, error.get("message").toString());
                            } else if (error.has("message") && error.get("message").equals("หมดอายุการใช้งาน")) {
                                AppUtils.sessionTimeOut(activity, error.get("message").toString());
                            } else if (error.has("message") && error.get("message").equals(getString(R.string.vip_expire))) {
                                AppUtils.sessionTimeOut(activity, error.get("message").toString());
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEntertainment> call, Throwable t) {
                // A network failure hides the overlay and shows the error toast; entries already
                // loaded stay in the list.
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
}
