/*
 * Shows the detail of one notification, whose id comes from the launching intent, together with a
 * rotating banner carousel and a popup for banner details. onCreate binds the views, reads the id,
 * and starts two independent Retrofit requests. One loads banners and the other loads the
 * notification, and either callback may finish first. A banner tap in the adapter reaches
 * showPopUp through a listener. The popup closes through the close button or the back key.
 * Carousel rotation runs as a Handler runnable driven by the static position and flag fields, and
 * onDestroy cancels it.
 */
package com.elnodex.mmpartner.activity.description;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tyczj.extendedcalendarview.ScreenUtils;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.elnodex.mmpartner.adapter.PictureAdapter;
import com.elnodex.mmpartner.adapter.ViewPagerAdAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.model.content.Banner;
import com.elnodex.mmpartner.model.content.Notifications;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseNotifications;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;
import com.elnodex.mmpartner.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views annotated with BindView are assigned by ButterKnife.bind in onCreate, so they are null
 * until that call has run after setContentView.
 */
public class NotificationDescriptionActivity  extends BaseBusActivity {


    @BindView(R.id.ad1)
    ViewPager ad1;

    @BindView(R.id.indicator)
    DotsIndicator indicator;

    @BindView(R.id.img_author)
    ImageView img_author;

    @BindView(R.id.img_cover)
    ImageView img_cover;

    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;

    @BindView(R.id.txt_publisher_c)
    MyNoHLTextView txt_publisher_c;

    @BindView(R.id.txt_date_c)
    MyNoHLTextView txt_date_c;

    @BindView(R.id.txt_view_c)
    MyNoHLTextView txt_view_c;

    @BindView(R.id.txt_detail)
    MyNoHLTextView txt_detail;

    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerView_image;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Set by showPopUp and cleared by closePopup and onBackPressed, so back closes an open popup
     * instead of finishing the activity.
     */
    boolean isPopupShow=false;
    /**
     * Stays empty when the intent carries no "id" extra, and that empty value is still sent in the
     * detail request.
     */
    String id="";

    Activity activity;
    Context context;
    ScreenUtils screenUtils;

    /**
     * Static, so it is shared by every instance of this activity; setBanner resets it to false
     * before deciding whether to start rotation.
     */
    private static boolean isHandlerAd1Post;
    /**
     * Replaced with a new Handler in setBanner; onDestroy clears whichever instance is current at
     * that point.
     */
    private Handler handlerAd1 = new Handler();
    /**
     * The index of the next banner to show, advanced by the rotation runnable and reset by swipes
     * through the page change listener.
     */
    static int positionAd1 ;
    private ViewPagerAdAdapter ad1Adapter;

    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;

    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;

    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;

    @BindView(R.id.img_popup)
    ImageView img_popup;

    @BindView(R.id.btn_readmore)
    CardView btn_readmore;

    @BindView(R.id.llblur)
    RelativeLayout llblur;

    @BindView(R.id.llad1)
    RelativeLayout llad1;



