/*
 * Shows one privilege item, fetched by the id passed in the launching intent, along with an
 * auto-advancing banner pager and a comment section. onCreate binds the views and starts two
 * independent requests. loadBanner fills the pager through setBanner. loadData stores the first
 * returned item in content and hands it to initData, which fills every section and then asks the
 * inherited loadComments to fill the comment list. Tapping a banner opens an in-screen popup
 * through showPopUp, which closes when its image is tapped or back is pressed. The banner timer's
 * flag and page counter are static fields shared by every instance of this screen, and onDestroy
 * clears the pending timer callbacks.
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
import com.elnodex.mmpartner.model.content.Priviledge;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponsePriviledge;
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
import retrofit2.Response;

public class PriviledgeDescriptionActivity extends BaseBusActivity {
    /**
     * Null until loadData receives a successful response with at least one entry; the read-more
     * and live-link handlers wrap their use of it in a try block.
     */
    Priviledge content;

    @BindView(R.id.progressBar) FrameLayoutDisable progressBar;
    @BindView(R.id.img_cover) ImageView img_cover;
    @BindView(R.id.txt_title) MyNoHLTextView txt_title;
    @BindView(R.id.txt_date) MyNoHLTextView txt_date;
    @BindView(R.id.img_author) ImageView img_author;
    @BindView(R.id.txt_publisher_c) MyNoHLTextView txt_publisher_c;
    @BindView(R.id.txt_date_c) MyNoHLTextView txt_date_c;
    @BindView(R.id.txt_view_c) MyNoHLTextView txt_view_c;
    @BindView(R.id.txt_comment_cnt) MyNoHLTextView txt_comment_cnt;
    @BindView(R.id.txt_detail) MyNoHLTextView txt_detail;
    @BindView(R.id.recyclerView_comment) RecyclerView recyclerView_comment;
    @BindView(R.id.recyclerView_image) RecyclerView recyclerView_image;
    @BindView(R.id.txt_comment) MyEditNoHTextView txt_comment;
    @BindView(R.id.llcomment) LinearLayout llcomment;
    @BindView(R.id.llblur) RelativeLayout llblur;
    @BindView(R.id.btn_send) CardView btn_send;
    @BindView(R.id.btn_facebooklive) MyNoHLTextView btn_facebooklive;
    @BindView(R.id.youtube_container) FrameLayout youtube_container;
    @BindView(R.id.indicator) DotsIndicator indicator;
    @BindView(R.id.llad1) RelativeLayout llad1;
    @BindView(R.id.ad1) ViewPager ad1;
    @BindView(R.id.btn_readmore_detail) MyNoHLTextView btn_readmore_detail;

    //パプアップ画面
    @BindView(R.id.llpopup) FrameLayoutDisable llpopup;
    @BindView(R.id.txt_popup_title) MyNoHLTextView txt_popup_title;
    @BindView(R.id.txt_popup_desc) MyNoHLTextView txt_popup_desc;
    @BindView(R.id.btn_readmore) CardView btn_readmore;
    @BindView(R.id.img_popup) ImageView img_popup;

    Context context;
    Activity activity;
    ScreenUtils screenUtils;
    /**
     * The same list instance is handed to the inherited comment helpers both when loading and when
     * posting.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    /**
     * True while llpopup is visible; closePopup and onBackPressed check it to decide whether to
     * hide the popup or, for back, to finish.
     */
    boolean isPopupShow = false;
    /**
     * Item id from the intent extra "id"; it stays empty if the extra is missing and is sent
     * unchanged to the request and to comment posting.
     */
    String id = "";

    /**
     * Static, so its value outlives an instance; setBanner sets it to false just before the check,
     * so within that call the check always passes and only an empty adapter stops the timer from
     * starting.
     */
    private static boolean isHandlerAd1Post;
    /**
     * Replaced in setBanner, so at destroy time it is the handler the timer was posted to, which
     * is the one onDestroy clears.
     */
    private Handler handlerAd1 = new Handler();
    private ViewPagerAdAdapter ad1Adapter;
    /**
     * Index of the next page the timer will show; static and shared, advanced by the timer and
     * reset by setBanner, by the wrap-around and by settled user scrolls.
     */
    static int positionAd1;

    /**
     * Passed to the inherited comment helpers; no code in this class assigns it, so it stays
     * empty.
     */
    String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_privilege);

        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        activity = this;
        context = this;

        screenUtils = new ScreenUtils(activity);

        // Guests still see the item but not the comment input bar.
        if (AppUtils.isGuest(context)) {
            llcomment.setVisibility(View.GONE);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("id")) {
                id = extras.getString("id");
            }
        }

        // Both requests run in parallel and may finish in either order; neither uses the other's
        // result.
        loadBanner();
        loadData();

    }

    /**
     * On success with at least one entry, the first entry is kept in content and rendered.
     * Retrofit gives a null body for non-success HTTP statuses, so that branch parses the error
     * body as JSON. A code of no_user_found, or a message equal to one of two fixed texts or to
     * the vip_expire string, ends the session with that message. Anything else, including
     * unparsable JSON, shows the generic error toast.
     */
    private void loadData() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);

        // Hidden again in both callbacks, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        apiService.getPriviledgeById(token, id, AppUtils.getLanguageForApi(activity), 2).enqueue(
                new retrofit2.Callback<ResponsePriviledge>() {

                    @Override
                    public void onResponse(Call<ResponsePriviledge> call, Response<ResponsePriviledge> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body() != null) {
                            if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                                // An empty content list is treated as an error; only index 0 is
                                // ever used.
                                if (response.body().getData().getContent().size() != 0) {
                                    content = response.body().getData().getContent().get(0);
                                    initData();
                                } else {
                                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                                    // If the code matches but message is absent, get throws and
                                    // the catch below shows the generic toast instead.
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else {
                                    Toast.makeText(context, getResources().getString(R.string.alert_error),
                                            Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponsePriviledge> call, Throwable throwable) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }


    /**
     * Fills every section from content, so it must run only after content is set; loadData calls
     * it once per successful response.
     */
    private void initData() {


        // set topics
        txt_title.setText(content.getTitle());

        //set date
        if ((content.getEndDate() != null && !content.getEndDate().isEmpty()) || (content.getStartDate() != null && !content.getStartDate().isEmpty())) {
            if ((content.getStartDate() != null && !content.getStartDate().isEmpty())) {
                if ((content.getEndDate() != null && !content.getEndDate().isEmpty())) {
                    String datestart = AppUtils.getDateFromUnix(content.getStartDate(), AppUtils.getLanguage(activity));
                    String dateend = AppUtils.getDateFromUnix(content.getEndDate(), AppUtils.getLanguage(activity));

                    if (datestart.equals(dateend)) {
                        txt_date.setText(datestart);
                    } else {
                        // Different dates keep the first two space-separated words of the start
                        // text before the full end text, e.g. start "A B C" and end "D E F" give
                        // "A B - D E F".
                        String out = datestart.split(" ")[0] + " " + datestart.split(" ")[1] + " - " + dateend;
                        txt_date.setText(out);
                    }
                } else {
                    String datestart = AppUtils.getDateFromUnix(content.getStartDate(), AppUtils.getLanguage(activity));
                    txt_date.setText(datestart);
                }
            } else {
                String dateend = AppUtils.getDateFromUnix(content.getEndDate(), AppUtils.getLanguage(activity));
                String out = getResources().getString(R.string.today) + " - " + dateend;
                txt_date.setText(out);
            }
        } else {
            txt_date.setText("-");
        }


        // by
        if (content.getAuthorProfile() != null) {
            if (content.getAuthorProfile().getImageProfile() != null && !content.getAuthorProfile().getImageProfile().isEmpty()) {

                Picasso.with(context).load(AppUtils.getDownloadUrl(content.getAuthorProfile().getImageProfile(), context))
                        .transform(new LimitSizeTransformation(1024, 1024))
                        .placeholder(R.mipmap.profiledefualt).into(img_author);

            } else {
                img_author.setImageResource(R.mipmap.profiledefualt);
            }
        } else {
            img_author.setImageResource(R.mipmap.profiledefualt);
        }

        // With no author profile the name line keeps its text from the layout.
        if (content.getAuthorProfile() != null) {
            txt_publisher_c.setText(content.getAuthorProfile().getFirstNameTH() + " " + content.getAuthorProfile().getLastNameTH());
        }
        txt_date_c.setText(AppUtils.getDateFromUnix(content.getCreateDate(), AppUtils.getLanguage(activity)));
        // The views label uses a fixed English suffix, not a localized string.
        txt_view_c.setText(content.getCntView() + " Views");

        // set detail
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_detail.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_detail.setText(Html.fromHtml(content.getDescription()));
        }
        Linkify.addLinks(txt_detail, Linkify.WEB_URLS);

        //loadcomment
        txt_comment_cnt.setText(content.getComment() + " " + getString(R.string.comment2));

        //cover img
        final List<String> picPreview = new ArrayList<>();
        // With a thumbnail, the thumbnail becomes the cover and the viewer list is the thumbnail
        // followed by all pictures, e.g. thumbnail t with pictures [p1, p2] gives [t, p1, p2] and
        // a grid of [p1, p2].
        if (content.getThumbnailsPath() != null && !content.getThumbnailsPath().equals("")) {
            Picasso.with(context).load(AppUtils.getDownloadUrl(content.getThumbnailsPath(), context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df).into(img_cover, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Width fitting runs only after a successful load; onError does nothing, so a
                    // failed load leaves the placeholder as it is.
                    AppUtils.scaleImageFitWidth(activity, img_cover, 0);
                }

                @Override
                public void onError() {

                }
            });
            // img in preview Popup
            picPreview.add(content.getThumbnailsPath());
            if (content.getPicturesPath() != null) {
                picPreview.addAll(content.getPicturesPath());
            }

        } else if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
            Picasso.with(context).load(AppUtils.getDownloadUrl(content.getPicturesPath().get(0), context))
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

            // img in preview Popup
            picPreview.add(content.getPicturesPath().get(0));
            // This removes the cover picture from content's own list, so the grid built below
            // shows only the rest. Pictures [p1, p2, p3] give a viewer list of [p1, p2, p3] and a
            // grid of [p2, p3]. A single picture leaves the list empty, so no grid is set up.
            content.getPicturesPath().remove(0);
            picPreview.addAll(content.getPicturesPath());
        } else {
            // With no images the cover is hidden; its click listener is still set below, with an
            // empty viewer list.
            img_cover.setImageResource(R.mipmap.news_df);
            img_cover.setVisibility(View.GONE);
        }


        // img popup
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The formatter turns each stored path into a download URL, and the viewer always
                // opens on index 0, the cover.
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


        //load other image
        if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
            RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView_image.setLayoutManager(gridLayoutManager);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_g);
            recyclerView_image.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            PictureAdapter adapter = new PictureAdapter(content.getPicturesPath(), picPreview, activity);
            recyclerView_image.setAdapter(adapter);
        }


        //load youtube

        if (content.getYoutube() != null && !content.getYoutube().isEmpty()) {
            // Shown only when the youtube field is non-empty; initYoutube receives that value as
            // given.
            youtube_container.setVisibility(View.VISIBLE);

            AppUtils.initYoutube(content.getYoutube(), activity, false);

        } else {
            youtube_container.setVisibility(View.GONE);
        }

        // check facebook url
        if (content.getFacebookLive() != null && !content.getFacebookLive().isEmpty()) {
            btn_facebooklive.setVisibility(View.VISIBLE);
        } else {
            btn_facebooklive.setVisibility(View.GONE);
        }
        // check read more url
        if (content.getButtonUrl() != null && !content.getButtonUrl().isEmpty()) {
            btn_readmore_detail.setVisibility(View.VISIBLE);
            // Without a button name, the button keeps its text from the layout.
            if (content.getButtonName() != null && !content.getButtonName().isEmpty()) {
                btn_readmore_detail.setText(content.getButtonName());
            }
        } else {
            btn_readmore_detail.setVisibility(View.GONE);
        }
        // Comments are loaded by content.getId() here, while comment posting uses the id from the
        // intent.
        loadComments(progressBar, activity, content.getId(), recyclerView_comment, txt_comment_cnt, comments, type);

    }

    /**
     * Fetches banners with fixed query arguments and hands a non-empty list to setBanner; an empty
     * or missing list hides the ad area. Error bodies get the same session-timeout checks as in
     * loadData, but no progress indicator is shown.
     */
    private void loadBanner() {

        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);


        apiService.getBanner(token, "1", 1, null, 7, 0, 10).enqueue(
                new retrofit2.Callback<ResponseBanner>() {

                    @Override
                    public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {

                        if (response.body() != null) {
                            if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                                // getData is checked for null before its content list is read.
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
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                                    AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                                } else {
                                    Toast.makeText(context, getResources().getString(R.string.alert_error),
                                            Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBanner> call, Throwable throwable) {
                        try {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    /**
     * Sets up the pager adapter and the indicator, routes banner taps to showPopUp, and starts the
     * repeating timer. The counter and flag are reset first, and a fresh Handler replaces the old
     * one, so onDestroy's cleanup reaches the handler the timer is posted to.
     */
    private void setBanner(ArrayList<Banner> results) {

        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post = false;

        ad1Adapter = new ViewPagerAdAdapter(results, activity, new OnPopupShowListener() {
            @Override
            public void onPopUpshow(Banner banner) {
                showPopUp(banner);
            }
        });
        ad1.setAdapter(ad1Adapter);
        ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The auto-advance runnable reads this static field. Syncing it here once a scroll
                // settles makes the next timed step show the page after the one the user left, not
                // the one the timer would have shown.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The timer's own smooth scrolls also end in idle; in that case this stores
                    // the same value the runnable has already set.
                    positionAd1 = ad1.getCurrentItem() + 1;
                }
            }
        });

        indicator.setViewPager(ad1);

        // auto-advance the banner pager every 4 seconds, wrapping back to the first page
        if (!isHandlerAd1Post) {
            // With no pages nothing is posted and the flag stays false.
            if (ad1Adapter.getCount() > 0) {
                // The first run is posted with no delay, so page 0 is selected right away.
                handlerAd1.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != ad1Adapter) {

                            // With three pages the runnable shows pages 0, 1 and 2 four seconds
                            // apart, leaving the counter at 3. The next run finds 3 out of range,
                            // resets it to 0, shows page 0 and reposts with no delay. That
                            // immediate run shows page 0 again, schedules the next step in four
                            // seconds and moves the counter to 1.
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
     * Removing every pending callback stops the self-reposting timer, which would otherwise keep
     * moving a pager that belongs to a destroyed screen.
     */
    @Override
    public void onDestroy() {
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Empty input only shows a toast. When no rude-word list is cached, the text goes to the
     * inherited getRudeWord together with everything needed to post. Otherwise isRude checks it
     * locally, and only accepted text goes to the inherited postComment.
     */
    @OnClick(R.id.btn_send) public void comment() {
        if (txt_comment.getText().length() != 0) {
            if (AppUtils.getRudeWord(activity) == null) {
                getRudeWord(AppUtils.getToken(context), txt_comment.getText().toString(), progressBar, activity, id, type, recyclerView_comment, txt_comment_cnt, comments, txt_comment);
            } else {
                if (AppUtils.isRude(activity, txt_comment.getText().toString())) {
                    Toast.makeText(context, getString(R.string.alert_rudeword), Toast.LENGTH_SHORT).show();

                } else {
                    postComment(txt_comment.getText().toString(), progressBar, activity, id, type, recyclerView_comment, txt_comment_cnt, comments, txt_comment);
                }
            }

        } else {
            Toast.makeText(context, getString(R.string.alert_comment_text), Toast.LENGTH_SHORT).show();

        }


    }


    /**
     * Any exception, such as no app able to open the link or content not yet loaded, is caught and
     * only logged.
     */
    @OnClick(R.id.btn_readmore_detail) public void gotoReadmoreDetail() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getButtonUrl()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as gotoReadmoreDetail, using the live link stored in content.
     */
    @OnClick(R.id.btn_facebooklive) public void gotoFacebookLive() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getFacebookLive()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.btn_share) public void share() {
    }


    /**
     * Tapping the popup image closes the popup; a tap while it is hidden does nothing.
     */
    @OnClick(R.id.img_popup) public void closePopup() {
        if (isPopupShow) {
            llpopup.setVisibility(View.GONE);
            isPopupShow = false;
        }

    }

    /**
     * Fills and shows the popup for one banner. When the banner has no popup image, img_popup
     * keeps whatever the last load put there. The read-more listener is replaced on each call, so
     * it always uses the url of the banner shown last.
     */
    private void showPopUp(Banner banner) {
        String title = banner.getTitle();
        String desc = banner.getDescription();
        String img = banner.getImagePopUp();
        final String url = banner.getUrl();

        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);
        if (img != null && !img.isEmpty()) {

            Picasso.with(context).load(AppUtils.getDownloadUrl(img, context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df).into(img_popup);
        }

        txt_popup_title.setText(title);

        // set detail
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Compact mode here, unlike the legacy mode used for the item detail.
            txt_popup_desc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(desc));
        }
        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        btn_readmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isValidUrl rejects null and malformed values, which get the generic error toast
                // instead of an intent.
                if (URLUtil.isValidUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.alert_error),
                            Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back closes an open popup first and leaves the screen only when no popup is shown.
        if (isPopupShow) {
            isPopupShow = false;
            llpopup.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


}
