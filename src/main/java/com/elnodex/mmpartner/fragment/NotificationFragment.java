/*
 * Shows the signed-in user's notifications as a paged list. The user can pull to refresh, load
 * more by scrolling, and, in edit mode, tick rows to mark them read or delete them. onCreateView
 * binds the views and calls reload, which empties the list and calls loadNotifications for page
 * zero. Each successful response appends a page to the shared notifications list and drops entries
 * flagged as deleted, then either builds the adapter or refreshes it. checkList runs parallel to
 * notifications by position and is only filled in edit mode, so readNoti and deleteNoti find
 * ticked rows only after showEditMode.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.NotificationDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Notifications;
import com.elnodex.mmpartner.model.response.ResponseDeleteNoti;
import com.elnodex.mmpartner.model.response.ResponseNotifications;
import com.elnodex.mmpartner.model.response.ResponseReadAllNoti;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends BaseBusFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Passed to getNotifications as is; nothing in this class assigns it, so from here it is null.
     */
    String pin;
    Context context;
    Activity activity;
    ListNotificationAdapter listNotificationAdapter;
    String keyword;
    /**
     * Rows shown by the adapter, in the order the server returned them, with deleted entries
     * filtered out; each index also indexes checkList.
     */
    ArrayList<Notifications> notifications = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; the load-more listener increments it and
     * reload resets it to 0.
     */
    int currentPage = 0;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    /**
     * Sent to getNotifications as the search argument; this class never sets it, so requests carry
     * null.
     */
    String searchKey;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    String sort = "3";
    int pagerPosition = 0;
    /**
     * One flag per row of notifications, true when that row is ticked; it stays empty outside edit
     * mode.
     */
    ArrayList<Boolean> checkList = new ArrayList<>();
    /**
     * Read by onBindViewHolder, the scroll listener and loadNotifications to decide whether check
     * boxes are shown and tick flags appended.
     */
    boolean isEdit = false;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    /**
     * The keyword goes into the arguments as well as the field, so onCreate can restore it when
     * the system recreates the fragment. pagerPosition is not in the Bundle and is lost on
     * recreation.
     */
    public static NotificationFragment newInstance(String keyword, int pagerPosition) {
        NotificationFragment mFragment = new NotificationFragment();
        mFragment.setKeyword(keyword);
        mFragment.setPagerPosition(pagerPosition);
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_white, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = getContext();
        swipe_container.setOnRefreshListener(this);
        // keyword must be non-null here or equals throws. The localized "all" label is turned into
        // null so that getNotifications receives no keyword for that tab.
        if(keyword.equals(getResources().getString(R.string.all))){
            keyword = null;
        }
        reload();
        return view;
    }

    @Override
    public void onRefresh() {
        reload();
        // Turns off the pull-to-refresh spinner at once; progress is shown by progressBar until
        // the request's callback hides it.
        swipe_container.setRefreshing(false);
    }

    /**
     * Dropping the adapter and clearing the list makes the next successful response take the
     * first-page branch in loadNotifications, which builds a fresh adapter and scroll listeners.
     * The checks are cleared with the rows, and built again for the new rows while editing.
     */
    private void reload(){
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listNotificationAdapter = null;
        currentPage = 0;
        notifications.clear();
        checkList.clear();
        loadNotifications();
    }

    /**
     * Rebuilds notifications in place, because the adapter reads this same list object; for
     * example, five rows with rows 1 and 3 flagged end up as three rows at positions 0 to 2. An
     * empty result hides the list and shows the placeholder, and only a later non-empty response
     * in loadNotifications shows the list again.
     */
    private void getNonDeleteNotification(){
        ArrayList<Notifications> list = new ArrayList<>();
        for(int i = 0; i < notifications.size() ; i ++){
            if(!notifications.get(i).isDelete()){
               list.add(notifications.get(i));
            }
        }
        notifications.clear();
        notifications.addAll(list);

        if(notifications.size() == 0){
            recyclerView.setVisibility(View.GONE);
            dummy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one false per entry of the new page that is not flagged deleted, mirroring the
     * filter in getNonDeleteNotification so checkList keeps the same length as notifications; a
     * page of 20 with 2 deleted adds 18 flags.
     */
    private void addCheckList(ArrayList<Notifications> list){
       for(int i = 0 ; i < list.size(); i ++){
           if(!list.get(i).isDelete()){
               checkList.add(false);
           }
       }
    }

    /**
     * Each call replaces the scroll listeners of the same RecyclerView with two new ones, because
     * reload leads here again.
     */
    private void initListNotifications() {
        // Only reached when the bound view is missing; the new RecyclerView has no parent, so
        // nothing it shows reaches the screen.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getActivity());
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        listNotificationAdapter = new ListNotificationAdapter();
        recyclerView.setAdapter(listNotificationAdapter);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Requests a page only when the listener reports a page beyond currentPage. With
                // currentPage 0, a report of 1 raises it to 1 and loads page 1, while a repeated
                // report of 1 loads nothing.
                if (page > currentPage) {
                    currentPage++;
                    loadNotifications();
                }
            }
        });
        // Keeps the check box visibility of the first and last visible rows in line with isEdit on
        // every scroll, covering rows bound before edit mode changed. The cast holds because the
        // adapter only creates ViewHolderList holders; rows between first and last are not touched
        // here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.findViewHolderForAdapterPosition(linearLayoutManager.findFirstVisibleItemPosition())!= null){
                    ListNotificationAdapter.ViewHolderList firstItem = (ListNotificationAdapter.ViewHolderList) recyclerView.findViewHolderForAdapterPosition(linearLayoutManager.findFirstVisibleItemPosition());
                    if (isEdit) {
                        firstItem.img_check.setVisibility(View.VISIBLE);
                    } else {
                        firstItem.img_check.setVisibility(View.GONE);
                    }
                }

                if(recyclerView.findViewHolderForAdapterPosition(linearLayoutManager.findLastVisibleItemPosition())!= null){
                    ListNotificationAdapter.ViewHolderList lastItem = (ListNotificationAdapter.ViewHolderList) recyclerView.findViewHolderForAdapterPosition(linearLayoutManager.findLastVisibleItemPosition());
                    if (isEdit) {
                        lastItem.img_check.setVisibility(View.VISIBLE);
                    } else {
                        lastItem.img_check.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Gives every current row a fresh false flag and shows an unticked box on rows that have a
     * bound holder. Rows without a holder get their box later in onBindViewHolder, once isEdit is
     * true.
     */
    public void showEditMode() {
        checkList.clear();
        for (int i = 0; i < notifications.size(); i++) {
            checkList.add(false);
            ListNotificationAdapter.ViewHolderList holder = (ListNotificationAdapter.ViewHolderList) recyclerView.findViewHolderForAdapterPosition(i);
            if(holder != null){
                holder.img_check.setVisibility(View.VISIBLE);
                holder.img_check.setImageResource(R.mipmap.checkbox);
            }
        }
        isEdit = true;
    }

    /**
     * Resets the box image to unticked before hiding it, so a holder shown again starts clear.
     * Clearing checkList makes onBindViewHolder skip the check image from now on.
     */
    public void hideEditMode(){
        for (int i = 0; i < notifications.size(); i++) {
            ListNotificationAdapter.ViewHolderList holder = (ListNotificationAdapter.ViewHolderList) recyclerView.findViewHolderForAdapterPosition(i);
            if(holder != null){
                holder.img_check.setVisibility(View.GONE);
                holder.img_check.setImageResource(R.mipmap.checkbox);
            }
        }
        checkList.clear();
        isEdit = false;
    }

    public void deleteNoti(){
        // True until any tick is found; with an empty checkList (not in edit mode) it stays true
        // and only the "choose" toast appears.
        boolean isAllMiss = true;
        for(int i = 0 ; i < checkList.size();i ++){
            if(checkList.get(i)){
                isAllMiss = false;
            }
        }

        if(!isAllMiss){
                new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.alert))
                        .setMessage(getResources().getString(R.string.alert_noti_delete))
                        .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ArrayList<String> idList = new ArrayList<>();
                                // Ids are gathered last row first, so for ticks [true, false,
                                // true] the request lists row 2's id then row 0's. Cancelling the
                                // dialog leaves all state unchanged.
                                for (int i = checkList.size() - 1; i >= 0 ; i--) {
                                        if (checkList.get(i)) {
                                            idList.add(notifications.get(i).getId());
                                        }
                                }
                                deleteNotification(idList);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
        }else{
            Toast.makeText(context,getResources().getString(R.string.alert_noti_choose),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the chosen ids with the user's token. The local rows are removed only when the server
     * answers with the success code.
     */
    private void deleteNotification(ArrayList<String> list){
        progressBar.setVisibility(View.VISIBLE);
        String token = AppUtils.getToken(context);
        Api apiService = AppUtils.getApiService();
        Call<ResponseDeleteNoti> call = apiService.deleteNotification(token, list);
        call.enqueue(new Callback<ResponseDeleteNoti>() {
            @Override
            public void onResponse(Call<ResponseDeleteNoti> call, Response<ResponseDeleteNoti> response) {
                // Skips all work when the fragment has been detached before the reply, since
                // getString and getResources need an attached fragment.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        if (response.body().getCode().equals(getString(R.string.api_success))) {
                            // Walks backwards so that checkList.remove does not shift indexes
                            // still to be visited. For notifications [A, B, C] and ticks [true,
                            // false, true], index 2 and then index 0 are flagged and their ticks
                            // removed, leaving ticks [false]. getNonDeleteNotification then leaves
                            // [B], so both lists stay the same length. The ticks read here are
                            // those at reply time.
                            for (int i = checkList.size() - 1; i >= 0 ; i--) {
                                if (checkList.get(i)) {
                                    notifications.get(i).setDelete(true);
                                    checkList.remove(i);
                                }
                            }
                            getNonDeleteNotification();
                            listNotificationAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(context,getResources().getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success HTTP reply is read as JSON. Code "Failed" shows the
                        // server's message, and a message equal to the vip_expire string ends the
                        // session. A missing key, an unparsable body or a null error body all
                        // throw into the catch, which shows the generic error.
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            if (jObjError.get("code").equals("Failed")) {
                                Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                                    AppUtils.sessionTimeOut(activity,
                                            jObjError.get("message").toString());
                                } else {
                                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDeleteNoti> call, Throwable t) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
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
     * Same tick check as deleteNoti, but the request goes out at once without a confirmation
     * dialog.
     */
    public void readNoti(){
        boolean isAllMiss = true;
        for(int i = 0 ; i < checkList.size();i ++){
            if(checkList.get(i)){
                isAllMiss = false;
            }
        }
        if(!isAllMiss){
            ArrayList<String> idList = new ArrayList<>();
            for (int i = checkList.size() - 1; i >= 0 ; i--) {
                if (checkList.get(i)) {
                    idList.add(notifications.get(i).getId());
                }
            }
            readNotification(idList);
        }else{
            Toast.makeText(context,getResources().getString(R.string.alert_noti_choose),Toast.LENGTH_SHORT).show();
        }
    }

    private void readNotification(ArrayList<String> list){
        progressBar.setVisibility(View.VISIBLE);
        String token = AppUtils.getToken(context);
        Api apiService = AppUtils.getApiService();
        Call<ResponseReadAllNoti> call = apiService.readNotification(token,2, list);
        call.enqueue(new Callback<ResponseReadAllNoti>() {
            @Override
            public void onResponse(Call<ResponseReadAllNoti> call, Response<ResponseReadAllNoti> response) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        if (response.body().getCode().equals(getString(R.string.api_success))) {
                            // Marks ticked rows as open so that rebinding hides their unread dot;
                            // the ticks are kept, so those rows stay selected.
                            for (int i = checkList.size() - 1; i >= 0 ; i--) {
                                if (checkList.get(i)) {
                                    notifications.get(i).setOpen(true);
                                }
                            }
                            listNotificationAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(context,getResources().getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            if (jObjError.get("code").equals("Failed")) {
                                Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                                    AppUtils.sessionTimeOut(activity,
                                            jObjError.get("message").toString());
                                } else {
                                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseReadAllNoti> call, Throwable t) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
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
     * Requests page currentPage with 20 items, using the token and the stored profile's groups and
     * creation date. The profile must be non-null. The progress overlay stays up until a callback
     * on an attached fragment hides it.
     */
    private void loadNotifications() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        ProfileH.Profile profileH = AppUtils.getUserProfile(context);
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseNotifications> call = apiService.getNotifications(token, profileH.getReadGroups(),
                searchKey, profileH.getCreateDate(), sort, 1, keyword, pin, currentPage, 20);
        call.enqueue(new Callback<ResponseNotifications>() {
            @Override
            public void onResponse(Call<ResponseNotifications> call, Response<ResponseNotifications> response) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    swipe_container.setRefreshing(false);
                    if (response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                            // The placeholder is shown only when the server reports zero elements
                            // in total on page 0. An empty later page takes the else branch and
                            // appends nothing.
                            if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                dummy.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                dummy.setVisibility(View.GONE);
                                // An empty list means this is the first page since reload, or
                                // every earlier row was deleted; the adapter is built only after
                                // the rows are in place, so its first layout already has them.
                                if (notifications.size() == 0) {
                                    notifications.addAll(response.body().getData().getContent());
                                    getNonDeleteNotification();
                                    if(isEdit){
                                        addCheckList(response.body().getData().getContent());
                                    }
                                    initListNotifications();
                                } else {
                                    notifications.addAll(response.body().getData().getContent());
                                    getNonDeleteNotification();
                                    if(isEdit){
                                        addCheckList(response.body().getData().getContent());
                                    }
                                    listNotificationAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            // The session is ended when the code is no_user_found, when the
                            // message equals either of the two fixed texts below, or when it
                            // equals the vip_expire string. Anything else, including a parse
                            // failure, shows the generic error.
                            if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                                AppUtils.sessionTimeOut(activity,
                                        jObjError.get("message").toString());
                            } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                AppUtils.sessionTimeOut(activity,
                                        jObjError.get("message").toString());
                            } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                                AppUtils.sessionTimeOut(activity,
                                        jObjError.get("message").toString());
                            } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                                AppUtils.sessionTimeOut(activity,
                                        jObjError.get("message").toString());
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
            public void onFailure(Call<ResponseNotifications> call, Throwable t) {
                if(isAdded()) {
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
     * Holds no data of its own; it reads the fragment's notifications and checkList directly, so
     * changes to them show only after notifyDataSetChanged.
     */
    public class ListNotificationAdapter extends RecyclerView.Adapter<ListNotificationAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noti, parent, false);
            return new ViewHolderList(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList holder, final int position) {
            if (notifications.get(position).isOpen()) {
                holder.dot.setVisibility(View.GONE);
            } else {
                holder.dot.setVisibility(View.VISIBLE);
            }
            holder.txt_title.setText(notifications.get(position).getTitle());
            holder.txt_date.setText(AppUtils.getDateFromUnix(notifications.get(position).getCreateDate(),"en"));
            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,NotificationDescriptionActivity.class);
                    intent.putExtra("id", notifications.get(position).getId());
                    // Hides the dot on this holder only; the model's open flag is not set, so a
                    // later rebind shows the dot again.
                    holder.dot.setVisibility(View.GONE);
                    startActivity(intent);
                }
            });

            if(isEdit){
                holder.img_check.setVisibility(View.VISIBLE);
            }else{
                holder.img_check.setVisibility(View.GONE);
            }

            // checkList is empty outside edit mode, and this size check keeps get(position) from
            // going out of range there. In edit mode it relies on checkList matching notifications
            // in length.
            if(checkList.size() != 0){
                if(checkList.get(position)){
                    holder.img_check.setImageResource(R.mipmap.checkedbox);
                }else{
                    holder.img_check.setImageResource(R.mipmap.checkbox);
                }
            }

            holder.img_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the stored flag and the image together, so the picture always matches
                    // what deleteNoti and readNoti will read.
                    if(checkList.get(position)){
                        holder.img_check.setImageResource(R.mipmap.checkbox);
                        checkList.set(position,false);
                    }else{
                        holder.img_check.setImageResource(R.mipmap.checkedbox);
                        checkList.set(position,true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type gives each row its own type, so RecyclerView
         * never reuses one row's holder for another position and creates a holder per row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolderList extends RecyclerView.ViewHolder {
            RelativeLayout btn_desc;
            MyNoHLTextView txt_title, txt_date;
            RelativeLayout rela, view_delete;
            FrameLayout dot;
            ImageView img_check;

            /**
             * Looks up each row's views once per inflated item_noti layout, so binding does not
             * search the view tree again.
             */
            public ViewHolderList(View view) {
                super(view);
                btn_desc = view.findViewById(R.id.btn_desc);
                txt_title = view.findViewById(R.id.txt_title);
                txt_date = view.findViewById(R.id.txt_date);
                rela = view.findViewById(R.id.rela);
                view_delete = view.findViewById(R.id.view_delete);
                dot = view.findViewById(R.id.dot);
                img_check = view.findViewById(R.id.img_check);
            }
        }
    }

}
