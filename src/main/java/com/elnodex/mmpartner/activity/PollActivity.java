/*
 * Lists surveys in pages and lets the user open one that is not yet answered. Each onResume calls
 * reload, which empties the shared surveys list and asks for page 0. loadSurvey enqueues a request
 * for currentPage; its callback either builds the adapter through initListSurvey when the list was
 * empty, or appends rows and notifies the existing adapter. The endless-scroll listener set up by
 * initListSurvey bumps currentPage and calls loadSurvey again. callSurvey holds the latest
 * request, so responses to older ones are ignored, and because ListSurveyAdapter reads surveys
 * directly, every change to the list is followed by a notify or a new adapter.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.PollDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.response.ResponseSurvey;
import com.elnodex.mmpartner.model.survey.Survey;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PollActivity extends BaseBusActivity {
    Context context;
    Activity activity;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null between reload and the first successful response; initListSurvey builds a new one each
     * time the list starts empty.
     */
    ListSurveyAdapter listSurveyAdapter;
    /**
     * Backing data for ListSurveyAdapter; rows are appended page by page and are cleared only by
     * reload.
     */
    ArrayList<Survey> surveys = new ArrayList<Survey>();
    /**
     * Index of the last page requested; the page size is fixed at 20 in loadSurvey.
     */
    int currentPage = 0;
    /**
     * The most recent request; both callbacks compare their call against it to discard stale
     * results.
     */
    Call<ResponseSurvey> callSurvey;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // On KitKat and later the window may lay out under the system bars, so the root may need
        // room at the bottom.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();

        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // When there is an on-screen navigation bar, or the device has neither a hardware menu key
        // nor a back key, a bottom margin equal to the bar height keeps the content above the bar.
        if (AppUtils.hasNavBar(getResources()) || !hasMenuKey && !hasBackKey) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the in-page message dialog that the adapter shows for a survey that is already
     * answered.
     */
    @OnClick(R.id.btn_close)
    public void closeDialog() {
        dialog.setVisibility(View.GONE);
    }

    /**
     * Reloading on every resume means that returning from PollDescriptionActivity shows fresh
     * answered flags, not the list from before.
     */
    @Override
    public void onResume() {
        super.onResume();


        reload();

    }

    /**
     * Clears the adapter, page counter and data before fetching page 0. Because surveys is
     * emptied, the next response takes the initListSurvey path and builds a fresh adapter.
     */
    private void reload() {
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listSurveyAdapter = null;
        currentPage = 0;
        surveys.clear();
        loadSurvey();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Requests page currentPage, 20 surveys per page, for the user's read groups, and shows the
     * progress overlay until this call answers or fails. Callers set currentPage first: reload
     * sets it to 0 and the scroll listener increments it.
     */
    private void loadSurvey() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        progressBar.setVisibility(View.VISIBLE);
        callSurvey = apiService.getSurveyQuestion(token, AppUtils.getUserProfile(context).getReadGroups(), currentPage, 20);
        callSurvey.enqueue(new Callback<ResponseSurvey>() {
            @Override
            public void onResponse(Call<ResponseSurvey> call, Response<ResponseSurvey> response) {
                // A response to an earlier request than the latest, e.g. from before a reload, is
                // dropped.
                if (call != callSurvey) return;
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // An empty first page (no elements at all and page number 0) hides the
                        // list; an empty later page falls through and appends nothing.
                        if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            // An empty surveys list means this is page 0 after a reload, so the
                            // adapter is created now; later pages append to the same list and only
                            // refresh it.
                            if (surveys.size() == 0) {
                                surveys.addAll(response.body().getData().getContent());
                                initListSurvey();
                            } else {
                                surveys.addAll(response.body().getData().getContent());
                                listSurveyAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a body, the error body is parsed as JSON; an unparsable body or any
                    // exception in this block ends in the generic error toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // A no_user_found code, either of two fixed message texts, or the
                        // vip_expire string ends the session through AppUtils.sessionTimeOut with
                        // the server's message; any other error only shows a toast.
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
            public void onFailure(Call<ResponseSurvey> call, Throwable t) {
                if (call != callSurvey) return;
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Attaches a vertical layout, a new adapter and an endless-scroll listener. It runs again
     * after each reload, so the old scroll listener is removed first.
     */
    private void initListSurvey() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        listSurveyAdapter = new ListSurveyAdapter();
        recyclerView.setAdapter(listSurveyAdapter);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Only a page number beyond the one last requested triggers a load, so repeated
                // callbacks for the same page fetch it once. For example, with currentPage 0 a
                // call with 1 sets currentPage to 1 and fetches page 1; another call with 1 is
                // ignored.
                if (current_page > currentPage) {
                    currentPage++;
                    loadSurvey();
                }
            }
        });

    }

    /**
     * Binds each Survey in surveys to an item_poll card showing its title and thumbnail, and sends
     * taps either to the description screen or to the in-page dialog.
     */
    public class ListSurveyAdapter extends RecyclerView.Adapter<ListSurveyAdapter.ViewHolderList> {

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_poll, parent, false);

            return new ViewHolderList(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolderList holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            WindowManager wm = (WindowManager) PollActivity.this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            holder.txt_title.setText(surveys.get(position).getTitle());
            // A non-empty thumbnail path is loaded through Picasso, capped at 512x512; otherwise
            // the default image is set explicitly so a recycled holder does not keep the previous
            // row's picture.
            if (surveys.get(position).getThumbnailsPath() != null && !surveys.get(position).getThumbnailsPath().equals("")) {
                Picasso.with(PollActivity.this.context)
                        .load(AppUtils.getDownloadUrl(surveys.get(position).getThumbnailsPath(), PollActivity.this.context))
                        .transform(new LimitSizeTransformation(512, 512))
                        .placeholder(R.mipmap.square_df)
                        .into(holder.img_logo);
            } else {
                holder.img_logo.setImageResource(R.mipmap.square_df);
            }

            holder.btn_survey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unanswered survey opens PollDescriptionActivity with its id under the key
                    // "id"; an answered one shows the alert dialog instead, which closeDialog
                    // hides.
                    if (!surveys.get(position).isAnswer()) {
                        Intent intent = new Intent(PollActivity.this.context, PollDescriptionActivity.class);
                        intent.putExtra("id", surveys.get(position).getId());
                        startActivity(intent);
                    } else {
                        dialog.setVisibility(View.VISIBLE);
                        txt_dia_title.setText(getString(R.string.alert));
                        txt_dia_message.setText(getString(R.string.survey_already));
                    }

                }

            });

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return surveys.size();
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolderList extends RecyclerView.ViewHolder {

            CardView btn_survey;
            MyNoHLTextView txt_title;
            ImageView img_logo;


            public ViewHolderList(View v) {
                super(v);
                // Views are looked up once per holder, and the casts assume item_poll declares
                // these ids with these types.
                btn_survey = (CardView) v.findViewById(R.id.btn_survey);
                txt_title = (MyNoHLTextView) v.findViewById(R.id.txt_title);
                img_logo = (ImageView) v.findViewById(R.id.img_logo);
            }
        }


    }


}
