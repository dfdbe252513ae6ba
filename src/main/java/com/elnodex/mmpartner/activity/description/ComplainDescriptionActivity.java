/*
 * Shows the detail of one complaint fetched by id: title, dates, staff reply, a coloured status
 * badge, an HTML description, pictures and, when coordinates exist, a map marker. onCreate reads
 * the id from the intent extras, adds space for the navigation bar and starts loadData. The
 * asynchronous callback from loadData fills the views and, for a located complaint, calls setMap.
 * setMap asks the map fragment for its map, and onMapReady then places a marker at the coordinate
 * strings that loadData stored in fields. Server errors lead either to the session-timeout flow or
 * to a short error toast.
 */
package com.elnodex.mmpartner.activity.description;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.elnodex.mmpartner.adapter.PictureAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.Complain;
import com.elnodex.mmpartner.model.response.ResponseComplain;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.InterceptMapFragment;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;
import com.elnodex.mmpartner.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ComplainDescriptionActivity extends BaseBusActivity implements OnMapReadyCallback {

  @BindView(R.id.progressBar)
  FrameLayoutDisable progressBar;
  @BindView(R.id.rootLayout)
  RelativeLayout rootLayout;
  /**
   * activity and context both point at this instance, so anonymous callbacks can reach it
   * directly.
   */
  Activity activity;
  Context context;
  @BindView(R.id.img_cover)
  ImageView img_cover;
  @BindView(R.id.txt_title)
  MyNoHLTextView txt_title;
  @BindView(R.id.txt_date)
  MyNoHLTextView txt_date;
  @BindView(R.id.txt_date_f)
  MyNoHLTextView txt_date_f;
  @BindView(R.id.txt_desc_f)
  MyNoHLTextView txt_desc_f;
  @BindView(R.id.txt_staff_f)
  MyNoHLTextView txt_staff_f;
  @BindView(R.id.txt_status_f)
  MyNoHLTextView txt_status_f;
  @BindView(R.id.txt_detail)
  MyNoHLTextView txt_detail;
  @BindView(R.id.recyclerView_image)
  RecyclerView recyclerView_image;
  @BindView(R.id.llimage)
  LinearLayout llimage;
  /**
   * The complaint being shown, taken from the first item of the response.
   */
  Complain content;
  private GoogleMap mMap;
  SupportMapFragment mapFragment;
  /**
   * Coordinates are kept as the server's strings and parsed only in onMapReady. That is why
   * loadData calls setMap only when both strings are non-empty.
   */
  private String latitude = "";
  private String longitude = "";

  @BindView(R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.llmap)
  LinearLayout llmap;

  /**
   * Complaint id sent to the server. It stays empty when the intent carries no id extra, and the
   * request is still made with it.
   */
  String id = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_complain);
    ButterKnife.bind(this);
    activity = this;
    context = this;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Window window = getWindow();

      // Lay out within the whole screen, behind the status bar.
      window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

      // Allow the window to extend past the screen edges.
      window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    // A device is treated as having an on-screen navigation bar when the helper says so, or when
    // it has neither a hardware menu key nor a hardware back key.
    boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
    boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    // The window lays out behind the system bars, so the root layout gets a bottom margin equal to
    // the navigation bar height to keep its content uncovered.
    if (AppUtils.hasNavBar(getResources()) || (!hasPermanentMenuKey && !deviceHasKey)) {
      FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
      );
      relativeParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
      rootLayout.setLayoutParams(relativeParams);
    }
    Bundle bd = getIntent().getExtras();
    if (bd != null) {
      if (bd.containsKey("id")) {
        id = bd.getString("id");
      }
    }

    // Looked up before loadData, so it is already set when the response reaches setMap.
    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    loadData();
  }


  private void loadData() {
    Api apiService = AppUtils.getApiService();
    String token = AppUtils.getToken(context);
    // The overlay stays visible until the call succeeds or fails, and both callbacks hide it
    // first.
    progressBar.setVisibility(View.VISIBLE);
    Call<ResponseComplain> call = apiService.getComplainById(token, id);
    call.enqueue(new retrofit2.Callback<ResponseComplain>() {
      @Override
      public void onResponse(Call<ResponseComplain> call, Response<ResponseComplain> response) {
        progressBar.setVisibility(View.GONE);
        // Retrofit leaves the body null for an unsuccessful HTTP status, and those responses go to
        // the error-body branch below.
        if (response.body() != null) {
          if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))
              && response.body().getData().getContent().size() != 0) {
            // Only the first item of the content list is shown. An empty list shows the generic
            // error.
            content = response.body().getData().getContent().get(0);
            AppUtils.setTextNull(txt_title, content.getTitle());
            AppUtils.setTextNull(txt_date, AppUtils.getDateFromUnix(content.getCreateDate(), "en"));

            // Staff name, remark and update date are filled only when an admin profile exists.
            // Otherwise those views keep their layout text.
            if (content.getAdminProfile() != null) {
              AppUtils.setTextNull(txt_staff_f,
                  content.getAdminProfile().getFirstNameTH()
                      + " " + content.getAdminProfile().getLastNameTH());
              AppUtils.setTextNull(txt_desc_f, content.getRemark());
              AppUtils
                  .setTextNull(txt_date_f, AppUtils.getDateFromUnix(content.getUpdateDate(), "en"));
            }

            // Codes 0 and 1 share the status2 style. Any
            // code outside 0 to 3 leaves the badge as the layout defines it.
            if (content.getStatusCode() == 0) {
              txt_status_f.setText(getResources().getString(R.string.complain_status2));
              txt_status_f.setTextColor(getResources().getColor(R.color.status2));
              txt_status_f.setBackground(getResources().getDrawable(R.drawable.bg_cv_status2));
            } else if (content.getStatusCode() == 1) {
              txt_status_f.setText(getResources().getString(R.string.complain_status2));
              txt_status_f.setTextColor(getResources().getColor(R.color.status2));
              txt_status_f.setBackground(getResources().getDrawable(R.drawable.bg_cv_status2));
            } else if (content.getStatusCode() == 2) {
              txt_status_f.setText(getResources().getString(R.string.complain_status3));
              txt_status_f.setTextColor(getResources().getColor(R.color.status3));
              txt_status_f.setBackground(getResources().getDrawable(R.drawable.bg_cv_status3));
            } else if (content.getStatusCode() == 3) {
              txt_status_f.setText(getResources().getString(R.string.complain_status4));
              txt_status_f.setTextColor(getResources().getColor(R.color.status4));
              txt_status_f.setBackground(getResources().getDrawable(R.drawable.bg_cv_status4));
            }

            // From API 24 the mode-taking form of Html.fromHtml is used, because older releases
            // only have the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
              txt_detail
                  .setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            } else {
              txt_detail.setText(Html.fromHtml(content.getDescription()));
            }
            // Runs after setText so the web links found in the converted text become clickable.
            Linkify.addLinks(txt_detail, Linkify.WEB_URLS);

            // Declared final so the click listener below can read it. It ends up holding every
            // picture path in the original order.
            final List<String> picPreview = new ArrayList<>();
            if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {

              Picasso.with(context)
                  .load(AppUtils.getDownloadUrl(content.getPicturesPath().get(0), context))
                  .transform(new LimitSizeTransformation(1024, 1024))
                  .placeholder(R.mipmap.news_df).into(img_cover, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                  AppUtils.scaleImageFitWidth(activity, img_cover, 0);
                }

                @Override
                public void onError() {

                }
              });
              // The first path becomes the cover and is moved out of the content list. For
              // example, with paths [a, b, c] the cover loads a, picPreview becomes [a, b, c] and
              // the content list becomes [b, c].
              picPreview.add(content.getPicturesPath().get(0));
              content.getPicturesPath().remove(0);
              picPreview.addAll(content.getPicturesPath());
            } else {
              // With no pictures, the picture section and the cover are hidden, and picPreview
              // stays empty.
              llimage.setVisibility(View.GONE);
              img_cover.setImageResource(R.mipmap.news_df);
              img_cover.setVisibility(View.GONE);
            }

            // Opens the full-screen viewer at the first picture, which is the cover. Each path is
            // turned into a download URL only when the viewer formats it.
            img_cover.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                new ImageViewer.Builder<>(context, picPreview)
                    .setFormatter(new ImageViewer.Formatter<String>() {
                      @Override
                      public String format(String customImage) {
                        return AppUtils.getDownloadUrl(customImage, context);
                      }
                    })
                    .setStartPosition(0)
                    .show();
              }
            });
            // This check runs after the cover was removed, so a complaint with a single picture
            // shows only the cover and no grid. With [b, c] left, the grid fills two cells of a
            // three-column row.
            if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
              //target Picture
              GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
              recyclerView_image.setLayoutManager(mLayoutManager);
              int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_g);
              recyclerView_image.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
              // The adapter receives both the remaining paths and the full picPreview list.
              PictureAdapter mAdapter = new PictureAdapter(content.getPicturesPath(), picPreview,
                  activity);
              recyclerView_image.setAdapter(mAdapter);
            }

            // Both coordinates must be present and non-empty for the map to show. Otherwise the
            // map section is hidden and setMap is never called.
            if(content.getLatitude() != null && content.getLongitude() != null && !content.getLatitude().isEmpty() && !content.getLongitude().isEmpty()){
              llmap.setVisibility(View.VISIBLE);
              latitude = content.getLatitude();
              longitude = content.getLongitude();
              setMap();
            }else{
              llmap.setVisibility(View.GONE);
            }

          } else {
            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
          }
        } else {
          try {
            // The error body is expected to be JSON. A missing error body or non-JSON text throws,
            // is caught below and ends in the generic toast.
            JSONObject object = new JSONObject(response.errorBody().string());
            // A no_user_found code, either of two fixed message strings, or the VIP-expiry message
            // sends the user through the session-timeout flow with the server's message.
            if (object.has("code") && object.get("code").equals("no_user_found")) {
              AppUtils.sessionTimeOut(activity, object.get("message").toString());
            } else if (object.has("message") && object.get("message")
                .equals("ไม่พบผู้ใช้งานนี้")) {
              AppUtils.sessionTimeOut(activity, object.get("message").toString());
            } else if (object.has("message") && object.get("message")
                .equals("หมดอายุการใช้งาน")) {
              AppUtils.sessionTimeOut(activity, object.get("message").toString());
            } else if (object.has("message") && object.get("message")
                .equals(getString(R.string.vip_expire))) {
              AppUtils.sessionTimeOut(activity, object.get("message").toString());
            } else {
              Toast.makeText(context,
                  getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT)
                  .show();
            }
          } catch (Exception ex) {
            Toast.makeText(context,
                getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT)
                .show();
          }

        }
      }

      @Override
      public void onFailure(Call<ResponseComplain> call, Throwable t) {
        // Network or conversion failures only hide the overlay and show the generic error. Nothing
        // is retried.
        progressBar.setVisibility(View.GONE);
        try {
          Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    try {
      // Any earlier marker is removed so only the current location is marked.
      if (markerAdd != null) {
        markerAdd.remove();
      }
      this.mMap = googleMap;

      // The layout's map fragment is cast to InterceptMapFragment so its touch listener can stop
      // the enclosing ScrollView from intercepting touches while the map is being dragged.
      InterceptMapFragment mapFragment = (InterceptMapFragment) getSupportFragmentManager()
          .findFragmentById(R.id.map);
      mapFragment.setListener(new InterceptMapFragment.OnTouchListener() {
        @Override
        public void onTouch() {
          scrollView.requestDisallowInterceptTouchEvent(true);
        }
      });

      // Parsing happens inside the try, so coordinates that are not numbers leave the map without
      // a marker and only print a stack trace.
      LatLng target = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
      markerAdd = mMap.addMarker(new MarkerOptions()
          .position(target)
      );
      // Zoom level 16, centred on the marker and animated rather than jumped to.
      CameraUpdate camup = CameraUpdateFactory
          .newLatLngZoom(target, 16);
      mMap.animateCamera(camup);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The marker currently on the map, or null before onMapReady has placed one.
   */
  Marker markerAdd;

  /**
   * Map loading is asynchronous. onMapReady runs once the map is available and uses the
   * coordinates already stored.
   */
  private void setMap() {
    mapFragment.getMapAsync(this);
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
