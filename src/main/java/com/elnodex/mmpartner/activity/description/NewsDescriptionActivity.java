/*
 * Shows one news item fetched by the id passed in the launching intent, together with a rotating
 * banner strip and a comment section. onCreate binds the views, hides comments for guests, then
 * starts two independent network calls. loadBanner feeds setBanner, which builds the pager and
 * starts a self-reposting timer. loadData stores the first returned News in content and hands it
 * to initData, which fills the views and requests comments. Tapping a banner opens an in-page
 * popup through showPopUp; back or a tap on the backdrop closes it before the activity can finish,
 * and the outbound link buttons read their URLs from content.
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
import com.elnodex.mmpartner.model.content.News;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseNews;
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

/**
 * Holds the loaded News and the banner timer state as fields; the timer index and posted flag are
 * static, so every instance of this activity shares them and setBanner resets them.
 */
public class NewsDescriptionActivity extends BaseBusActivity {

    /**
     * Both alias this activity; they are assigned in onCreate after binding and used by callbacks
     * and helper calls that want a Context or an Activity.
     */
    Context context;
    Activity activity;
    @BindView(R.id.llcomment)
    LinearLayout llcomment;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;
    @BindView(R.id.txt_view_c)
    MyNoHLTextView txt_view_c;
    @BindView(R.id.img_author)
    ImageView img_author;
    @BindView(R.id.txt_publisher_c)
    MyNoHLTextView txt_publisher_c;
    @BindView(R.id.txt_date_c)
    MyNoHLTextView txt_date_c;
    @BindView(R.id.txt_detail)
    MyNoHLTextView txt_detail;
    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerView_image;
    @BindView(R.id.btn_facebooklive)
    MyNoHLTextView btn_facebooklive;
    @BindView(R.id.btn_readmore_detail)
    MyNoHLTextView btn_readmore_detail;
    @BindView(R.id.recyclerView_comment)
    RecyclerView recyclerView_comment;
    @BindView(R.id.txt_comment_cnt)
    MyNoHLTextView txt_comment_cnt;
    @BindView(R.id.txt_comment)
    MyEditNoHTextView txt_comment;
    @BindView(R.id.llblur)
    RelativeLayout llblur;
    @BindView(R.id.llad1)
    RelativeLayout llad1;
    @BindView(R.id.ad1)
    ViewPager ad1;
    /**
     * Index of the page the banner timer shows next; it climbs from 0 up to the adapter count, and
     * reaching the count makes the timer wrap back to 0.
     */
    static int positionAd1;
    private Handler handlerAd1 = new Handler();
    /**
     * Guards against posting a second timer loop; it is set once the first Runnable is posted and
     * cleared at the start of setBanner.
     */
    private static boolean isHandlerAd1Post;
    private ViewPagerAdAdapter ad1Adapter;
    @BindView(R.id.indicator)
    DotsIndicator indicator;
    /**
     * News item taken from the first entry of the getNewsById response; null until loadData
     * succeeds, and initData may shorten its picture list.
     */
    News content;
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
    /**
     * The same list instance is handed to loadComments, getRudeWord and postComment, so all three
     * calls work on one shared comment list.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    /**
     * True while the banner popup is visible; closePopup and onBackPressed read it to decide
     * whether to hide the popup or do nothing else.
     */
    boolean isPopupShow = false;
    @BindView(R.id.btn_send)
    CardView btn_send;
    /**
     * News id from the intent extra "id"; it keeps its initial value when the extra is absent and
     * is sent unchanged to getNewsById and the comment helpers.
     */
    String id = "";
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    /**
     * Not reassigned anywhere in this class; it is passed as-is to every comment helper call.
     */
    String type = "";
    ScreenUtils screenUtils;
    @BindView(R.id.youtube_container)
    FrameLayout youtube_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_news);
        // Binding must happen before any @BindView field is touched, including the guest check
        // just below.
        ButterKnife.bind(this);

        activity = this;
        context = this;

        screenUtils = new ScreenUtils(activity);

        // Guests get no comment section at all, while the rest of the page still loads normally.
        if(AppUtils.isGuest(context)){
            llcomment.setVisibility(View.GONE);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }

        }

        // Both requests are asynchronous and independent, so the banner strip may appear before or
        // after the news body.
        loadBanner();

        loadData();

    }

    /**
     * Fetches the news by id and keeps the spinner up until a reply or failure arrives. initData
     * is called only when the call succeeds with at least one content entry; an empty list, a
     * non-success code or any other error all end in a toast.
     */
    private void loadData() {
        Api apiService = AppUtils.getApiService();

        String token = AppUtils.getToken(context);

        progressBar.setVisibility(View.VISIBLE);

        apiService.getNewsById(token, id, AppUtils.getLanguageForApi(activity), 2).enqueue(new retrofit2.Callback<ResponseNews>() {
            @Override
            public void onResponse(Call<ResponseNews> call, Response<ResponseNews> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // A body exists only for successful HTTP replies; the server's own code must
                    // also match the api_success string, compared ignoring case.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getData().getContent().size() != 0) {
                            // Only the first entry is used; any further entries in the list are
                            // ignored.
                            content = response.body().getData().getContent().get(0);
                            initData();
                        } else {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For non-2xx replies the error body is parsed as JSON. A code of
                    // no_user_found, or a message equal to one of the fixed strings below or to
                    // the vip_expire resource, ends the session with the server's message. Any
                    // other reply, or a body that cannot be parsed, shows the error toast.
                    try {
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        if (errorObject.has("code") && errorObject.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else if (errorObject.has("message") && errorObject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else if (errorObject.has("message") && errorObject.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else if (errorObject.has("message") && errorObject.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseNews> call, Throwable t) {
                // Network or conversion failure; the spinner is hidden first so the page is not
                // left blocked behind it.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills every view from content and ends by requesting comments; it must run only after
     * content is set, which loadData guarantees by calling it from its success branch.
     */
    private void initData() {
        txt_title.setText(content.getTitle());

        // The author avatar loads only when a non-empty image path exists; otherwise the default
        // profile image is set directly without a request.
        if (content.getAuthorProfile() != null && content.getAuthorProfile().getImageProfile() != null && !content.getAuthorProfile().getImageProfile().isEmpty()) {
            Picasso.with(context).load(AppUtils.getDownloadUrl(content.getAuthorProfile().getImageProfile(), context)).transform(new LimitSizeTransformation(1024, 1024)).placeholder(R.mipmap.profiledefualt).into(img_author);
        } else {
            img_author.setImageResource(R.mipmap.profiledefualt);
        }

        if (content.getAuthorProfile() != null) {
            // Joins the FirstNameTH and LastNameTH fields with a space; when there is no author
            // profile the publisher text keeps its layout value.
            txt_publisher_c.setText(content.getAuthorProfile().getFirstNameTH() + " " + content.getAuthorProfile().getLastNameTH());
        }

        txt_date_c.setText(AppUtils.getDateFromUnix(content.getCreateDate(), AppUtils.getLanguage(activity)));

        // The view count is shown as the raw number followed by " Views", so a count of 12 becomes
        // "12 Views".
        txt_view_c.setText(content.getCntView() + " Views");

        // FROM_HTML_MODE_LEGACY needs API 24; older devices fall back to the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_detail.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_detail.setText(Html.fromHtml(content.getDescription()));
        }

        // Linkify runs after setText so plain URLs inside the rendered description also become
        // tappable.
        Linkify.addLinks(txt_detail, Linkify.WEB_URLS);

        txt_comment_cnt.setText(content.getComment() + " " + getString(R.string.comment2));

        // picPreview is the full-screen gallery order: cover image first, then the rest. With no
        // thumbnail and pictures [a, b, c], a becomes the cover and is removed from content's
        // list, leaving picPreview [a, b, c] and the grid list [b, c]. With only [a], the grid
        // list becomes empty and the grid below is skipped.
        List<String> picPreview = new ArrayList<>();
        if (content.getThumbnailsPath() == null || content.getThumbnailsPath().equals("")) {
            if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
                Picasso.with(context).load(AppUtils.getDownloadUrl(content.getPicturesPath().get(0), context))
                        .transform(new LimitSizeTransformation(1024, 1024))
                        .placeholder(R.mipmap.news_df).into(img_cover, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Scaling runs in onSuccess so it measures the loaded bitmap rather than
                        // the placeholder.
                        AppUtils.scaleImageFitWidth(activity, img_cover, 0);
                    }

                    @Override
                    public void onError() {

                    }
                });

                picPreview.add(content.getPicturesPath().get(0));
                content.getPicturesPath().remove(0);
                picPreview.addAll(content.getPicturesPath());
            } else {
                // No thumbnail and no pictures: the cover is hidden and picPreview stays empty.
                img_cover.setImageResource(R.mipmap.news_df);
                img_cover.setVisibility(View.GONE);
            }
        } else {
            Picasso.with(context).load(AppUtils.getDownloadUrl(content.getThumbnailsPath(), context))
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

            // With a thumbnail the pictures list is left intact, so picPreview is the thumbnail
            // followed by every picture and the grid shows them all.
            picPreview.add(content.getThumbnailsPath());
            if (content.getPicturesPath() != null) {
                picPreview.addAll(content.getPicturesPath());
            }
        }

        // The viewer is built on each tap from picPreview and always opens at the cover; the
        // formatter turns each stored path into a download URL at display time.
        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImageViewer.Builder<>(context, picPreview)
                        .setFormatter(new ImageViewer.Formatter<String>() {

                            @Override
                            public String format(String s) {
                                return AppUtils.getDownloadUrl(s, context);
                            }
                        })
                        .setStartPosition(0)

                        .show();
            }
        });

        // Checked after the possible removal above, so the grid appears only when pictures remain
        // besides the one used as cover.
        if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView_image.setLayoutManager(gridLayoutManager);

            int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.spacing_g);
            recyclerView_image.addItemDecoration(new SpacesItemDecoration(horizontalSpacing));

            // The adapter receives both the grid list and picPreview, so it has the full gallery
            // order alongside the pictures it shows.
            PictureAdapter adapter_pictureNews = new PictureAdapter(content.getPicturesPath(), picPreview, activity);
            recyclerView_image.setAdapter(adapter_pictureNews);
        }

        // The player container is shown only for a non-empty YouTube value, which initYoutube then
        // receives together with the activity.
        if (content.getYoutube() != null && !content.getYoutube().isEmpty()) {
            youtube_container.setVisibility(View.VISIBLE);
            AppUtils.initYoutube(content.getYoutube(), activity, false);
        } else {
            youtube_container.setVisibility(View.GONE);
        }

        if (content.getFacebookLive() != null && !content.getFacebookLive().isEmpty()) {
            btn_facebooklive.setVisibility(View.VISIBLE);
        } else {
            btn_facebooklive.setVisibility(View.GONE);
        }

        // The read-more button appears only for a non-empty URL; its label falls back to the
        // layout text when no button name is given.
        if (content.getButtonUrl() != null && !content.getButtonUrl().isEmpty()) {
            btn_readmore_detail.setVisibility(View.VISIBLE);

            if (content.getButtonName() != null && !content.getButtonName().isEmpty()) {
                btn_readmore_detail.setText(content.getButtonName());
            }

        } else {
            btn_readmore_detail.setVisibility(View.GONE);
        }

        // Requests comments for content's id rather than the intent id, passing the shared
        // comments list and the count view.
        loadComments(progressBar, activity, content.getId(), recyclerView_comment, txt_comment_cnt, comments, type);

    }

    /**
     * Requests the banner list with fixed query arguments. A success with content goes to
     * setBanner, a success with no data hides the banner strip, and errors follow the same
     * session-timeout rules as loadData, except that the spinner is never touched.
     */
    private void loadBanner() {
        Api apiService = AppUtils.getApiService();

        String token = AppUtils.getToken(context);

        AppUtils.getUserProfile(context);

        apiService.getBanner(token, "1", 1, null, 4, 0, 10).enqueue(new retrofit2.Callback<ResponseBanner>() {
            @Override
            public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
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
                        JSONObject errorObject = new JSONObject(response.errorBody().string());
                        if (errorObject.has("code") && errorObject.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else if (errorObject.has("message") && errorObject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else if (errorObject.has("message") && errorObject.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else if (errorObject.has("message") && errorObject.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBanner> call, Throwable t) {
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the pager for the given banners and starts the timer loop; the timer state is reset
     * first, so each call starts from page 0 with a fresh Handler.
     */
    private void setBanner(ArrayList<Banner> banners) {
        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post = false;

        // Banner taps come back through OnPopupShowListener and open the in-page popup instead of
        // leaving the activity.
        ad1Adapter = new ViewPagerAdAdapter(banners, activity, new OnPopupShowListener() {
            @Override
            public void onPopUpshow(Banner banner) {
                showPopUp(banner);
            }
        });
        ad1.setAdapter(ad1Adapter);

        ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Once a scroll settles, syncs the auto-advance index with the page after the one
                // the user swiped to, so the timer continues from there rather than jumping back
                // to its own count.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionAd1 = ad1.getCurrentItem() + 1;
                }
            }
        });

        // Attached after setAdapter, so the pager already has its pages when the indicator is
        // linked.
        indicator.setViewPager(ad1);

        // Auto-advance the banner pager every 4 seconds, wrapping back to the first page
        if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
            handlerAd1.post(new Runnable() {

                @Override
                public void run() {
                    if (ad1Adapter != null) {
                        // With 3 pages, the runs show 0, 1 and 2 at 4-second steps while
                        // positionAd1 climbs to 3. The next run finds 3 > 2, resets to 0, shows
                        // page 0 and reposts with no delay, so the following run shows page 0
                        // again, waits 4 seconds and moves on to page 1.
                        if (positionAd1 <= (ad1Adapter.getCount() - 1)) {
                            ad1.setCurrentItem(positionAd1, true);
                            handlerAd1.postDelayed(this, 4000);
                            positionAd1++;
                        } else if (positionAd1 > (ad1Adapter.getCount() - 1)) {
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
        // Clears every pending Runnable on the current handler so the self-reposting loop stops
        // touching the pager once the activity is gone; this happens before super.onDestroy.
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Rejects empty input with a toast. When no rude-word list is cached, the text and views go to
     * getRudeWord; otherwise the text is checked locally with isRude and either refused with a
     * toast or sent to postComment with the intent id.
     */
    @OnClick(R.id.btn_send)
    public void comment() {
        if (txt_comment.getText().length() != 0) {
            if (AppUtils.getRudeWord(activity) == null) {
                getRudeWord(AppUtils.getToken(context), txt_comment.getText().toString()
                        , progressBar, activity, id, type, recyclerView_comment, txt_comment_cnt, comments, txt_comment);
            } else {
                if (AppUtils.isRude(activity, txt_comment.getText().toString())) {
                    Toast.makeText(context, getString(R.string.alert_rudeword), Toast.LENGTH_SHORT).show();
                } else {
                    postComment(txt_comment.getText().toString(), progressBar, activity
                            , id, type, recyclerView_comment, txt_comment_cnt, comments, txt_comment);
                }
            }
        } else {
            Toast.makeText(context, getString(R.string.alert_comment_text), Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.btn_twitter)
    public void share() {
    }

    /**
     * Opens the configured button URL through ACTION_VIEW; the catch covers both content still
     * being null and no app accepting the intent, and in either case the error is only logged.
     */
    @OnClick(R.id.btn_readmore_detail)
    public void gotoReadmoreDetail() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getButtonUrl()));
            startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btn_facebooklive)
    public void gotoFacebookLive() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getFacebookLive()));
            startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tapping the blurred backdrop hides the popup; taps are ignored when no popup is showing.
     */
    @OnClick(R.id.llblur)
    public void closePopup() {
        if (isPopupShow) {
            llpopup.setVisibility(View.GONE);

            isPopupShow = false;
        }
    }

    /**
     * Fills and shows the popup for one banner. The popup image is loaded only for a non-empty
     * path; otherwise img_popup keeps whatever it showed before.
     */
    private void showPopUp(Banner banner) {
        String title = banner.getTitle();
        String description = banner.getDescription();
        String imagePopUp = banner.getImagePopUp();
        String url = banner.getUrl();


        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);

        if (imagePopUp != null && !imagePopUp.isEmpty()) {
            Picasso.with(context).load(AppUtils.getDownloadUrl(imagePopUp, context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);
        }

        txt_popup_title.setText(title);

        // Uses compact HTML mode on API 24 and above, unlike the legacy mode used for the news
        // body.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_popup_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(description));
        }

        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        // The listener is replaced on each show and captures this banner's url. URLUtil.isValidUrl
        // rejects null or malformed values, which get the error toast instead of an intent.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (URLUtil.isValidUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Back closes an open popup first; only a back press with no popup showing finishes the
     * activity.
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
