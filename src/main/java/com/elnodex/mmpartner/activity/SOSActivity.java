/*
 * Shows the SOS category list and a call-center button. On creation it adds a bottom margin for
 * the navigation bar to the root layout, then requests categories of mode "sos" with the user's
 * token. A successful reply refills the shared categories list and attaches a fresh adapter, while
 * error bodies that signal an ended session are passed to the session timeout. The adapter reads
 * that same list, and tapping a row opens SOSDetailActivity with the row's code, name and image.
 * The call button asks for phone permission when needed, and the permission result shows the same
 * call dialog.
 */
package com.elnodex.mmpartner.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.SOSDetailActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.content.Category;
import com.elnodex.mmpartner.model.response.ResponseCategory;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SOSActivity extends BaseBusActivity {
    /*LAYOUT*/
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    /*END_LAYOUT*/

    private static final String CLASS_NAME = "SOSActivity";
    Activity activity;
    Context context;

    /**
     * Shared by the network callback and ListSOSAdapter: the adapter indexes this list directly by
     * position, and its size is the adapter's item count.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    ListSOSAdapter listSOSAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // From KitKat on, the window is laid out across the whole screen, under the system bars,
        // so content can fall behind an on-screen navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Leave room for the navigation bar on devices that have one
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // The margin is applied when the resources report a nav bar, or when the device has
        // neither a permanent menu key nor a back key. The new FrameLayout params replace
        // rootLayout's own, with full width and wrapped height. Example: a nav bar height of 126
        // px gives rootLayout a 126 px bottom margin.
        if (AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int bottom = AppUtils.getNavigationBarHeight(activity);
            params.setMargins(0, 0, 0, bottom);
            rootLayout.setLayoutParams(params);
        }
        // Called last, after ButterKnife has bound the views, because the request and its callback
        // touch progressBar and recyclerView.
        getCategory();
    }

    /**
     * Sent as the category mode. As a field initializer it is set at construction, so it holds
     * "sos" before onCreate calls getCategory, even though it is declared later.
     */
    String mode = "sos";

    private void getCategory() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getUserProfile(context).getToken();
        // The progress overlay stays visible until onResponse or onFailure hides it.
        progressBar.setVisibility(View.VISIBLE);
        Callback<ResponseCategory> callback = new Callback<ResponseCategory>() {
            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit leaves the body null for unsuccessful replies, so that case reads the
                // error body instead.
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getCode().equals(getString(R.string.api_success))) {

                            // Cleared before adding, so a repeated load replaces the earlier rows
                            // rather than appending to them.
                            categories.clear();
                            categories.addAll(response.body().getData());

                            // A new adapter is attached on each success, so no change notification
                            // is needed after the list is refilled.
                            initListSOS();
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The error body is parsed as JSON; an unreadable or non-JSON body throws
                        // and lands in the catch below, which shows the generic error toast.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // Checked in order: the no_user_found code first, then two fixed message
                        // texts, then the localized vip_expire text. Each match ends the session
                        // with the server's own message, and anything else shows the generic
                        // error.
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

            @Override
            public void onFailure(Call<ResponseCategory> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The toast is wrapped so that any exception it throws is printed instead of
                // escaping the failure callback.
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The call is asynchronous; results arrive only through the callback above, which updates
        // the views directly.
        apiService.getCategory(token, mode).enqueue(callback);
    }

    private void initListSOS() {
        if (recyclerView == null) {
            this.recyclerView = new RecyclerView(this);
        }
        // Vertical and not reversed, so rows run top to bottom in the same order as categories.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        listSOSAdapter = new ListSOSAdapter();
        recyclerView.setAdapter(listSOSAdapter);
    }

    public class ListSOSAdapter extends RecyclerView.Adapter<ListSOSAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sos, parent, false);
            return new ViewHolderList(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderList holder, final int position) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // Each row reads categories at its adapter position, and getItemCount uses the size of
            // the same list.
            holder.txt_title.setText(categories.get(position).getCategoryName());

            // Null and empty image names both set news_df directly. Otherwise Picasso loads the
            // download URL built from the name, shows news_df while it loads, and applies
            // LimitSizeTransformation(1024, 1024).
            if (categories.get(position).getCategoryImage() != null && !categories.get(position).getCategoryImage().isEmpty()) {

                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(categories.get(position).getCategoryImage(), context))
                        .transform(new LimitSizeTransformation(1024, 1024))
                        .placeholder(R.mipmap.news_df)
                        .into(holder.img_video);
            } else {
                holder.img_video.setImageResource(R.mipmap.news_df);
            }

            // The listener captures the bind-time position. It is set again on every bind, because
            // holders are reused for other rows.
            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SOSDetailActivity.class);


                    // The image extra is added only for a non-empty name, so SOSDetailActivity
                    // finds no image key for a row that has none.
                    if (categories.get(position).getCategoryImage() != null && !categories.get(position).getCategoryImage().isEmpty()){
                        intent.putExtra("image", categories.get(position).getCategoryImage());
                    }

                    intent.putExtra("categoryCode", categories.get(position).getCategoryCode());
                    intent.putExtra("categoryName", categories.get(position).getCategoryName());

                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Looks up the row's three views once per holder, so binding does not repeat findViewById.
         */
        public class ViewHolderList extends RecyclerView.ViewHolder {

            RelativeLayout btn_desc;
            MyNoHLTextView txt_title;
            ImageView img_video;

            public ViewHolderList(View itemView) {
                super(itemView);

                btn_desc = (RelativeLayout) itemView.findViewById(R.id.btn_desc);
                txt_title = (MyNoHLTextView) itemView.findViewById(R.id.txt_title);
                img_video = (ImageView) itemView.findViewById(R.id.img_video);
            }
        }
    }

    /**
     * Set by gotoCallCenter and read by both call dialogs, including the one shown after the
     * permission result.
     */
    String phoneNumber = "";

    @OnClick(R.id.img_call)
    public void gotoCallCenter() {
        phoneNumber = "00-0000-0000";
        // Without CALL_PHONE, Android M and later get a runtime request with code 8000, which
        // onRequestPermissionsResult matches. Below M nothing happens on this tap.
        if (!AppUtils.isPermitted(context, Manifest.permission.CALL_PHONE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 8000);
            }
        } else {
            // With permission held, the dialog shows the number. Its call button starts
            // ACTION_CALL with a tel: URI, which places the call directly instead of opening the
            // dialer.
            new AlertDialog.Builder(activity)
                    .setTitle(getResources().getString(R.string.alert))
                    .setMessage(phoneNumber)
                    .setPositiveButton(activity.getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phoneNumber));
                            startActivity(intent);
                        }
                    }).setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 8000:
                // An empty result array, as when the request is interrupted, and a denial both end
                // with no dialog. Only a grant of the first permission shows the call dialog.
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        new AlertDialog.Builder(activity)
                                .setTitle(getResources().getString(R.string.alert))
                                .setMessage(phoneNumber)
                                .setPositiveButton(activity.getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:" + phoneNumber));
                                        startActivity(intent);
                                    }
                                }).setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }

                break;
        }
    }

    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