    /**
     * Holds the first item of the detail response once loadData succeeds, and stays null until
     * then.
     */
    Notifications content;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_noti);
        // Must run after setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        activity= this;
        context=this;
        screenUtils=new ScreenUtils(this.activity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.containsKey("id")){
                id=extras.getString("id");
            }
        }

        // Both requests are asynchronous, so the banner and the detail are filled in whichever
        // order their responses arrive.
        loadBanner();
        loadData();

    }

    /**
     * Requests the notification by id and fills the title, author, date, view count, HTML body,
     * cover image and picture grid. Retrofit on Android delivers enqueue callbacks on the main
     * thread, so the views can be updated directly.
     */
    private void loadData(){

        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        // Shown before the request and hidden in both onResponse and onFailure, so it never stays
        // up after the call ends.
        progressBar.setVisibility(View.VISIBLE);

        Call<ResponseNotifications> call = apiService.getNotificationsById(token,id,2);
        call.enqueue(new Callback<ResponseNotifications>() {
            @Override
            public void onResponse(Call<ResponseNotifications> call, Response<ResponseNotifications> response) {
                progressBar.setVisibility(View.GONE);
                // A null body means an unsuccessful HTTP response, which is handled in the else
                // branch by reading the error body.
                if (response.body() != null) {

                    // The code is compared, ignoring case, with the success string resource; any
                    // other code only shows a toast.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                        // Only the first element of the content list is used, so an empty list
                        // would throw here.
                        content=response.body().getData().getContent().get(0);
                        txt_title.setText(content.getTitle());
                        // Falls back to the default profile image unless an author profile has a
                        // non-empty image path.
                        if(content.getAuthorProfile()!=null && content.getAuthorProfile().getImageProfile()!=null&&!content.getAuthorProfile().getImageProfile().isEmpty()) {

                            Picasso.with(context)
                                    .load(AppUtils.getDownloadUrl(content.getAuthorProfile().getImageProfile(),context))
                                    .transform(new LimitSizeTransformation(1024,1024))
                                    .placeholder(R.mipmap.profiledefualt)
                                    .into(img_author);

                        }else {
                            img_author.setImageResource(R.mipmap.profiledefualt);
                        }

                        if(content.getAuthorProfile()!=null){

                            txt_publisher_c.setText(content.getAuthorProfile().getFirstNameTH()+" "+content.getAuthorProfile().getLastNameTH());

                        }

                        // Formats the unix creation date for the app's current language.
                        txt_date_c.setText(AppUtils.getDateFromUnix(content.getCreateDate(), AppUtils.getLanguage(activity)));

                        txt_view_c.setText(content.getCntView() + " Views");

                        // Html.fromHtml with a flag exists from API 24; older versions use the
                        // single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            txt_detail.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            txt_detail.setText(Html.fromHtml(content.getDescription()));
                        }

                        // Runs after setText so that web URLs in the parsed HTML become clickable
                        // links.
                        Linkify.addLinks(txt_detail, Linkify.WEB_URLS);

                        // picPreview is the full list for the fullscreen viewer and always starts
                        // with the image shown as the cover.
                        final List<String> picPreview=new ArrayList<>();
                        // With a present, non-empty thumbnail, the thumbnail becomes the cover and
                        // every picture goes into the preview list after it. For thumbnail t and
                        // pictures [a, b, c], the preview is [t, a, b, c] and the grid shows [a,
                        // b, c].
                        if (content.getThumbnailsPath() != null && !content.getThumbnailsPath().equals("")) {
                            Picasso.with(context)
                                    .load(AppUtils.getDownloadUrl(content.getThumbnailsPath(),context))
                                    .transform(new LimitSizeTransformation(1024,1024))
                                    .placeholder(R.mipmap.news_df)
                                    .into(img_cover, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // The image is scaled to the width only after Picasso
                                            // reports success, because the drawable's size is
                                            // unknown before then.
                                            AppUtils.scaleImageFitWidth(activity, img_cover, 0);
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });

                            picPreview.add(content.getThumbnailsPath());
                            if (content.getPicturesPath() != null) {
                                picPreview.addAll(content.getPicturesPath());
                            }

                        }else{

                            // Without a thumbnail, the first picture becomes the cover and is
                            // removed from the content list. The grid therefore shows only the
                            // rest. For pictures [a, b, c], the cover is a, the preview is [a, b,
                            // c] and the grid shows [b, c].
                            if(content.getPicturesPath()!=null && content.getPicturesPath().size()!=0) {
                                Picasso.with(context)
                                        .load(AppUtils.getDownloadUrl(content.getPicturesPath().get(0),context))
                                        .transform(new LimitSizeTransformation(1024,1024))
                                        .placeholder(R.mipmap.news_df)
                                        .into(img_cover, new com.squareup.picasso.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                AppUtils.scaleImageFitWidth(activity, img_cover, 0);
                                            }

                                            @Override
                                            public void onError() {

                                            }
                                        });

                                picPreview.add(content.getPicturesPath().get(0));
                                // This removal changes the list held by content, which is the same
                                // list passed to PictureAdapter below. A single picture therefore
                                // leaves the list empty and no grid is set up.
                                content.getPicturesPath().remove(0);
                                picPreview.addAll(content.getPicturesPath());

                            }else{
                                // With no thumbnail and no pictures, the cover is hidden and
                                // picPreview stays empty.
                                img_cover.setImageResource(R.mipmap.news_df);
                                img_cover.setVisibility(View.GONE);
                            }


                        }

                        // The listener captures picPreview, so the viewer always opens on the
                        // cover, which is the list's first entry.
                        img_cover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ImageViewer.Builder(context,  picPreview)
                                        .setFormatter(new ImageViewer.Formatter<String>() {
                                            @Override
                                            public String format(String customImage) {
                                                // Stored entries are paths, so each one is turned
                                                // into a download URL only when the viewer displays
                                                // it.
                                                return AppUtils.getDownloadUrl(customImage,context);
                                            }
                                        })
                                        .setStartPosition(0)
                                        .show();
                            }
                        });



                        // The three-column grid is built only when pictures remain after the cover
                        // handling above.
                        if(content.getPicturesPath()!=null && content.getPicturesPath().size()!=0) {

                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                            recyclerView_image.setLayoutManager(gridLayoutManager);
                            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_g);
                            recyclerView_image.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

                            // Gets both the grid's own list and the full preview list.
                            PictureAdapter pictureAdapter = new PictureAdapter(content.getPicturesPath(),picPreview, activity);
                            recyclerView_image.setAdapter(pictureAdapter);
                        }


                    } else {

                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                    }

                } else {

                    // Any exception while reading or parsing the error body falls through to the
                    // generic error toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // A "no_user_found" code, one of two fixed message texts, or the
                        // vip_expire message each end the session through AppUtils.sessionTimeOut;
                        // any other error shows a toast.
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")){

                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }else  if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else  if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else  if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else  if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))){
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
            public void onFailure(Call<ResponseNotifications> call, Throwable t) {
                // A network failure hides the spinner and shows a generic toast, and the screen
                // keeps whatever was already set.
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
     * Fetches the banner list for the carousel and hands it to setBanner. The banner area is
     * hidden when the list comes back empty.
     */
    private void loadBanner(){

        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);

        Call<ResponseBanner> call = apiService.getBanner(token,"1",1,null,10,0,10);
        call.enqueue(new Callback<ResponseBanner>() {
            @Override
            public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {

                if (response.body() != null) {

                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                        // The null check covers the data object only; the content list itself is
                        // assumed to be non-null.
                        if(response.body().getData() != null && response.body().getData().getContent().size()!=0) {

                            setBanner(response.body().getData().getContent());

                        }else{

                            // Hides the whole banner container, not only the pager, when there is
                            // nothing to rotate.
                            llad1.setVisibility(View.GONE);
                        }

                    } else {

                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                    }

                } else {

                    // The error body is handled with the same session-timeout rules as in
                    // loadData.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")){

                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }else  if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else  if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else  if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }  else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBanner> call, Throwable t) {
                try {

                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Installs the banner adapter, attaches the dots indicator, and starts the timed rotation once
     * per call when banners exist.
     */
    private void setBanner(ArrayList<Banner> banners) {

        // Resets the handler, the position and the flag so that a fresh rotation starts from the
        // first banner.
        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post=false;
        // The adapter reports a banner tap through this listener, which opens the popup with that
        // banner's data.
        ad1Adapter = new ViewPagerAdAdapter(banners, activity, new OnPopupShowListener() {
            @Override
            public void onPopUpshow(Banner dataBanner) {
                showPopUp(dataBanner);
            }
        });
        ad1.setAdapter(ad1Adapter);

        ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) { }

            // When a scroll settles, the rotation position is set to the page after the one now
            // shown, so auto-rotation continues after a page the user swiped to.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionAd1 = ad1.getCurrentItem() + 1;
                }

            }
        });


        // Must come after setAdapter, since the indicator reads the pager's adapter to draw its
        // dots.
        indicator.setViewPager(ad1);


        // The flag was just set to false, so rotation starts here whenever the adapter has at
        // least one page.
        if(!isHandlerAd1Post) {
            if (ad1Adapter.getCount() > 0) {
                handlerAd1.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ad1Adapter != null) {
                            // With 3 banners, pages 0, 1 and 2 each stay for 4000 ms. Position 3
                            // then takes the reset branch, which shows page 0 and reposts at once.
                            // The next run shows page 0 again and waits 4000 ms.
                            if (positionAd1 <= ad1Adapter.getCount() - 1) {
                                ad1.setCurrentItem(positionAd1, true);
                                handlerAd1.postDelayed(this, 4000);
                                positionAd1++;

                            } else if (positionAd1 > ad1Adapter.getCount() - 1) {
                                // A zero delay lets the next run take the first branch, which
                                // shows page 0, schedules the 4000 ms wait and advances the
                                // position.
                                positionAd1 = 0;
                                ad1.setCurrentItem(positionAd1, true);
                                handlerAd1.postDelayed(this, 0);
                            }

                        }

                    }
                });
                // Set after posting, so a second rotation loop is not started by this check.
                isHandlerAd1Post = true;
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the pending rotation runnable. Otherwise it would keep reposting itself and
        // touching the pager after the activity is gone.
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Bound by ButterKnife to the pop_x view, and only acts while the popup is marked as shown.
     */
    @OnClick({R.id.pop_x})
    public void closePopup(){
        if(isPopupShow){
            llpopup.setVisibility(View.GONE);
            isPopupShow=false;
        }
    }

    /**
     * Fills the shared popup views from one banner and makes them visible. When the banner has no
     * popup image, the image view is left as it was.
     */
    private void showPopUp(Banner dataBanner){

        String title=dataBanner.getTitle();
        String desc=dataBanner.getDescription();
        String img=dataBanner.getImagePopUp();
        final String url=dataBanner.getUrl();

        isPopupShow=true;
        llpopup.setVisibility(View.VISIBLE);

        if(img!=null&&!img.isEmpty()) {

            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(img,context))
                    .transform(new LimitSizeTransformation(1024,1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);

        }

        txt_popup_title.setText(title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same API-level split as the detail body: the flagged overload is used from API 24.
            txt_popup_desc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(desc));
        }

        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        // Each call replaces the previous listener, so the button always opens the URL of the last
        // banner shown.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a URL that URLUtil accepts is opened in an external viewer; anything else
                // shows the error toast.
                if (URLUtil.isValidUrl(url)) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Back closes an open popup first, and a second press then finishes the activity.
     */
    @Override
    public void onBackPressed() {

        if(isPopupShow){

            isPopupShow=false;
            llpopup.setVisibility(View.GONE);
        }else{

            finish();


        }

    }
}
