/*
 * Shows one job posting fetched by id from the API: title, author, date, view count, HTML
 * description, a cover image that opens a full-screen gallery, a picture grid, an optional YouTube
 * embed, a link button and comments, plus a rotating banner strip whose entries open a popup.
 * onCreate starts two independent Retrofit calls. The job callback stores the first returned Job
 * in content and hands off to initData, which fills the views and then requests comments. The
 * banner callback feeds setBanner, whose self-reposting Handler runnable shares positionAd1 with
 * the pager's scroll listener until onDestroy clears the handler. isPopupShow tracks the popup so
 * the back key and close button dismiss it before the screen closes.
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
import com.elnodex.mmpartner.model.content.Job;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseJob;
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
 * Extends BaseBusActivity, whose inherited loadComments, getRudeWord and postComment are handed
 * this activity's comment views, progress overlay and comment list.
 */
public class JobDescriptionActivity extends BaseBusActivity {
    Activity activity;
    Context context;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.txt_contact)
    MyNoHLTextView txt_contact;
    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;
    @BindView(R.id.txt_detail)
    MyNoHLTextView txt_detail;
    /**
     * Job taken from the first element of the API response; it stays null until loadData succeeds,
     * so click handlers such as gotoLink can run before it is set.
     */
    Job content;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    @BindView(R.id.img_author)
    ImageView img_author;
    @BindView(R.id.txt_publisher_c)
    MyNoHLTextView txt_publisher_c;
    @BindView(R.id.txt_date_c)
    MyNoHLTextView txt_date_c;
    @BindView(R.id.txt_view_c)
    MyNoHLTextView txt_view_c;
    @BindView(R.id.btn_link)
    MyNoHLTextView btn_link;
    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerView_image;
    @BindView(R.id.llcomment)
    LinearLayout llcomment;
    @BindView(R.id.recyclerView_comment)
    RecyclerView recyclerView_comment;
    @BindView(R.id.txt_comment)
    MyEditNoHTextView txt_comment;
    @BindView(R.id.btn_send)
    CardView btn_send;
    /**
     * Only passed to the inherited comment helpers together with the comment views; this class
     * never reads it itself.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    @BindView(R.id.llblur)
    RelativeLayout llblur;
    @BindView(R.id.txt_comment_cnt)
    MyNoHLTextView txt_comment_cnt;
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
    @BindView(R.id.youtube_container)
    FrameLayout youtube_container;
    //ad1
    @BindView(R.id.ad1)
    ViewPager ad1;
    @BindView(R.id.indicator)
    DotsIndicator indicator;
    private ViewPagerAdAdapter ad1Adapter;
    ScreenUtils screenUtils;
    /**
     * True while llpopup is visible; showPopUp sets it, and closePopup or the back key clear it.
     */
    boolean isPopupShow = false;
    /**
     * Job id from the launching intent's "id" extra, sent to getJobById and the comment helpers;
     * it keeps its initial value when the extra is missing.
     */
    String id = "";
    /**
     * Runs the banner rotation on the thread that created the activity; setBanner replaces it with
     * a fresh Handler each time banners arrive.
     */
    private Handler handlerAd1 = new Handler();
    /**
     * Static, so its value outlives a single activity instance; setBanner resets it to false just
     * before deciding whether to start rotation.
     */
    private static boolean isHandlerAd1Post;
    /**
     * Index of the next banner page to show; both the rotation runnable and the manual-swipe
     * listener write it.
     */
    static int positionAd1;
    @BindView(R.id.llad1)
    RelativeLayout llad1;
    /**
     * Passed to the comment helpers; it is never reassigned in this class.
     */
    String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_job);
        // Binding must come before anything below touches the annotated views, such as hiding
        // llcomment.
        ButterKnife.bind(this);
        activity = this;
        context = this;
        screenUtils = new ScreenUtils(activity);
        Bundle bd = getIntent().getExtras();
        // Both checks are needed: getExtras returns null when the intent carries no extras, and
        // without the key id keeps its default.
        if (bd != null && bd.containsKey("id")) {
            id = bd.getString("id");
        }
        // Guests get no comment input section at all.
        if (AppUtils.isGuest(context)) {
            llcomment.setVisibility(View.GONE);
        }

        // The two requests run independently and their callbacks may arrive in either order, since
        // each one only updates its own views.
        loadBanner();
        loadData();
    }

    private void loadData() {
        Api service = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        // The overlay stays up until the callback hides it in either onResponse or onFailure.
        progressBar.setVisibility(View.VISIBLE);
        service.getJobById(token, id, AppUtils.getLanguageForApi(activity), 2).enqueue(new retrofit2.Callback<ResponseJob>() {
            @Override
            public void onResponse(Call<ResponseJob> call, Response<ResponseJob> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit leaves the body null for a non-success HTTP status, in which case the
                // error body is parsed below instead.
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // Only the first job in the list is used; an empty list is reported as an
                        // error.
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
                    // Four server answers end the session with the server's message: code
                    // no_user_found, one of two fixed message texts, or the vip_expire string.
                    // Anything else, including a missing error body, non-JSON text, or a matching
                    // code without a message key (get throws), ends in the generic error toast.
                    try {
                        JSONObject jsonobject = new JSONObject(response.errorBody().string());
                        if (jsonobject.has("code") && jsonobject.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else if (jsonobject.has("message") && jsonobject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else if (jsonobject.has("message") && jsonobject.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else if (jsonobject.has("message") && jsonobject.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseJob> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The toast is wrapped so that an exception from it is only printed.
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        txt_title.setText(content.getTitle());

        // Each link of the chain is checked; a missing or empty image path falls back to the
        // default profile picture, which also serves as the placeholder while loading.
        if (content.getAuthorProfile() != null && content.getAuthorProfile().getImageProfile() != null && !content.getAuthorProfile().getImageProfile().isEmpty()) {
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(content.getAuthorProfile().getImageProfile(), context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.profiledefualt)
                    .into(img_author);
        } else {
            img_author.setImageResource(R.mipmap.profiledefualt);
        }
        AppUtils.setTextNull(txt_contact, content.getPlace());
        // The name is only set when an author profile exists; otherwise the field keeps whatever
        // the layout gave it.
        if (content.getAuthorProfile() != null) {
            txt_publisher_c.setText(content.getAuthorProfile().getFirstNameTH() + " " + content.getAuthorProfile().getLastNameTH());
        }
        txt_date_c.setText(AppUtils.getDateFromUnix(content.getCreateDate(), AppUtils.getLanguage(activity)));
        // A count of 12 displays as "12 Views".
        txt_view_c.setText(content.getCntView() + " Views");
        // API 24 and later need an explicit mode, LEGACY here; older versions only have the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_detail.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_detail.setText(Html.fromHtml(content.getDescription()));
        }
        // Runs after the text is set so that web URLs inside the rendered description become
        // clickable.
        Linkify.addLinks(txt_detail, Linkify.WEB_URLS);

        // Gallery list for the full-screen viewer, with the cover image always first when one
        // exists.
        List<String> picPreview = new ArrayList<>();
        //find picture featured
        if (content.getThumbnailsPath() != null && !content.getThumbnailsPath().equals("")) {
            // With a thumbnail, it becomes the cover and the gallery is the thumbnail followed by
            // every picture: thumbnail T and pictures [A, B] give gallery [T, A, B] while the grid
            // below shows A and B.
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(content.getThumbnailsPath(), context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_cover, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Called only once Picasso has delivered the image, so the scaling
                            // works on the loaded picture rather than the placeholder.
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
            // Without a thumbnail the first picture becomes the cover.
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(content.getPicturesPath().get(0), context))
                    .transform(new LimitSizeTransformation(1024, 1024))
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
            // Removing the cover from content's own list makes the grid show only the remaining
            // pictures: [A, B, C] gives gallery [A, B, C] and grid [B, C]; a single picture leaves
            // the list empty, so no grid is set up.
            content.getPicturesPath().remove(0);
            picPreview.addAll(content.getPicturesPath());
        } else {
            // With neither a thumbnail nor pictures the cover is hidden, so its click listener can
            // never fire on an empty gallery.
            img_cover.setImageResource(R.mipmap.news_df);
            img_cover.setVisibility(View.GONE);
        }

        img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer opens at index 0, the cover, and the formatter turns each stored path
                // into a download URL only when it is displayed.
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

        //set picture
        if (content.getPicturesPath() != null && content.getPicturesPath().size() != 0) {
            // Three-column grid; the decoration adds the spacing_g gap around items.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView_image.setLayoutManager(gridLayoutManager);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_g);
            recyclerView_image.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            // The adapter receives both the grid pictures and the full gallery list, whose first
            // entry is the cover.
            PictureAdapter adapterpic = new PictureAdapter(content.getPicturesPath(), picPreview, activity);
            recyclerView_image.setAdapter(adapterpic);
        }

        // The player container is shown only when a non-empty YouTube value exists.
        if (content.getYoutube() != null && !content.getYoutube().isEmpty()) {
            youtube_container.setVisibility(View.VISIBLE);
            AppUtils.initYoutube(content.getYoutube(), activity, false);
        } else {
            youtube_container.setVisibility(View.GONE);
        }

        // The button keeps its layout text when the job has no button name.
        if (content.getButtonName() != null) {
            btn_link.setText(content.getButtonName());
        }


        // Comments are requested only after the job has loaded and use the job id from the
        // response, not the intent's id.
        loadComments(progressBar, activity, content.getId(), recyclerView_comment, txt_comment_cnt, comments, type);

    }

    private void loadBanner() {
        Api service = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);
        service.getBanner(token, "1", 1, null, 8, 0, 10).enqueue(new retrofit2.Callback<ResponseBanner>() {
            @Override
            public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // A null data object or an empty list hides the whole banner area instead
                        // of showing an empty pager.
                        if (response.body().getData() != null && response.body().getData().getContent().size() != 0) {
                            setBanner(response.body().getData().getContent());
                        } else {
                            llad1.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same error-body handling as in loadData: session timeout for the four known
                    // answers, generic toast otherwise or on any parsing failure.
                    try {
                        JSONObject jsonobject = new JSONObject(response.errorBody().string());
                        if (jsonobject.has("code") && jsonobject.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else if (jsonobject.has("message") && jsonobject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else if (jsonobject.has("message") && jsonobject.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else if (jsonobject.has("message") && jsonobject.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, jsonobject.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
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

    private void setBanner(ArrayList<Banner> banners) {
        // Resets the rotation state so that a new banner list starts at page 0.
        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post = false;
        // Tapping a banner page reports that Banner through the listener, which opens it in the
        // popup.
        ad1Adapter = new ViewPagerAdAdapter(banners, activity, new OnPopupShowListener() {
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
                // Keeps the rotation counter in step with manual swipes: once a scroll settles,
                // auto-rotation continues with the page after the one the user left on.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    // Example: if the user swipes to page 1, rotation resumes with page 2.
                    positionAd1 = ad1.getCurrentItem() + 1;
                }
            }
        });
        indicator.setViewPager(ad1);
        // Rotation starts only once per reset and only when at least one banner exists.
        if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
            handlerAd1.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable keeps rescheduling as long as an adapter is set, until
                    // onDestroy removes its callbacks.
                    if (ad1Adapter != null) {
                        // Trace with three banners: pages 0, 1 and 2 are shown four seconds apart;
                        // then positionAd1 is 3, so it resets to 0, shows page 0 and reposts with
                        // no delay; that run finds 0 in range, shows page 0 again and waits four
                        // seconds before page 1.
                        if (positionAd1 <= ad1Adapter.getCount() - 1) {
                            ad1.setCurrentItem(positionAd1, true);
                            handlerAd1.postDelayed(this, 4000L);
                            positionAd1++;
                        } else if (positionAd1 > ad1Adapter.getCount() - 1) {
                            positionAd1 = 0;
                            ad1.setCurrentItem(positionAd1, true);
                            handlerAd1.postDelayed(this, 0L);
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
        // A null token removes every pending callback and message, which stops the self-reposting
        // rotation from touching ad1 after the activity is gone.
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /*
     *
     * Button Listener
     *
     * */

    @OnClick(R.id.btn_link)
    public void gotoLink() {
        try {
            // Any exception, such as content not loaded yet or no app to handle the URL, is
            // printed and ignored without telling the user.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getButtonUrl())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btn_send)
    public void comment() {
        // Empty input only produces a toast; nothing is sent.
        if (txt_comment.getText().length() != 0) {
            // When AppUtils has no stored rude-word data, the text goes to the inherited
            // getRudeWord helper; otherwise it is checked locally and only posted if isRude
            // returns false.
            if (AppUtils.getRudeWord(activity) == null) {
                getRudeWord(AppUtils.getToken(context), txt_comment.getText().toString(), progressBar, activity, id, type, recyclerView_comment, txt_comment_cnt, comments, txt_comment);
            } else {
                if (!AppUtils.isRude(activity, txt_comment.getText().toString())) {
                    postComment(txt_comment.getText().toString(), progressBar, activity, id, type, recyclerView_comment, txt_comment_cnt, comments, txt_comment);
                } else {
                    Toast.makeText(context, getString(R.string.alert_rudeword), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(context, getString(R.string.alert_comment_text), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_share)
    public void share() {
    }

    @OnClick(R.id.btn_closepopup)
    public void closePopup() {
        // Acts only when the popup is marked visible, keeping the flag and the view in step.
        if (isPopupShow) {
            llpopup.setVisibility(View.GONE);
            isPopupShow = false;
        }
    }

    private void showPopUp(Banner banner) {
        final String title = banner.getTitle();
        final String description = banner.getDescription();
        final String image_url = banner.getImagePopUp();
        final String url = banner.getUrl();
        // The flag is set before the view appears so a back press right after hides the popup
        // instead of finishing.
        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);
        // The popup image is loaded only for a non-empty image path.
        if (image_url != null && !image_url.isEmpty()) {
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(image_url, context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);
        }

        txt_popup_title.setText(title);
        // COMPACT mode on API 24 and later, unlike the LEGACY mode used for the job description;
        // older versions use the single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_popup_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(description));
        }
        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        // The listener is replaced on every show, so it always opens the url of the banner shown
        // last.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URLUtil rejects null and malformed values, which end in the error toast rather
                // than a browser intent.
                if (URLUtil.isValidUrl(url)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; only a second press finishes the activity.
        if (isPopupShow) {
            isPopupShow = false;
            llpopup.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


}
