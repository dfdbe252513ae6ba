/*
 * Shows one calendar event, fetched by the id passed in the launching intent, together with a
 * rotating banner strip, a picture gallery, optional video and link buttons, and the event's
 * comments. onCreate reads the id and starts two independent requests. loadBanner feeds setBanner,
 * which builds the pager and its timed rotation. loadData stores the first returned event in
 * content and hands it to initData, which fills the views and then loads comments. Tapping a
 * banner opens a popup overlay whose state, isPopupShow, is shared by showPopUp, closePopup and
 * onBackPressed.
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
import android.widget.LinearLayout;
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
import com.elnodex.mmpartner.model.content.Comment;
import com.elnodex.mmpartner.model.content.EventA;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseEvent;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;
import com.elnodex.mmpartner.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * loadComments, getRudeWord and postComment are not defined here and are called unqualified, so
 * they come from BaseBusActivity; each is handed this screen's progress view, comment list and
 * count label so it can update them directly.
 */
public class EventDescriptionActivity extends BaseBusActivity {

    /**
     * Made visible by initData only when the event has a Facebook live link; tapping it runs
     * gotoFacebookLive.
     */
    @BindView(R.id.btn_facebooklive)
    MyNoHLTextView btn_facebooklive;

    /**
     * Both this and the activity field point to this instance and are set in onCreate before any
     * request starts, so the callbacks can rely on them.
     */
    Context context;
    Activity activity;

    /**
     * Null until loadData gets a successful, non-empty reply; initData and the two link handlers
     * read it.
     */
    EventA content;

    /**
     * The same list is passed to loadComments and to the comment-posting calls, so loading and
     * posting work on one shared list.
     */
    ArrayList<Comment> comments = new ArrayList<>();

    /**
     * True while the banner popup overlay is visible; onBackPressed and closePopup use it to close
     * the overlay instead of leaving the screen.
     */
    boolean isPopupShow = false;

    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;

    @BindView(R.id.img_popup)
    ImageView img_popup;
    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;
    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;
    @BindView(R.id.btn_readmore)
    CardView btn_readmore;

    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerView_image;

    /**
     * Event id taken from the "id" intent extra; it is used both to fetch the event and to post
     * new comments.
     */
    String id = "";

