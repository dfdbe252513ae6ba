/*
 * Shows a paged, searchable and sortable list of privilege items fetched from the API, and opens a
 * detail screen when an item is tapped. Every trigger goes through reload: the first view,
 * pull-to-refresh, the search action or button, clearing the search box, and a sort event from the
 * bus. reload empties the shared priviledges list and requests page 0 through loadPriviledge. The
 * first successful page builds the adapter and the endless-scroll listener; later pages come from
 * that listener, raise currentPage and are appended to the same list the adapter reads. category,
 * pin, searchKey and sort form the filter state sent with every request.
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
import com.elnodex.mmpartner.activity.description.PriviledgeDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.dialog.SortDialogFragment;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Priviledge;
import com.elnodex.mmpartner.model.response.ResponsePriviledge;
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

public class PriviledgeFragment extends BaseBusFragment implements SwipeRefreshLayout.OnRefreshListener {
    Activity activity;
    Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_search)
    MyEditNoHTextView txt_search;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    /**
     * Shared between the loader and the adapter, which reads it directly with no copy, so every
     * change here must be followed by a notify or a fresh adapter.
     */
    ArrayList<Priviledge> priviledges = new ArrayList<Priviledge>();
    ListPriviledgeAdapter listPriviledgeAdapter;
    TextWatcher textWatcher;
    Call<ResponsePriviledge> callPriviledge;
    /**
     * Page number of the latest request: reload sets it to 0, and the scroll listener raises it by
     * one for each further page.
     */
    int currentPage = 0;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    /**
     * Defaults to sort "3"; pin stays null unless the category was the recommended label, and is
     * sent with the request as the pin filter.
     */
    String sort = "3",pin,category,searchKey,mode;

    public void setCategory(String category) {
        this.category = category;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    /**
     * The values go into both the fields and the arguments bundle; onCreate reads the bundle
     * again, so category and mode come back when the system recreates the fragment from saved
     * state, where only the arguments survive.
     */
    public static PriviledgeFragment newInstance(String category,String mode) {
        PriviledgeFragment pvf = new PriviledgeFragment();
        pvf.setCategory(category);
        pvf.setMode(mode);
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("mode", mode);
        pvf.setArguments(args);
        return pvf;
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
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        context = getContext();
        swipe_container.setOnRefreshListener(this);
        // The "all" label and the recommended label are turned into request filters and category
        // is nulled, so neither label is sent as a category; any other label is sent unchanged.
        if(category != null) {
            if(category.equals(getResources().getString(R.string.all))){
                sort = "3";
                this.category = null;
            }else if(category.equals("แนะนำ")){
                pin = "1";
                this.category = null;
            }
        }
        // Only an emptied box triggers a request, so deleting the search text drops the search
        // filter and reloads without the search action; other typing sends nothing.
        textWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txt_search.getText().length() == 0) {
                    searchKey = null;
                    reload();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        reload();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same watcher instance is added on resume and removed on pause, so it is registered
        // at most once and edits made while paused trigger nothing.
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
        // The chosen sort does not come back as a return value but as an EventSort on the Otto
        // bus, handled by onChooseSort.
        SortDialogFragment.newInstance(getResources().getString(R.string.choose_sort),false)
                .show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // Both branches reload; an empty box clears the search filter rather than searching for an
        // empty string.
        if (txt_search.getText().length() != 0){
            searchKey = txt_search.getText().toString();
            reload();
        }else {
            searchKey = null;
            reload();
        }
    }

    @Subscribe
    public void onChooseSort(SortDialogFragment.EventSort event) {
        this.sort = event.getCategoryCode();
        reload();
    }

    @Override
    public void onRefresh() {
        reload();
        // The swipe spinner is hidden at once because loadPriviledge shows its own progress
        // overlay for the request.
        swipe_container.setRefreshing(false);
    }

    /**
     * Also runs while a request is in flight; the callbacks of the earlier request are then
     * dropped, which keeps two requests from both appending to the list.
     */
    private void reload() {
        // The adapter is detached before the list is cleared so nothing binds from a list being
        // emptied; with currentPage 0 and an empty list, the next response counts as a first page.
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listPriviledgeAdapter = null;
        currentPage = 0;
        priviledges.clear();
        loadPriviledge();
    }

    /**
     * Builds a fresh adapter and scroll listener each time the first page arrives after a reload,
     * in place of the earlier ones.
     */
    private void initListPriviledge() {
        // Fallback for when the bound view is absent, so the setup below still has a view to work
        // on.
        if (recyclerView == null)
            recyclerView = new RecyclerView(context);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        listPriviledgeAdapter = new ListPriviledgeAdapter();
        recyclerView.setAdapter(listPriviledgeAdapter);
        EndlessRecyclerOnScrollListener eOnScroll = new EndlessRecyclerOnScrollListener(llm) {
            @Override
            public void onLoadMore(int current_page) {
                // Advances only when the listener reports a page beyond the one already requested:
                // with currentPage 0, a report of 1 raises it to 1 and loads once, and a repeated
                // report of 1 is ignored.
                if (current_page > currentPage) {
                    currentPage++;
                    loadPriviledge();
                }
            }
        };
        // Drops the listener from the earlier setup so that, after a reload, only one listener can
        // request pages.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(eOnScroll);
    }

    private void loadPriviledge() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);
        progressBar.setVisibility(View.VISIBLE);
        // Sends the current search, sort, category and pin filters with currentPage, and a fixed
        // 20 as the last argument.
        callPriviledge = apiService.getPrivilege(token,profile.getReadGroups(),searchKey,sort,1,category,pin, AppUtils.getLanguageForApi(activity), currentPage, 20);
        callPriviledge.enqueue(new Callback<ResponsePriviledge>() {
            @Override
            public void onResponse(Call<ResponsePriviledge> call, Response<ResponsePriviledge> resp) {
                if (call != callPriviledge)
                    return;
                // getString and the bound views need an attached fragment, so a response that
                // arrives after the fragment has left its activity is dropped.
                if (!isAdded())
                    return;
                progressBar.setVisibility(View.GONE);
                swipe_container.setRefreshing(false);
                ResponsePriviledge responsePriviledge = resp.body();
                if (responsePriviledge != null) {
                    if (responsePriviledge.getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // Nothing was found on the first page, so the placeholder view replaces
                        // the list; later pages never reach this case.
                        if (responsePriviledge.getData().getTotalElements() == 0 && responsePriviledge.getData().getNumber() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            dummy.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            dummy.setVisibility(View.GONE);
                            // An empty list means this is the first page since a reload, so the
                            // adapter is built here; otherwise rows are appended and the existing
                            // adapter is notified.
                            if (priviledges.size() == 0) {
                                priviledges.addAll(responsePriviledge.getData().getContent());
                                initListPriviledge();
                            } else {
                                priviledges.addAll(responsePriviledge.getData().getContent());
                                listPriviledgeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A response that parsed but carries a non-success code only shows a toast
                        // and leaves the list as it was.
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    try {
                        // Retrofit leaves the body null for a non-2xx reply, so the error body is
                        // parsed as JSON. A matching code or any of the listed messages ends the
                        // session; anything else, including a null or malformed error body, falls
                        // to a toast.
                        JSONObject jObjError = new JSONObject(resp.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        }else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        }else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsePriviledge> call, Throwable t){
                if (call != callPriviledge)
                    return;
                if (!isAdded())
                    return;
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

    public class ListPriviledgeAdapter extends RecyclerView.Adapter<ListPriviledgeAdapter.ViewHolderList> {
        @Override
        public ListPriviledgeAdapter.ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news, parent, false);
            return new ViewHolderList(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList viewHolder, final int position) {
            // A null or empty path shows the default image directly; otherwise Picasso shows it as
            // a placeholder while the resized thumbnail loads.
            if(priviledges.get(position).getThumbnailsPath() != null && !priviledges.get(position).getThumbnailsPath().equals("")) {
                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(priviledges.get(position).getThumbnailsPath(), context))
                        .transform(new LimitSizeTransformation(1024,1024))
                        .placeholder(R.mipmap.privile_df)
                        .into(viewHolder.img_video);
            }else{
                viewHolder.img_video.setImageResource(R.mipmap.privile_df);
            }

            viewHolder.txt_date.setText(AppUtils.getDateFromUnix(priviledges.get(position).getCreateDate(),AppUtils.getLanguage(activity)));
            // Both branches set visibility because holders are reused, and a badge left over from
            // an earlier row would otherwise stay.
            if(priviledges.get(position).getPin() == 1){
                viewHolder.img_recommend.setVisibility(View.VISIBLE);
            }else{
                viewHolder.img_recommend.setVisibility(View.GONE);
            }
            viewHolder.txt_title.setText(priviledges.get(position).getTitle());
            viewHolder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives only the item id, under the "id" extra.
                    Intent intent = new Intent(context, PriviledgeDescriptionActivity.class);
                    intent.putExtra("id", priviledges.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return priviledges.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        public class ViewHolderList extends RecyclerView.ViewHolder {
            MyNoHLTextView txt_title, txt_date;
            ImageView img_video,img_recommend;
            RelativeLayout btn_desc;

            /**
             * Child views are looked up once per inflated row and kept for each later bind.
             */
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
