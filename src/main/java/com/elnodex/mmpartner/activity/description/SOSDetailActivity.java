/*
 * Shows one category of SOS contacts. The header takes its name and image from the launching
 * intent, then enabled entries are fetched from the API twenty per page into a RecyclerView.
 * Scrolling near the end asks for the next page, and swipe-to-refresh drops everything and starts
 * again from page 0. Tapping an entry's call icon shows a confirm dialog and then places the call
 * directly. If CALL_PHONE is not granted, the permission is requested first and the same dialog is
 * shown from onRequestPermissionsResult. The entry list, the page counter and the last tapped
 * number are the state these paths share.
 */
package com.elnodex.mmpartner.activity.description;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.SOS;
import com.elnodex.mmpartner.model.response.ResponseSOS;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHBTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SOSDetailActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String CLASS_NAME = "SOSDetailActivity";

    Context context;
    Activity activity;

    @BindView(R.id.img_cate)
    ImageView img_cate;
    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.dummy)
    RelativeLayout dummy;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;





    /**
     * Backing list for the adapter. Each successful page appends to it, and only reload clears it,
     * so it accumulates every enabled entry loaded so far.
     */
    ArrayList<SOS> sos = new ArrayList<>();
    /**
     * Stays null until the first response that adds at least one entry, and reload sets it back to
     * null.
     */
    ListSOSCatAdapter listSOSCatAdapter;

    /**
     * Written by the call-icon click, then read later by the permission-result dialog. A grant
     * arriving after the request therefore calls the number that was tapped.
     */
    String phoneNumber = "";
    /**
     * Zero-based page index sent to getSos. It is reset by reload and advanced only by the scroll
     * listener.
     */
    int currentPage = 0;

    /**
     * These three default to empty strings, so a missing extra gives an empty title, no header
     * image load and an empty category filter.
     */
    String imagePath = "";
    String categoryCode = "";
    String categoryName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_sos);
        ButterKnife.bind(this);

        context = this;
        activity = this;

        // These flags let the layout extend under the system bars, which is why the bottom margin
        // below may be needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // Because && binds tighter than ||, the margin applies when hasNavBar is true or when the
        // device lacks both hardware menu and back keys. It keeps the content clear of an
        // on-screen navigation bar.
        if(AppUtils.hasNavBar(getResources()) || !hasMenuKey && !hasBackKey) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity)); // substitute parameters for left, top, right, bottom
            rootLayout.setLayoutParams(params);
        }

        swipe_container.setOnRefreshListener(this);



        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("image")) {
                imagePath = extras.getString("image");
            }
            if (extras.containsKey("categoryCode")) {
                categoryCode = extras.getString("categoryCode");
            }
            if (extras.containsKey("categoryName")) {
                categoryName = extras.getString("categoryName");
            }
        }

        txt_title.setText(categoryName);

        // With no image extra, img_cate keeps whatever the layout gives it and no request is made.
        if (!imagePath.isEmpty()) {
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(imagePath, context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_cate);
        }

        // Loads page 0; later pages come from the scroll listener set up in initListSOS.
        loadSosCat();

    }

    /**
     * The adapter and data are cleared and the page is set back to 0 before loading. That way the
     * next response sees an empty list and builds a fresh adapter and scroll listener.
     */
    private void reload() {
        recyclerView.removeAllViews();
        recyclerView.setAdapter(null);
        listSOSCatAdapter = null;
        currentPage = 0;
        sos.clear();
        loadSosCat();
    }

    private void loadSosCat() {
        Api mApiService = AppUtils.getApiService();
        final String token = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);

        // The overlay stays visible until either callback hides it, and both callbacks always do.
        progressBar.setVisibility(View.VISIBLE);
        // The page size is fixed at 20, and the page index is whatever currentPage holds when the
        // request is queued.
        mApiService.getSos(
                token,
                profile.getReadGroups(),
                categoryCode,
                currentPage,
                20
        ).enqueue(new Callback<ResponseSOS>() {
                      @Override
                      public void onResponse(Call<ResponseSOS> call, Response<ResponseSOS> response) {
                          progressBar.setVisibility(View.GONE);
                          swipe_container.setRefreshing(false);

                          if (response.body() != null) {
                              if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                                  // The empty placeholder appears only when the server reports
                                  // zero total elements on page number 0. For example, a category
                                  // with no entries shows dummy and hides the list.
                                  if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                      recyclerView.setVisibility(View.GONE);
                                      dummy.setVisibility(View.VISIBLE);
                                  } else {
                                      recyclerView.setVisibility(View.VISIBLE);
                                      dummy.setVisibility(View.GONE);

                                      // The branch depends on sos being empty, not on the page
                                      // number. If every entry of page 0 was disabled, page 1's
                                      // response also goes through initListSOS.
                                      if (sos.size() == 0) {
                                          for (int i = 0; i < response.body().getData().getContent().size(); i++) {
                                              // Disabled entries are skipped, so a page of 20 can
                                              // add fewer than 20 rows, or none at all.
                                              if (response.body().getData().getContent().get(i).isEnable()) {
                                                  sos.add(response.body().getData().getContent().get(i));
                                              }
                                          }
                                          initListSOS();
                                      } else {
                                          for (int i = 0; i < response.body().getData().getContent().size(); i++) {
                                              if (response.body().getData().getContent().get(i).isEnable()) {
                                                  sos.add(response.body().getData().getContent().get(i));
                                              }
                                          }
                                          // Appends rows to the existing adapter and refreshes the
                                          // whole list.
                                          listSOSCatAdapter.notifyDataSetChanged();
                                      }
                                  }
                              } else {
                                  Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                              }
                          } else {
                              // A missing body means an error response. Its JSON body is checked
                              // for session-ending errors, and any parse or read failure falls
                              // through to the generic toast.
                              try {
                                  JSONObject objError = new JSONObject(response.errorBody().string());
                                  // Each of these branches ends the session through
                                  // AppUtils.sessionTimeOut, passing along the server's own
                                  // message. They match either an error code or one of several
                                  // exact message texts, and any other error only shows a toast.
                                  if (objError.has("code") && objError.get("code").equals("no_user_found")) {
                                      AppUtils.sessionTimeOut(activity, objError.get("message").toString());
                                  } else if (objError.has("message") && objError.get("message").equals("\u0e44\u0e21\u0e48\u0e1e\u0e1a\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e19\u0e35\u0e49")) {
                                      AppUtils.sessionTimeOut(activity, objError.get("message").toString());
                                  } else if (objError.has("message") && objError.get("message").equals("\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19")) {
                                      AppUtils.sessionTimeOut(activity, objError.get("message").toString());
                                  } else if (objError.has("message") && objError.get("message").equals(getString(R.string.vip_expire))) {
                                      AppUtils.sessionTimeOut(activity, objError.get("message").toString());
                                  } else {
                                      Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                                  }
                              } catch (Exception e) {
                                  Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                              }
                          }

                      }

                      @Override
                      public void onFailure(Call<ResponseSOS> call, Throwable t) {
                          progressBar.setVisibility(View.GONE);
                          swipe_container.setRefreshing(false);
                          // Failures such as no network hide the indicators and show only a
                          // generic toast. The list already loaded stays as it is.
                          try {
                              Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                  }
        );
    }

    private void initListSOS() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(this);
        }
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is created each time this runs, which after the first load happens only
        // after a reload or while sos is still empty.
        listSOSCatAdapter = new ListSOSCatAdapter();
        recyclerView.setAdapter(listSOSCatAdapter);

        // Clearing first keeps listeners from stacking up on the same RecyclerView when this
        // method runs again after a reload.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                // The page only advances when the listener reports a page beyond the current one.
                // For example, with currentPage 0 a report of 1 fetches page 1, and a repeated
                // report of 1 is ignored.
                if (current_page > currentPage) {
                    currentPage += 1;
                    loadSosCat();
                }
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 8000 is the request code used by the call icon's permission request in the adapter.
        switch (requestCode) {
            case 8000: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the adapter's confirm dialog, using the phoneNumber saved at the
                    // tap. A denial or a cancelled request shows nothing.
                    new AlertDialog.Builder(activity)
                            .setTitle(getResources().getString(R.string.alert))
                            .setMessage(phoneNumber)
                            .setPositiveButton(activity.getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_CALL dials at once without opening the dialer, which
                                    // is why it is only reached once CALL_PHONE is held.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progressBar shows the reload instead.
        swipe_container.setRefreshing(false);
        reload();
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
     * Reads straight from the activity's sos list, so every change to that list must be followed
     * by a notify call or a new adapter.
     */
    public class ListSOSCatAdapter extends RecyclerView.Adapter<ListSOSCatAdapter.ViewHolderList>{

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sos_cat, parent, false);
            return new ViewHolderList(view);

        }

        @Override
        public void onBindViewHolder(ViewHolderList holder, final int position) {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            // Both texts come from the entry at this position.
            holder.txt_name.setText(sos.get(position).getName());
            holder.txt_tel.setText(sos.get(position).getPhoneNumber());

            // A null or empty logo sets the placeholder directly. That also replaces any image
            // left from the row this holder showed before being recycled.
            if (sos.get(position).getImageLogo() != null && !sos.get(position).getImageLogo().equals("")) {
                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(sos.get(position).getImageLogo(), context))
                        .transform(new LimitSizeTransformation(1024, 1024))
                        .placeholder(R.mipmap.square_df)
                        .into(holder.img_logo);
            } else {
                holder.img_logo.setImageResource(R.mipmap.square_df);
            }

            // A new listener is attached on every bind, replacing the previous one. The entry is
            // read from sos at click time using the position captured here.
            holder.img_call.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View view) {

                    phoneNumber = sos.get(position).getPhoneNumber();

                    // With the permission already held, the dialog shows at once. Otherwise it is
                    // requested on Android M and later, and on older versions where isPermitted
                    // returns false the tap does nothing.
                    if (AppUtils.isPermitted(context, Manifest.permission.CALL_PHONE)) {
                        new AlertDialog.Builder(activity)
                                .setTitle(getResources().getString(R.string.alert))
                                .setMessage(phoneNumber)
                                .setPositiveButton(activity.getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The result arrives in onRequestPermissionsResult under case 8000, which
                        // relies on phoneNumber having been set just above.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 8000);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count always equals the number of enabled entries loaded so far.
            return sos.size();
        }

        /**
         * Looks up the four row views once per inflated row, so binding does not search the row's
         * views again.
         */
        public class ViewHolderList extends RecyclerView.ViewHolder {
            MyNoHLTextView txt_name;
            MyNoHBTextView txt_tel;
            ImageView img_call;
            ImageView img_logo;

            public ViewHolderList(View itemView) {
                super(itemView);

                txt_name = itemView.findViewById(R.id.txt_name);
                txt_tel = itemView.findViewById(R.id.txt_tel);
                img_call = itemView.findViewById(R.id.img_call);
                img_logo = itemView.findViewById(R.id.img_logo);
            }
        }
    }
}