    @BindView(R.id.img_author)
    ImageView img_author;
    @BindView(R.id.recyclerView_comment)
    RecyclerView recyclerView_comment;

    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;
    @BindView(R.id.txt_date)
    MyNoHLTextView txt_date;
    @BindView(R.id.txt_detail)
    MyNoHLTextView txt_detail;
    @BindView(R.id.txt_publisher_c)
    MyNoHLTextView txt_publisher_c;
    @BindView(R.id.txt_date_c)
    MyNoHLTextView txt_date_c;
    @BindView(R.id.txt_view_c)
    MyNoHLTextView txt_view_c;
    @BindView(R.id.btn_readmore_detail)
    MyNoHLTextView btn_readmore_detail;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.ad1)
    ViewPager ad1;
    @BindView(R.id.indicator)
    DotsIndicator indicator;
    @BindView(R.id.llad1)
    RelativeLayout llad1;
    @BindView(R.id.llblur)
    RelativeLayout llblur;
    @BindView(R.id.txt_comment_cnt)
    MyNoHLTextView txt_comment_cnt;
    @BindView(R.id.btn_send)
    CardView btn_send;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.txt_comment)
    MyEditNoHTextView txt_comment;
    @BindView(R.id.llcomment)
    LinearLayout llcomment;
    ScreenUtils screenUtils;

    @BindView(R.id.youtube_container)
    FrameLayout youtube_container;
    private ViewPagerAdAdapter ad1Adapter;
    private Handler handlerAd1 = new Handler();
    /**
     * Index of the next banner page the rotation will show. It is static, so its value is shared
     * by every instance of this screen.
     */
    static int positionAd1 = 0;
    /**
     * Static flag set once the rotation runnable is posted; setBanner clears it before checking
     * it.
     */
    private static boolean isHandlerAd1Post = false;

    String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_calendar);
        ButterKnife.bind(this);
        activity = this;
        context = this;
        screenUtils = new ScreenUtils(activity);
        // Guests get no comment input bar, but the event and its comments still load.
        if (AppUtils.isGuest(context))
        {
            llcomment.setVisibility(View.GONE);
        }
        // If there are no extras or no "id" key, id keeps its initial value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("id"))
                id = bundle.getString("id");
        }


        // The two requests run in parallel and may answer in either order; the banner and the
        // event views are filled independently.
        loadBanner();
        loadData();


    }

    /**
     * Fetches the event for id and, on success, fills the screen through initData; the progress
     * overlay covers the screen until a reply or a failure arrives.
     */
    private void loadData() {
        Api mApiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);

        progressBar.setVisibility(View.VISIBLE);

        mApiService.getCalendarById(token, id, AppUtils.getLanguageForApi(activity),2)
                .enqueue(new Callback<ResponseEvent>() {
                    @Override
                    public void onResponse(Call<ResponseEvent> call, Response<ResponseEvent> response) {
                        progressBar.setVisibility(View.GONE);
                        // Retrofit gives a null body for a non-2xx reply, so the else branch reads
                        // the error body instead.
                        if (response.body() != null) {
                            if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                                // Only the first event in the returned list is shown; an empty
                                // list counts as an error.
                                if (response.body().getData().getContent().size() != 0)
                                {
                                    content = response.body().getData().getContent().get(0);
                                    initData();
                                }
                                else
                                {
                                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The error body is parsed as JSON; if it is missing or not JSON, the
                            // exception ends in the generic error toast.
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                // A code of no_user_found, either of two fixed message texts, or
                                // the VIP-expired string all end the session via sessionTimeOut;
                                // any other error body only shows a toast.
                                if (jsonObject.has("code") && jsonObject.get("code").equals("no_user_found")) {
                                    AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                                }else if (jsonObject.has("message") && jsonObject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                    AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                                }else if (jsonObject.has("message") && jsonObject.get("message").equals("หมดอายุการใช้งาน")) {
                                    AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                                }else if (jsonObject.has("message") && jsonObject.get("message").equals(getString(R.string.vip_expire))) {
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
                    public void onFailure(Call<ResponseEvent> call, Throwable t) {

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
     * Runs after content is set and fills every view from it. It ends by requesting the comments,
     * so they load only after the event itself has arrived.
     */
    private void initData() {


        txt_title.setText(content.getTitle());
        // There are four cases: neither date gives "-", start only gives the start, end only gives
        // the today label followed by the end, and both dates give a single date or a range.
        if ((content.getEndDate() != null && !content.getEndDate().isEmpty()) || (content.getStartDate() != null && !content.getStartDate().isEmpty()))
        {
            if (content.getStartDate() != null && !content.getStartDate().isEmpty())
            {
                if (content.getEndDate() != null && !content.getEndDate().isEmpty())
                {
                    String date_start_str =AppUtils.getDateFromUnix(content.getStartDate(),AppUtils.getLanguage(activity));
                    String date_finish_str =AppUtils.getDateFromUnix(content.getEndDate(),AppUtils.getLanguage(activity));
                    // The comparison uses the formatted strings, so two timestamps that format to
                    // the same text show as one date.
                    if (date_start_str.equals(date_finish_str))
                    {
                        txt_date.setText(date_start_str);
                    }else
                    {
                        // Only the first two space-separated words of the start string are kept.
                        // For example, a start of "5 Jan 2020" and an end of "7 Jan 2020" become
                        // "5 Jan - 7 Jan 2020". A start string with fewer than two words would
                        // make index 1 throw.
                        String date = date_start_str.split(" ")[0] +" "+date_start_str.split(" ")[1] +" - "+ date_finish_str;
                        txt_date.setText(date);
                    }
                }
                else
                {
                    String date_start_str =AppUtils.getDateFromUnix(content.getStartDate(),AppUtils.getLanguage(activity));
                    txt_date.setText(date_start_str);
                }
            }
            else
            {
                String date_finish_str =AppUtils.getDateFromUnix(content.getEndDate(),AppUtils.getLanguage(activity));
                String date = getResources().getString(R.string.today) +" - "+date_finish_str;
                txt_date.setText(date);
            }
        }
        else
        {
            txt_date.setText("-");
        }

        // The author photo is loaded only when a non-empty image path exists; otherwise the
        // default profile picture is set directly.
        if (content.getAuthorProfile() != null && content.getAuthorProfile().getImageProfile() != null && !content.getAuthorProfile().getImageProfile().isEmpty()) {
            Picasso
                    .with(context)
                    .load(AppUtils.getDownloadUrl(content.getAuthorProfile().getImageProfile(), context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.profiledefualt)
                    .into(img_author);
        } else {
            img_author.setImageResource(R.mipmap.profiledefualt);
        }
        if (content.getAuthorProfile() != null) {
            // The publisher name always uses the TH first and last name fields, whatever the app
            // language.
            txt_publisher_c.setText(content.getAuthorProfile().getFirstNameTH() + " " + content.getAuthorProfile().getLastNameTH());

        }
        txt_date_c.setText(AppUtils.getDateFromUnix(content.getCreateDate(), AppUtils.getLanguage(activity)));
        txt_view_c.setText(content.getCntView() + " Views");
        // Html.fromHtml(String) is deprecated from API 24, so newer devices pass an explicit
        // legacy mode and older ones use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_detail.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_detail.setText(Html.fromHtml(content.getDescription()));
        }

        // This runs after the HTML is set, so plain URLs in the description also become tappable.
        Linkify.addLinks(txt_detail, Linkify.WEB_URLS);
        txt_comment_cnt.setText(content.getComment() + " " + getString(R.string.comment2));

        // Ordered list of image paths for the full-screen viewer; the cover image is always first,
        // so the viewer can start at position 0.
        List<String> picPreview = new ArrayList<>();


        // A thumbnail is preferred as the cover; then the viewer list is the thumbnail followed by
        // every picture.
        if (content.getThumbnailsPath() != null && !content.getThumbnailsPath().equals("")) {
            Picasso
                    .with(context)
                    .load(AppUtils.getDownloadUrl(content.getThumbnailsPath(),context)).transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_cover, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // The image is resized to the screen width only after Picasso has
                            // loaded it, since the drawable's size is not known before that.
                            AppUtils.scaleImageFitWidth(activity, img_cover,0);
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
            Picasso
                    .with(context)
                    .load(AppUtils.getDownloadUrl(content.getPicturesPath().get(0),context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_cover, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            AppUtils.scaleImageFitWidth(activity, img_cover,0);
                        }

                        @Override
                        public void onError() {

                        }
                    });
            picPreview.add(content.getPicturesPath().get(0));
            // The cover picture is removed from the event's own list, so the grid below shows only
            // the rest. For example, three pictures give one cover and a two-cell grid, and a
            // single picture gives no grid at all.
            content.getPicturesPath().remove(0);
            picPreview.addAll(content.getPicturesPath());
        } else {
            // With no image at all, the cover view is hidden.
            img_cover.setImageResource(R.mipmap.news_df);
            img_cover.setVisibility(View.GONE);
        }

        // The viewer receives raw paths, and its formatter turns each one into a download URL only
        // when it is shown.
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImageViewer.Builder<>(context, picPreview)
                        .setFormatter(new ImageViewer.Formatter<String>() {
                            @Override
                            public String format(String customImage) {
                                return AppUtils.getDownloadUrl(customImage,context);
                            }
                        }).setStartPosition(0)
                        .show();
            }
        });

        // This reads the list after any removal above; the grid has three columns and is set up
        // only if pictures remain.
        if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
            recyclerView_image.setLayoutManager(mLayoutManager);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_g);
            recyclerView_image.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            // The adapter gets both the grid's list and the full viewer list, which may differ by
            // the cover entry.
            PictureAdapter adapter = new PictureAdapter(content.getPicturesPath(),picPreview, activity);
            recyclerView_image.setAdapter(adapter);
        }

        if (content.getYoutube() != null && !content.getYoutube().isEmpty()) {
            youtube_container.setVisibility(View.VISIBLE);
            AppUtils.initYoutube(content.getYoutube(),activity,false);
        } else {
            youtube_container.setVisibility(View.GONE);
        }
        if (content.getFacebookLive() != null && !content.getFacebookLive().isEmpty()) {
            btn_facebooklive.setVisibility(View.VISIBLE);
        } else {
            btn_facebooklive.setVisibility(View.GONE);
        }

        // The button appears only when there is a URL; without a button name it keeps the label
        // from the layout.
        if (content.getButtonUrl() != null && !content.getButtonUrl().isEmpty()) {
            btn_readmore_detail.setVisibility(View.VISIBLE);
            if (content.getButtonName() != null && !content.getButtonName().isEmpty())
            {
                btn_readmore_detail.setText(content.getButtonName());
            }
        } else {
            btn_readmore_detail.setVisibility(View.GONE);
        }

        // Comments are loaded with the id from the fetched event, while comment posting uses the
        // id from the intent.
        loadComments(progressBar, activity, content.getId(), recyclerView_comment, txt_comment_cnt, comments,type);
    }

    /**
     * Requests the banner list. An empty result hides the banner area, and a non-empty one goes to
     * setBanner.
     */
    private void loadBanner() {
        Api mApiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);

        mApiService.getBanner(token, "1", 1, null, 11, 0, 10)
                .enqueue(new Callback<ResponseBanner>() {
                    @Override
                    public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {
                        if (response.body() != null) {
                            if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                                // A null data object or an empty list both hide the strip instead
                                // of showing an error.
                                if (response.body().getData() != null && response.body().getData().getContent().size() != 0) {

                                    setBanner(response.body().getData().getContent());
                                } else {
                                    llad1.setVisibility(View.GONE);
                                }

                            } else {
                                Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.has("code") && jsonObject.get("code").equals("no_user_found")) {
                                    AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                                }else if (jsonObject.has("message") && jsonObject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                    AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                                }else if (jsonObject.has("message") && jsonObject.get("message").equals("หมดอายุการใช้งาน")) {
                                    AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                                }else if (jsonObject.has("message") && jsonObject.get("message").equals(getString(R.string.vip_expire))) {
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
     * Builds the banner pager and starts its self-rescheduling rotation. The rotation state is
     * reset first, so each call starts again from page 0.
     */
    private void setBanner(final ArrayList<Banner> content) {

        // A fresh Handler replaces the old one; onDestroy clears only the handler current at that
        // time.
        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post = false;
        // A tap on a banner page reaches showPopUp through this listener.
        ad1Adapter = new ViewPagerAdAdapter(content, activity, new OnPopupShowListener() {
            @Override
            public void onPopUpshow(Banner banner) {

                showPopUp(banner);

            }
        });
        ad1.setAdapter(ad1Adapter);

        ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Once a scroll settles, the rotation continues with the page after the one the
                // user scrolled to, not from where the timer left off.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    positionAd1 = ad1.getCurrentItem() + 1;
                }

            }
        });
        indicator.setViewPager(ad1);
        // Because the flag was just cleared above, only an empty adapter stops the runnable from
        // being posted here.
        if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
            // The runnable shows page positionAd1, runs again after 4000 ms and advances the
            // index. With 3 pages it shows 0, 1 and 2; at index 3 it resets to 0 and runs again at
            // once, which shows page 0 and schedules the next step in 4000 ms.
            handlerAd1.post(new Runnable() {

                @Override
                public void run() {
                    if (ad1Adapter != null) {
                        if (positionAd1 <= ad1Adapter.getCount() - 1) {
                            ad1.setCurrentItem(positionAd1, true);
                            handlerAd1.postDelayed(this, 4000);
                            positionAd1++;
                        } else if (positionAd1 > ad1Adapter.getCount() - 1) {
                            positionAd1 = 0;
                            ad1.setCurrentItem(positionAd1, true);
                            handlerAd1.postDelayed(this, 0);
                        }
                    }
                }
            });

            isHandlerAd1Post = true;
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
        // Removes every pending callback on the current handler, which stops the banner rotation
        // after the screen is destroyed.
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Empty text only shows a hint. Without a cached rude-word list, the text goes to getRudeWord
     * along with everything postComment needs. With a cached list, it is checked locally and
     * either posted or refused with a toast.
     */
    @OnClick(R.id.btn_send)
    public void comment() {
        if (txt_comment.getText().length()!=0)
        {


            // A null result from AppUtils.getRudeWord means no word list is stored on the device
            // yet.
            if (AppUtils.getRudeWord(activity) == null) {
                getRudeWord(AppUtils.getToken(context), txt_comment.getText().toString(), progressBar, activity,id,type,recyclerView_comment,txt_comment_cnt,comments,txt_comment);
            }else
            {
                if (!AppUtils.isRude(activity,txt_comment.getText().toString()))
                {
                    postComment(txt_comment.getText().toString(), progressBar, activity,id,type,recyclerView_comment,txt_comment_cnt,comments,txt_comment);
                }
                else
                {
                    Toast.makeText(context,getString(R.string.alert_rudeword), Toast.LENGTH_SHORT).show();
                }
            }

        }else
        {
            Toast.makeText(context,getString(R.string.alert_comment_text), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * This opens the event's button URL in whatever app handles it; any exception, such as no app
     * able to open the link, is only printed.
     */
    @OnClick(R.id.btn_readmore_detail)
    public void gotoReadmoreDetail() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getButtonUrl()));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This opens the Facebook live link the same way, and any exception from parsing or starting
     * the activity is only printed.
     */
    @OnClick(R.id.btn_facebooklive)
    public void gotoFacebookLive() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getFacebookLive()));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.txt_share)
    public void share() {

    }


    /**
     * Tapping the popup image closes the overlay, but only when it is marked as shown.
     */
    @OnClick(R.id.img_popup)
    public void closePopup() {
        if (isPopupShow) {
            llpopup.setVisibility(View.GONE);
            isPopupShow = false;
        }
    }

    /**
     * Fills the overlay from the tapped banner and shows it. The read-more listener is replaced on
     * each call, so it always opens the URL of the banner shown last.
     */
    private void showPopUp(Banner banner) {

        String title = banner.getTitle();
        String description = banner.getDescription();
        String image = banner.getImagePopUp();
        final String url = banner.getUrl();

        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);
        // When the banner has no popup image, the image view is left unchanged.
        if (image != null && !image.isEmpty()) {
            Picasso
                    .with(context)
                    .load(AppUtils.getDownloadUrl(image,context)).transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);
        }
        txt_popup_title.setText(title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Compact mode is used here, unlike the legacy mode for the event description, so
            // block elements get less spacing.
            txt_popup_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(description));
        }

        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URLUtil.isValidUrl rejects null and malformed strings, which show the error
                // toast instead of starting an intent.
                if (URLUtil.isValidUrl(url))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else
                {
                    Toast.makeText(context, context.getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Back first closes an open popup; only when no popup is shown does it finish the screen.
     */
    @Override
    public void onBackPressed() {
        if (isPopupShow) {
            isPopupShow = false;
            llpopup.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
