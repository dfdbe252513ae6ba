/*
 * Shows one lucky-draw entry fetched by its id, together with a rotating banner strip whose pages
 * can open a popup. onCreate reads the id from the intent extras and starts two independent
 * Retrofit calls. loadBanner feeds setBanner, which builds the pager and a Handler loop that
 * auto-advances it. loadData stores the first returned entry in content and hands off to initData,
 * which fills the views and decides the register button's state. A register click calls
 * registerLuckyDraw with the same id; isPopupShow is shared by showPopUp, closePopup and
 * onBackPressed, and onDestroy clears the banner Handler's pending callbacks.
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
import android.widget.FrameLayout;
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
import com.elnodex.mmpartner.model.content.Lucky;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseLucky;
import com.elnodex.mmpartner.model.response.ResponseString;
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

public class LuckyDescriptionActivity extends BaseBusActivity {

    @BindView(R.id.llad1)
    RelativeLayout llad1;
    @BindView(R.id.ad1)
    ViewPager ad1;
    @BindView(R.id.indicator)
    DotsIndicator indicator;
    @BindView(R.id.llblur)
    RelativeLayout llblur;
    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;
    @BindView(R.id.img_popup)
    ImageView img_popup;
    /**
     * Both this field and context are set to this activity in onCreate, so anonymous callbacks can
     * reach it without qualifying this.
     */
    Activity activity;
    Context context;
    /**
     * Holds the entry from loadData's first successful response; it stays null until then, and
     * initData is only called after it is set.
     */
    Lucky content;
    /**
     * True while the banner popup overlay is visible; while it is true, back presses and taps on
     * the blur layer close the popup instead of leaving the screen.
     */
    boolean isPopupShow = false;
    /**
     * Set from the server's flag in initData and set to true after a successful registration.
     */
    boolean isRegister = false;

    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;

    @BindView(R.id.txt_exp_date)
    MyNoHLTextView txt_exp_date;

    @BindView(R.id.txt_day_left)
    MyNoHLTextView txt_day_left;

    @BindView(R.id.txt_date_c)
    MyNoHLTextView txt_date_c;

    @BindView(R.id.img_cover)
    ImageView img_cover;

    @BindView(R.id.txt_detail)
    MyNoHLTextView txt_detail;

    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerView_image;

    @BindView(R.id.img_author)
    ImageView img_author;

    @BindView(R.id.txt_publisher_c)
    MyNoHLTextView txt_publisher_c;

    @BindView(R.id.txt_view_c)
    MyNoHLTextView txt_view_c;


    @BindView(R.id.btn_register)
    FrameLayout btn_register;

    @BindView(R.id.btn_readmore)
    CardView btn_readmore;

    @BindView(R.id.img_register)
    ImageView img_register;

    @BindView(R.id.txt_register)
    MyNoHLTextView txt_register;


    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;

    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;

    /**
     * Entry id from the "id" extra; it stays empty when the extra is missing, and that value is
     * still sent to both the fetch call and the register call.
     */
    String id = "";
    ScreenUtils screenUtils;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids can be found, and
        // binding must finish before either request starts, because their callbacks write to bound
        // views.
        setContentView(R.layout.activity_detail_lucky);

        ButterKnife.bind(this);

        activity = this;
        context = this;

        screenUtils = new ScreenUtils(activity);


        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");

            }
        }

        // The two requests run in parallel and neither depends on the other, so their callbacks
        // may arrive in either order.
        loadBanner();
        loadData();
    }


    private void loadData() {
        Api apiService = AppUtils.getApiService();
        String bearerToken = AppUtils.getToken(context);

        // The spinner shown here is hidden first thing in both callbacks, so it is cleared after
        // any response or failure.
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseLucky> call = apiService.getLuckyDrawById(bearerToken, id, AppUtils.getLanguageForApi(activity), 2);

        call.enqueue(new Callback<ResponseLucky>() {
            @Override
            public void onResponse(Call<ResponseLucky> call, Response<ResponseLucky> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // Success means the body's code matches the api_success string resource,
                    // ignoring case; any other code, or an empty content list, only shows the
                    // generic error toast and leaves the views unfilled.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getData().getContent().size() != 0) {
                            // Only the first item of the returned list is shown; any further items
                            // are ignored.
                            content = response.body().getData().getContent().get(0);
                            initData();
                        } else {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null body means an unsuccessful HTTP response, so the error body is parsed
                    // as JSON. The session is ended with the server's message for code
                    // "no_user_found", for either of two fixed message texts, or for a message
                    // equal to the vip_expire resource. Anything else, including an unparsable
                    // body or a matching code without a "message" key (whose get throws), ends in
                    // the error toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if(jObjError.has("message")&& jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }else if(jObjError.has("message")&& jObjError.get("message").equals("หมดอายุการใช้งาน")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }
                        else if (jObjError.has("message")&& jObjError.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseLucky> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Any exception thrown while showing the toast is printed instead of propagating
                // out of the callback.
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null until setBanner runs; the auto-advance runnable checks it before every step.
     */
    private ViewPagerAdAdapter ad1Adapter;
    /**
     * This field and isHandlerAd1Post are static, so they are shared by every instance of this
     * activity; setBanner resets both before starting a loop. positionAd1 is the next page index
     * the loop will show.
     */
    static int positionAd1;
    /**
     * Keeps setBanner from posting a second auto-advance loop once one is running.
     */
    private static boolean isHandlerAd1Post;
    /**
     * Created with the activity on the main thread; setBanner replaces it, and onDestroy clears
     * whichever instance is current.
     */
    private Handler handlerAd1 = new Handler();


    /**
     * Fills every detail view from content, so it must only run after loadData has stored an
     * entry.
     */
    private void initData() {

        txt_title.setText(content.getTitle());


        // The end date is a string holding a unix time: getDateFromUnix formats it for the expiry
        // label, while getDayLeft needs it parsed as a long. If parsing fails, the day-left label
        // keeps its layout state.
        if (content.getEndDate() != null && !content.getEndDate().isEmpty()) {
            String endDateDt = getResources().getString(R.string.lk_expire_date) + " " + AppUtils.getDateFromUnix(content.getEndDate(), AppUtils.getLanguage(activity));
            txt_exp_date.setText(endDateDt);
            try {
                String timeRemainDt = AppUtils.getDayLeft(Long.parseLong(content.getEndDate())) + " " + getResources().getString(R.string.lk_day_left);
                txt_day_left.setText(timeRemainDt);
                txt_day_left.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            txt_exp_date.setText("-");
            txt_day_left.setVisibility(View.GONE);
        }


        if (content.getAuthorProfile() != null && content.getAuthorProfile().getImageProfile() != null && !content.getAuthorProfile().getImageProfile().isEmpty()) {
            final String pathpic = AppUtils.getDownloadUrl(content.getAuthorProfile().getImageProfile(), context);
            Picasso.with(context).load(pathpic).transform(new LimitSizeTransformation(1024, 1024)).placeholder(R.mipmap.profiledefualt).into(img_author);
        } else {
            img_author.setImageResource(R.mipmap.profiledefualt);
        }

        if (content.getAuthorProfile() != null) {
            // Joins getFirstNameTH and getLastNameTH with a space; without an author profile the
            // label keeps its layout text.
            txt_publisher_c.setText(content.getAuthorProfile().getFirstNameTH() + " " + content.getAuthorProfile().getLastNameTH());
        }




        txt_date_c.setText(AppUtils.getDateFromUnix(content.getCreateDate(), AppUtils.getLanguage(activity)));
        // The view count is followed by a fixed " Views" suffix rather than a string resource.
        txt_view_c.setText(content.getCntView()+" Views");


        // The single-argument Html.fromHtml is deprecated from API 24, so the flagged overload is
        // used there. Linkify then makes plain web addresses in the rendered text tappable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_detail.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_detail.setText(Html.fromHtml(content.getDescription()));
        }

        Linkify.addLinks(txt_detail, Linkify.WEB_URLS);


        // Ordered paths for the full-screen viewer, with the cover first. The same list is
        // captured by the cover's click listener and passed to PictureAdapter.
        final List<String> picPreview = new ArrayList<>();


        // The cover has three cases. With a thumbnail, the cover is the thumbnail and the preview
        // is the thumbnail followed by all pictures. Without one, picture 0 becomes the cover.
        // With no pictures either, the cover is hidden.
        if (content.getThumbnailsPath() != null && !content.getThumbnailsPath().equals("")) {
            final String pathpic = AppUtils.getDownloadUrl(content.getThumbnailsPath(), context);
            Picasso.with(context).load(pathpic).transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df).into(img_cover, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Runs only after the image has loaded; a failed load leaves the placeholder
                    // unscaled.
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
        } else if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
            final String pathpic = AppUtils.getDownloadUrl(content.getPicturesPath().get(0), context);
            Picasso.with(context).load(pathpic).transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df).into(img_cover, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    AppUtils.scaleImageFitWidth(activity, img_cover, 0);
                }

                @Override
                public void onError() {

                }
            });
            picPreview.add(content.getPicturesPath().get(0));
            // Removing picture 0 from content's own list keeps the grid below from repeating the
            // cover. For example, pictures [a, b, c] give a preview of [a, b, c] and a grid of [b,
            // c], and a single picture leaves the grid empty.
            content.getPicturesPath().remove(0);
            picPreview.addAll(content.getPicturesPath());
        } else {
            img_cover.setImageResource(R.mipmap.news_df);
            img_cover.setVisibility(View.GONE);
        }

        // The viewer always opens at index 0, the cover, and the formatter turns each stored path
        // into a download URL only when that image is shown.
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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



        // The grid is built only when pictures remain after the cover was taken out. It uses three
        // columns and receives both the grid list and the full preview list.
        if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
            recyclerView_image.setLayoutManager(mLayoutManager);

            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_g);

            recyclerView_image.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

            PictureAdapter pictureAdapter = new PictureAdapter(content.getPicturesPath(), picPreview, activity);
            recyclerView_image.setAdapter(pictureAdapter);
        }


        // day stays 0 when the end date is null or unparsable, so such an entry takes the expired
        // branch even though its date label shows "-".
        int day = 0;
        try {
            day = AppUtils.getDayLeft(Long.parseLong(content.getEndDate()));
        } catch (Exception e) {

        }

        // The draw is open only while at least one day is left; only then does the button look
        // follow the server's register flag.
        if (day > 0) {


            isRegister = content.isRegister();
            if (isRegister) {
                // A registered user gets a disabled button, and a disabled view delivers no
                // clicks, so a second registration cannot be sent from here.
                btn_register.setEnabled(false);
                btn_register.setBackground(getResources().getDrawable(R.mipmap.bgregis));
                img_register.setImageResource(R.mipmap.regised);
                txt_register.setText(getResources().getString(R.string.dt_registered));
            } else {
                btn_register.setEnabled(true);
                btn_register.setBackground(getResources().getDrawable(R.mipmap.bg_register));
                img_register.setImageResource(R.mipmap.regis);
                txt_register.setText(getResources().getString(R.string.dt_register));
            }

        } else {
            // A closed draw always disables the button and shows the expired text with the
            // unregistered icon, whatever isRegister holds.
            btn_register.setEnabled(false);
            btn_register.setBackground(getResources().getDrawable(R.mipmap.bgregis));
            img_register.setImageResource(R.mipmap.regis);
            txt_register.setText(getResources().getString(R.string.dt_expired));
        }


    }


    /**
     * Unlike loadData this shows no spinner, and the literal arguments are passed to getBanner as
     * they are.
     */
    private void loadBanner() {
        Api apiService = AppUtils.getApiService();
        String bearerToken = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);
        Call<ResponseBanner> call = apiService.getBanner(bearerToken, "1", 1, null, 4, 0, 10);
        call.enqueue(new Callback<ResponseBanner>() {

            @Override
            public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // Missing or empty data hides the whole banner container; a non-success
                        // code only shows a toast and leaves the container visible.
                        if (response.body().getData() != null && response.body().getData().getContent().size() != 0) {
                            setBanner(response.body().getData().getContent());
                        } else {
                            llad1.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Error bodies go through the same session-expiry checks as in loadData.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if(jObjError.has("message")&& jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }else if(jObjError.has("message")&& jObjError.get("message").equals("หมดอายุการใช้งาน")){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        }
                        else if (jObjError.has("message")&& jObjError.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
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
     * The handler and the static state are reset on every call, so a new banner set starts at page
     * 0 and its loop can be posted.
     */
    private void setBanner(ArrayList<Banner> bannerList) {
        final int delayAd1 = 4000;
        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post = false;
        ad1Adapter = new ViewPagerAdAdapter(bannerList, activity, new OnPopupShowListener() {
            @Override
            public void onPopUpshow(Banner banner) {
                showPopUp(banner);
            }
        });

        ad1.setAdapter(ad1Adapter);
        // Only the scroll-state callback is used; the other two are required by the interface.
        ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This re-reads the pager's page whenever a scroll settles, so after a manual
                // swipe the auto-advance continues with the page after the one the user chose.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionAd1 = ad1.getCurrentItem() + 1;
                }
            }
        });
        indicator.setViewPager(ad1);
        // The loop is only started when there is at least one banner.
        if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
            // Auto-advance the banner pager, wrapping back to the first page
            handlerAd1.post(new Runnable() {
                @Override
                public void run() {
                    // With three banners, the runnable shows pages 0, 1 and 2 four seconds apart
                    // while positionAd1 counts up to 3. The next run finds 3 > 2, so it jumps back
                    // to page 0 and reposts with no delay. That run shows page 0 again and waits
                    // four seconds before page 1. The idle callback after each automatic move
                    // stores the same value the runnable did, and a null adapter stops the loop.
                    if (ad1Adapter != null && positionAd1 <= ad1Adapter.getCount() - 1) {
                        ad1.setCurrentItem(positionAd1, true);
                        handlerAd1.postDelayed(this, delayAd1);
                        positionAd1++;
                    } else if (ad1Adapter != null && positionAd1 > ad1Adapter.getCount() - 1) {
                        positionAd1 = 0;
                        ad1.setCurrentItem(positionAd1, true);
                        handlerAd1.postDelayed(this, 0);
                    }
                }
            });
            isHandlerAd1Post = true;
        }
    }


    /**
     * Registers with the id from the intent, not with content. Unlike the other calls, this one
     * does not parse error bodies: a non-success code, a null body or a failure only shows a toast
     * and leaves the button enabled.
     */
    private void registerLuckyDraw() {
        Api apiService = AppUtils.getApiService();
        String bearerToken = AppUtils.getToken(context);


        Call<ResponseString> call = apiService.registerLuckyDraw(bearerToken, id);
        progressBar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                        // This gives the button the same look as the registered branch of
                        // initData, without refetching the entry.
                        isRegister = true;
                        btn_register.setEnabled(false);
                        btn_register.setBackground(getResources().getDrawable(R.mipmap.bgregis));
                        img_register.setImageResource(R.mipmap.regised);
                        txt_register.setText(getResources().getString(R.string.dt_registered));

                    } else {
                        Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onDestroy() {
        // Dropping the handler's pending runnables before super ends the auto-advance loop
        // together with the activity.
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.btn_register)
    public void register() {
        // Clicks only arrive while the button is enabled, which initData allows only for an open
        // draw the user has not registered for.
        registerLuckyDraw();
    }

    @OnClick(R.id.btn_share)
    public void share() {

    }

    @OnClick(R.id.llblur)
    public void closePopup() {
        // Taps on the blur layer do nothing unless the popup is showing.
        if (isPopupShow == true) {
            llpopup.setVisibility(View.GONE);
            isPopupShow = false;
        }
    }

    /**
     * Called from the banner adapter's listener. The image is replaced only when the banner has a
     * popup path; otherwise img_popup keeps whatever image it already holds. The description uses
     * compact HTML mode here, while the detail text uses legacy mode.
     */
    private void showPopUp(Banner banner) {
        final String title = banner.getTitle();
        final String desc = banner.getDescription();
        final String pathpic = banner.getImagePopUp();
        final String url = banner.getUrl();

        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);
        if (pathpic != null && !pathpic.isEmpty()) {
            final String pathPicUrl = AppUtils.getDownloadUrl(pathpic, context);
            Picasso.with(context).load(pathPicUrl).transform(new LimitSizeTransformation(1024, 1024)).placeholder(R.mipmap.news_df).into(img_popup);
        }
        txt_popup_title.setText(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_popup_desc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(desc));
        }


        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);


        // The listener is replaced on each call, so Read more always uses the URL of the banner
        // most recently shown.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a URL that URLUtil accepts starts a view intent; a null or malformed one
                // shows the error toast.
                if (URLUtil.isValidUrl(url)) {
                    //open intent here
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browse);
                } else {
                    Toast.makeText(context, (getResources().getString(R.string.alert_error)), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The first back press closes an open popup, and the next one finishes the activity
        // directly rather than calling super.
        if (isPopupShow) {
            isPopupShow = false;
            llpopup.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
