/*
 * Shows the payment history for the stored token as a paged list that loads more as the user
 * scrolls and reloads on pull to refresh. onCreate sets up the window and layout margin, then
 * reload resets paging and calls loadPaymentHistory, which requests one page of 20 items. The
 * response callback appends the page to paymentHistories, builds the adapter and scroll listener
 * on the first non-empty page, and only notifies the adapter afterwards. currentPage and
 * callPayment are shared by the scroll listener, reload and the callbacks, and a reply is ignored
 * unless it belongs to the most recent request. Error bodies naming certain user or session
 * conditions end the session; other failures show a toast.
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
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.content.PaymentHistory;
import com.elnodex.mmpartner.model.response.ResponsePayment;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentHistoryActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener{

    Activity activity;
    Context context;
    String searchKey;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Null until the first non-empty page arrives, and reset to null by reload; later pages only
     * call notifyDataSetChanged on it.
     */
    ListPaymentHistoryAdapter listPaymentHistoryAdapter;
    /**
     * Backing list the adapter reads directly; pages are appended in arrival order and the list is
     * cleared only by reload.
     */
    ArrayList<PaymentHistory> paymentHistories = new ArrayList<>();
    /**
     * Zero-based page index passed to the API; advanced by one per load-more and reset to 0 by
     * reload.
     */
    int currentPage = 0;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    /**
     * Latest request sent; both callbacks compare against it to ignore replies to superseded
     * calls.
     */
    Call<ResponsePayment> callPayment;

    private static final String CLASS_NAME = "PaymentHistoryActivity";

    String phoneNumber="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        // Binding must come before the setup below, which uses swipe_container and rootLayout.
        ButterKnife.bind(this);

        activity = this;
        context = this;

        swipe_container.setOnRefreshListener(this);

        //navigation bar config
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window w = getWindow();
            // These flags let the window lay out over the system bars, which is why a bottom
            // margin may be added below.
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // The margin is skipped only when no navigation bar is reported and the device has a
        // hardware menu or back key; any other case, such as a device with an on-screen bar, gets
        // a bottom margin equal to the bar height.
        if(!AppUtils.hasNavBar(getResources()) && (hasMenuKey || hasBackKey)) {
            //no navbar
        } else {
            //navbar present, keep the layout above it
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(relativeParams);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // The first load happens here, starting at page 0.
        reload();

    }

    /**
     * Detaches the adapter before clearing the list so no rows are bound against emptied data,
     * then sets currentPage to 0. With the list empty, the next successful reply takes the
     * first-page path and builds a fresh adapter.
     */
    private void reload(){
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listPaymentHistoryAdapter = null;
        currentPage = 0;
        paymentHistories.clear();
        loadPaymentHistory();

    }

    @Override
    public void onRefresh() {
        reload();
        // The spinner is hidden immediately; the request itself shows progressBar until its reply
        // arrives, and the callbacks hide the spinner again.
        swipe_container.setRefreshing(false);
    }

    /**
     * Runs only when the first page comes back non-empty. Each call replaces the scroll listener
     * on the same RecyclerView.
     */
    private void initListPaymentHistory() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        listPaymentHistoryAdapter = new ListPaymentHistoryAdapter();
        recyclerView.setAdapter(listPaymentHistoryAdapter);
        // implement setOnLoadMoreListener
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(llm) {
            @Override
            public void onLoadMore(int current_page) {

                // Only a page beyond the current one triggers a request, so repeated callbacks for
                // the same page do not refetch it. For example, with currentPage 0 a report of 1
                // requests page 1, and a second report of 1 is ignored.
                if (current_page > currentPage) {
                    currentPage++;
                    loadPaymentHistory();
                }
            }
        });

    }

    /**
     * Holds no data of its own: the count and rows come straight from paymentHistories, so an
     * append is shown only after notifyDataSetChanged.
     */
    public class ListPaymentHistoryAdapter extends RecyclerView.Adapter<ListPaymentHistoryAdapter.ViewHolderList> {

        public class ViewHolderList extends RecyclerView.ViewHolder {
            MyNoHLTextView txt_date, txt_code, txt_status, txt_no;

            public ViewHolderList(View view) {
                super(view);
                txt_date = view.findViewById(R.id.txt_date);
                txt_code = view.findViewById(R.id.txt_code);
                txt_status = view.findViewById(R.id.txt_status);
                txt_no = view.findViewById(R.id.txt_no);
            }
        }

        public ListPaymentHistoryAdapter() {
        }

        @Override
        public ListPaymentHistoryAdapter.ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflate the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history, parent, false);
            return new ListPaymentHistoryAdapter.ViewHolderList(v);
        }

        @Override
        public void onBindViewHolder(ListPaymentHistoryAdapter.ViewHolderList holder, int position) {
            // set the data in items
            //data size
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            PaymentHistory paymentHistory = paymentHistories.get(position);
            AppUtils.setTextNull(holder.txt_no, paymentHistory.getSequence());

            // Null or empty codes show "-" instead of a blank cell.
            if (paymentHistory.getCodeId() != null && !paymentHistory.getCodeId().isEmpty()) {
                holder.txt_code.setText(paymentHistory.getCodeId());
            } else {
                holder.txt_code.setText("-");
            }

            if (paymentHistory.getActivateDate()!=null) {
                holder.txt_date.setText(AppUtils.getDateFromUnixPayment(paymentHistory.getActivateDate()));
            } else {
                holder.txt_date.setText("-");
            }

            // Only the exact status "2" is shown as success; any other value gets the error text.
            // Text, color and background are set in both branches because recycled holders keep
            // the previous row's styling.
            if (paymentHistory.getPayStatus().equals("2")) {
                holder.txt_status.setText(getResources().getString(R.string.ph_status_success));
                holder.txt_status.setTextColor(getResources().getColor(R.color.status3));
                holder.txt_status.setBackground(getResources().getDrawable(R.drawable.bg_status_success));
            } else {
                holder.txt_status.setText(getResources().getString(R.string.ph_status_error));
                holder.txt_status.setTextColor(getResources().getColor(R.color.status4));
                holder.txt_status.setBackground(getResources().getDrawable(R.drawable.bg_status_error));
            }


        }

        @Override
        public int getItemCount() {
            return paymentHistories.size();
        }
    }

    /**
     * Requests page currentPage with a page size of 20 and shows progressBar until a reply or
     * failure for this call arrives.
     */
    private void loadPaymentHistory(){
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);

        progressBar.setVisibility(View.VISIBLE);
        // Stored before enqueue so the callbacks can tell this call from older ones.
        callPayment = apiService.getPaymentHistory(token, currentPage, 20);

        callPayment.enqueue(new Callback<ResponsePayment>() {
            @Override
            public void onResponse(Call<ResponsePayment> call, Response<ResponsePayment> response) {
                // A response to an earlier request than the latest, e.g. from before a refresh, is
                // dropped.
                if (call != callPayment) return;

                progressBar.setVisibility(View.GONE);
                swipe_container.setRefreshing(false);
                if (response.body() != null) {
                    // The reply's code is compared case-insensitively with the api_success string;
                    // any other code shows a generic error toast.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                            // The empty state is shown only when the server reports zero elements
                            // on page 0; a later empty page falls through and appends nothing.
                            if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                dummy.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                dummy.setVisibility(View.GONE);
                                // An empty list means this is the first page since reload, so the
                                // adapter and scroll listener are created. Otherwise the page is
                                // appended and the existing adapter is notified.
                                if (paymentHistories.size() == 0) {
                                    paymentHistories.addAll(response.body().getData().getContent());
                                    initListPaymentHistory();
                                } else {
                                    paymentHistories.addAll(response.body().getData().getContent());
                                    listPaymentHistoryAdapter.notifyDataSetChanged();
                                }
                            }

                    } else{
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a body, the error body is parsed as JSON. A code of no_user_found or
                    // one of three specific message texts ends the session with the server's
                    // message; anything else shows the generic toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Error bodies that are missing or are not JSON land here and show the
                        // generic toast.
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsePayment> call, Throwable t) {
                if (call != callPayment) return;
                // Network or conversion failures for the current call hide both progress
                // indicators and show the generic toast.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
