/*
 * Shows the details of one book, fetched by an id taken from the launching intent, under a
 * rotating banner strip, and lets the user download the book's PDF and open it in PdfFlipActivity.
 * onCreate starts two independent Retrofit calls: loadBanner fills the auto-scrolling ViewPager,
 * and loadData fills the text, cover images and optional video, storing the result in content.
 * Downloads run as AsyncDownloadTask objects kept in the StoreAsyncList singleton under
 * fileCodeName. Each onResume looks there first to reattach the progress listener, then checks for
 * a finished file to pick the download, open or progress view. Both buttons ask for storage
 * permission first on Android M and later.
 */
package com.elnodex.mmpartner.activity.description;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tyczj.extendedcalendarview.ScreenUtils;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.elnodex.mmpartner.activity.PdfFlipActivity;
import com.elnodex.mmpartner.adapter.ViewPagerAdAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.OnDownloadListener;
import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.model.content.Banner;
import com.elnodex.mmpartner.model.content.Book;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseBook;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.util.AsyncDownloadTask;
import com.elnodex.mmpartner.util.StoreAsyncList;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its lifecycle hooks drive three loops: network loads on create, download-state refresh on
 * resume, and stopping the banner handler on destroy.
 */
public class BookDescriptionActivity extends BaseBusActivity {
    /**
     * The download and open buttons both request with this code, so onRequestPermissionsResult
     * cannot tell which button asked and chooses by whether the file already exists.
     */
    public static final int RequestPermissionCodeStorage = 6;
    Context context;
    @BindView(R.id.ad1)
    ViewPager ad1;
    @BindView(R.id.indicator)
    DotsIndicator indicator;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.img_book)
    ImageView img_book;
    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;
    @BindView(R.id.txt_desc)
    MyNoHLTextView txt_desc;
    @BindView(R.id.txt_author)
    MyNoHLTextView txt_author;
    @BindView(R.id.txt_publisher)
    MyNoHLTextView txt_publisher;
    @BindView(R.id.txt_category)
    MyNoHLTextView txt_category;
    @BindView(R.id.txt_type)
    MyNoHLTextView txt_type;
    @BindView(R.id.llad1)
    RelativeLayout llad1;
    @BindView(R.id.llblur)
    RelativeLayout llblur;
    @BindView(R.id.youtube_container)
    FrameLayout youtube_container;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.img_popup)
    ImageView img_popup;

    @BindView(R.id.btn_download)
    CardView btn_download;
    @BindView(R.id.btn_open)
    CardView btn_open;

    @BindView(R.id.btn_readmore)
    CardView btn_readmore;

    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;
    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;
    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;
    @BindView(R.id.txt_size)
    MyNoHLTextView txt_size;
    @BindView(R.id.txt_page)
    MyNoHLTextView txt_page;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.text_progress)
    MyNoHLTextView text_progress;
    @BindView(R.id.llprogress)
    CardView llprogress;

    Activity activity;
    /**
     * True while the banner popup overlay is visible; back presses and taps on the overlay close
     * it instead of leaving the screen.
     */
    boolean isPopupShow = false;
    ScreenUtils screenUtils;
    String id = "";
    /**
     * Runs the banner auto-scroll Runnable on the main thread; setBanner swaps in a new Handler
     * and onDestroy clears this field's queue.
     */
    private Handler handlerAd1 = new Handler();
    /**
     * Static, so it is shared by every instance of this screen and persists after one is
     * destroyed; setBanner only starts a new auto-scroll loop while it is false.
     */
    private static boolean isHandlerAd1Post;
    private ViewPagerAdAdapter ad1Adapter;
    /**
     * Static and shared like isHandlerAd1Post. It holds the next page the auto-scroll will show.
     * Page swipes overwrite it, so rotation resumes with the page after the one the user left.
     */
    static int positionAd1;
    /**
     * Null until loadData succeeds; openPdf and getUrlAndFilePath check it before use.
     */
    Book content;


    /**
     * Set to the book id; used as the StoreAsyncList key for a running download and as the base
     * name of the downloaded file.
     */
    String fileCodeName;
    String filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_book);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // From KitKat on, the status and navigation bars are drawn over the content, which is why
        // the bottom margin below may be needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }

        // Navigation bar
        boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // The margin is added when AppUtils reports a navigation bar, or when the device has
        // neither a permanent menu key nor a hardware back key and so likely uses on-screen
        // buttons.
        if (AppUtils.hasNavBar(getResources())
                || (!hasPermanentMenuKey && !deviceHasKey)) {
            // keep the content above the on-screen navigation bar
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(params);
        }
        // end Navigation bar

        Bundle bundle = getIntent().getExtras();
        // Without an "id" extra, id and fileCodeName keep their initial values and the requests
        // below still run.
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getString("id");
            fileCodeName = id;
        }

        // The two calls are independent and their callbacks can arrive in either order; only
        // loadData shows the progress overlay.
        loadBanner();
        loadData();

    }

    /**
     * Fetches the book by id and fills the views. A non-null body with the success code and at
     * least one item is shown; other bodies toast an error; a null body means an error response,
     * whose JSON may send the user to session timeout.
     */
    private void loadData() {
        Api service = AppUtils.getApiService();
        String token = AppUtils.getToken(context);

        progressBar.setVisibility(View.VISIBLE);
        service.getKnowledgeById(token, id, 2).enqueue(new Callback<ResponseBook>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBook> call, @NonNull Response<ResponseBook> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // The success code is compared case-insensitively with the app's api_success
                    // string.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))
                            && response.body().getData().getContent().size() != 0) {
                        // Only the first item of the returned content list is shown; an empty list
                        // shows the generic error.
                        content = response.body().getData().getContent().get(0);

                        txt_title.setText(content.getTitle());
                        txt_author.setText(content.getBookAuthor());
                        txt_publisher.setText(content.getPublisher());
                        // The first category profile entry is shown, or "-" when the list is
                        // empty.
                        if (content.getCategoryProfile().size() != 0) {
                            txt_category.setText(content.getCategoryProfile().get(0));
                        } else {
                            txt_category.setText("-");
                        }
                        txt_type.setText(content.getMediaType());
                        // Concatenation with "" turns the numeric page count into text.
                        txt_page.setText("" + content.getTotalPage());

                        // A size of zero leaves txt_size with its layout text.
                        if (content.getSize() != 0) {
                            DecimalFormat df = new DecimalFormat();
                            df.setMaximumFractionDigits(2);
                            // Bytes are divided by 1,000,000, giving decimal megabytes with at
                            // most two fraction digits: 2,500,000 gives "2.5 MB" and 1,234,567
                            // gives "1.23 MB" in a locale that uses a dot for decimals.
                            txt_size.setText("" + df.format(((float) content.getSize() / 1000000)) + " MB");
                        }

                        // The description holds HTML; the flag version of fromHtml exists only
                        // from Android N, so older devices use the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            txt_desc.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            txt_desc.setText(Html.fromHtml(content.getDescription()));
                        }
                        // Linkify runs after setText, so plain web addresses in the description
                        // also become clickable.
                        Linkify.addLinks(txt_desc, Linkify.WEB_URLS);

                        // With a thumbnail, the same image is loaded twice: once sharp into the
                        // book image and once blurred as the background cover. Both are capped at
                        // 1024 px per side.
                        if (content.getThumbnailsPath() != null && !content.getThumbnailsPath().equals("")) {
                            Picasso.with(context)
                                    .load(AppUtils.getDownloadUrl(content.getThumbnailsPath(), context))
                                    .transform(new LimitSizeTransformation(1024, 1024))
                                    .placeholder(R.mipmap.book_df)
                                    .into(img_book, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                            // BlurTransformation is applied after the size cap, so the blur works
                            // on the image already reduced to at most 1024 px per side.
                            Picasso.with(context)
                                    .load(AppUtils.getDownloadUrl(content.getThumbnailsPath(), context))
                                    .transform(new LimitSizeTransformation(1024, 1024))
                                    .transform(new BlurTransformation(context, 55, 1))
                                    .placeholder(R.mipmap.book_df)
                                    .into(img_cover, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                        } else {
                            // Without a thumbnail, the book image gets its default picture and the
                            // cover shows a blurred default square.
                            img_book.setImageResource(R.mipmap.book_df);
                            Picasso.with(context).load(R.mipmap.square_df)
                                    .transform(new LimitSizeTransformation(1024, 1024))
                                    .transform(new BlurTransformation(context, 55, 1))
                                    .placeholder(R.mipmap.square_df)
                                    .into(img_cover, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                        }

                        // The video container is shown only for a non-empty YouTube value, which
                        // is passed to AppUtils.initYoutube.
                        if (content.getYoutube() != null && !content.getYoutube().isEmpty()) {
                            youtube_container.setVisibility(View.VISIBLE);
                            AppUtils.initYoutube(content.getYoutube(), activity, false);
                        } else {
                            youtube_container.setVisibility(View.GONE);
                        }

                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any failure in reading or parsing the error body, including a null
                    // errorBody, ends in the catch block's generic toast.
                    try {
                        JSONObject objError = new JSONObject(response.errorBody().string());
                        // Four error shapes lead to AppUtils.sessionTimeOut with the server's
                        // message: code "no_user_found", two fixed message strings, or a message
                        // equal to the app's vip_expire string. Anything else just toasts.
                        if (objError.has("code") && objError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, objError.get("message").toString());

                        } else if (objError.has("message") && objError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, objError.get("message").toString());

                        } else if (objError.has("message") && objError.get("message").equals("หมดอายุการใช้งาน")) {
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
            public void onFailure(@NonNull Call<ResponseBook> call, @NonNull Throwable t) {
                // The overlay is hidden before the toast, so a failed request never leaves the
                // screen blocked.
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
     * Loads the banner list for the top strip. Non-empty content goes to setBanner, and empty or
     * missing data hides the banner area; error handling matches loadData.
     */
    private void loadBanner() {
        Api service = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);

        // The arguments are passed as given to Api.getBanner; their meaning is defined by that
        // interface.
        service.getBanner(token, "1", 1, null, 9, 0, 10).enqueue(new Callback<ResponseBanner>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBanner> call, @NonNull Response<ResponseBanner> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // The null check on getData comes first, so a success reply with no data
                        // hides the strip instead of throwing.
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
                        JSONObject objError = new JSONObject(response.errorBody().string());
                        if (objError.has("code") && objError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, objError.get("message").toString());

                        } else if (objError.has("message") && objError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, objError.get("message").toString());

                        } else if (objError.has("message") && objError.get("message").equals("หมดอายุการใช้งาน")) {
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
            public void onFailure(@NonNull Call<ResponseBanner> call, @NonNull Throwable t) {
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the banner pager and starts auto-rotation. Tapping a banner opens it in the popup
     * through OnPopupShowListener.
     */
    private void setBanner(ArrayList<Banner> bannerList) {
        // A fresh Handler replaces the one from the field initializer. Callbacks queued on the old
        // Handler are not removed here.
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
        // This listener keeps positionAd1 in step with swipes; the Runnable below moves the pager
        // from that index.
        ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a scroll settles, including the end of a user swipe, the auto-scroll index
                // moves to the page after the visible one.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionAd1 = ad1.getCurrentItem() + 1;
                }
            }
        });

        // The dots indicator follows the pager, so it must be attached after setAdapter.
        indicator.setViewPager(ad1);

        // The loop is started only if no instance has set the static flag and there is at least
        // one banner.
        if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    if (ad1Adapter != null) {
                        // Example with 3 banners: index 0, 1 and 2 are shown four seconds apart.
                        // At index 3 the else branch resets to 0, shows page 0 and reposts with no
                        // delay, so the next run shows page 0 again and continues the four-second
                        // cycle.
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
            };
            // The first run is posted at once, so the first page is selected right after the
            // adapter is set.
            handlerAd1.post(run);
            isHandlerAd1Post = true;
        }
    }

    /**
     * Tapping the overlay background closes the popup; a tap while it is hidden does nothing.
     */
    @OnClick(R.id.llpopup)
    public void closePopup() {
        if (isPopupShow) {
            llpopup.setVisibility(View.GONE);
            isPopupShow = false;
        }
    }

    /**
     * Fills and shows the popup for a tapped banner. The image is loaded only when a popup image
     * path is present; otherwise img_popup keeps whatever it showed before.
     */
    private void showPopUp(Banner banner) {
        String title = banner.getTitle();
        String description = banner.getDescription();
        String imageUrl = banner.getImagePopUp();
        final String url = banner.getUrl();

        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(context).load(AppUtils.getDownloadUrl(imageUrl, context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);
        }

        txt_popup_title.setText(title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The popup uses compact HTML mode, while the book description uses legacy mode.
            txt_popup_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(description));
        }
        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        // A new click listener is set each time the popup opens, so Read more always uses the
        // latest banner's URL.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only URLs that URLUtil accepts open in a browser; anything else toasts the
                // generic error.
                if (URLUtil.isValidUrl(url)) {
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browse);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the popup first, and a second back finishes the screen.
        if (isPopupShow) {
            isPopupShow = false;
            llpopup.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * One listener instance is shared by new and reattached download tasks; it toggles progress,
     * download and open views and removes the task from StoreAsyncList when the task ends.
     */
    private final OnDownloadListener onDownloadListener = new OnDownloadListener() {
        @Override
        public void onStartConnection() {
            llprogress.setVisibility(View.VISIBLE);
            btn_download.setVisibility(View.GONE);
            btn_open.setVisibility(View.GONE);
        }

        @Override
        public void onProgressUpdate(int progress) {
            // A progress of -1 is shown as 0 %.
            if (progress != -1) {
                text_progress.setText(progress + " %");
                progressBar2.setProgress(progress);
            } else {
                text_progress.setText("0 %");
                progressBar2.setProgress(0);
            }
        }

        @Override
        public void onComplete(String url, String absPath) {
            llprogress.setVisibility(View.GONE);
            btn_open.setVisibility(View.VISIBLE);
            btn_download.setVisibility(View.GONE);

            // Removing the entry makes isDownloading false, so the next onResume checks the file
            // on disk and shows Open.
            StoreAsyncList.getInstance().removeObject(fileCodeName);
        }

        // On interruption, the stored task is cancelled and removed, and the screen offers
        // Download again. The task is read from the store without a null check.
        @Override
        public void onInterupt(String message) {
            StoreAsyncList store = StoreAsyncList.getInstance();
            AsyncDownloadTask task = (AsyncDownloadTask) store.getObject(fileCodeName);

            task.cancel(true);
            store.removeObject(fileCodeName);

            llprogress.setVisibility(View.GONE);
            btn_download.setVisibility(View.VISIBLE);
            btn_open.setVisibility(View.GONE);
        }
    };

    /**
     * Picks one of three states: a running task in the store shows progress and gets this
     * listener, an existing file shows Open, and otherwise Download is shown.
     */
    private void checkExistingFileAndLoading() {
        if (isDownloading()) {
            llprogress.setVisibility(View.VISIBLE);
            btn_download.setVisibility(View.GONE);
            btn_open.setVisibility(View.GONE);
            AsyncDownloadTask task = (AsyncDownloadTask) StoreAsyncList.getInstance().getObject(fileCodeName);
            task.setListener(onDownloadListener);
        } else {
            // The download check comes first, so a partly written file is not offered as ready to
            // open while its task is still running.
            if (AppUtils.checkExistingFile(null, fileCodeName)) {
                llprogress.setVisibility(View.GONE);
                btn_download.setVisibility(View.GONE);
                btn_open.setVisibility(View.VISIBLE);
            } else {
                llprogress.setVisibility(View.GONE);
                btn_download.setVisibility(View.VISIBLE);
                btn_open.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With permission granted the download starts at once. On M and later the system is asked
     * first, and the result handler continues. Before M, install-time permissions apply and the
     * download starts.
     */
    @OnClick(R.id.btn_download)
    public void downloadBook() {
        boolean checkPermission = checkPermissionStorage(context);
        if (checkPermission) {
            getUrlAndFilePath();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCodeStorage);
            } else {
                getUrlAndFilePath();
            }
        }
    }

    /**
     * Same permission flow as downloadBook, but it ends in openPdf.
     */
    @OnClick(R.id.btn_open)
    public void openBook() {
        boolean checkPermission = checkPermissionStorage(context);
        if (checkPermission) {
            openPdf();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCodeStorage);
            } else {
                openPdf();
            }

        }
    }


    /**
     * The reader gets the path from AppUtils.getFilePath for fileCodeName; the name under which
     * the file is saved comes from createFilePathByUserId with ".pdf" appended.
     */
    private void openPdf() {
        Intent intent = new Intent(context, PdfFlipActivity.class);
        intent.putExtra("URL", AppUtils.getFilePath(null, fileCodeName));
        intent.putExtra("fileName", fileCodeName);
        // content is set only after loadData succeeds; a downloaded file opens without its title.
        if (content != null) {
            intent.putExtra("cName", content.getTitle());
        }
        startActivity(intent);
    }

    private void getUrlAndFilePath() {
        // Only the first entry of getFilesPath is downloaded. An empty list, or no details loaded,
        // shows the no-content toast.
        if (content != null && content.getFilesPath().size() != 0) {
            String url = AppUtils.getDownloadUrl(content.getFilesPath().get(0), context);
            // The file is named after fileCodeName with ".pdf" added, which ties it to the key
            // checked by checkExistingFile.
            String filePath = AppUtils.createFilePathByUserId(null, fileCodeName) + ".pdf";

            addDownloadTask(filePath, url);

        } else {
            Toast.makeText(context, getResources().getString(R.string.alert_no_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the download and registers it in StoreAsyncList. A task is found there by its key,
     * and the next onResume reattaches the listener.
     */
    private void addDownloadTask(String filePath, String urlDownload) {
        AsyncDownloadTask task = new AsyncDownloadTask(activity, filePath, urlDownload);
        // The download request carries the user's token in a "token" header.
        task.setHeader("token", AppUtils.getUserProfile(context).getToken());
        task.setListener(onDownloadListener);
        // The thread pool executor lets this download run alongside other AsyncTasks instead of
        // waiting behind them on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        // Registration happens after execution starts, under the same key that isDownloading and
        // the listener use.
        StoreAsyncList store = StoreAsyncList.getInstance();
        store.putObject(fileCodeName, task);
    }

    /**
     * A download counts as running while its key is in StoreAsyncList.
     */
    private boolean isDownloading() {
        StoreAsyncList store = StoreAsyncList.getInstance();
        return store.containsKey(fileCodeName);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so a download finished or started while the user was
        // away shows the right buttons.
        checkExistingFileAndLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the banner loop so the Runnable no longer moves the pager of a destroyed screen.
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns true only when both read and write external storage permissions are granted.
     */
    public static boolean checkPermissionStorage(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Continues the action of whichever button asked once the user answers the permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RequestPermissionCodeStorage:
                // Only the first grant result is checked. On grant, a file already downloaded is
                // opened, as the Open button offers; otherwise the download flow starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (AppUtils.checkExistingFile(null, fileCodeName)) {
                        openPdf();
                    } else {
                        getUrlAndFilePath();
                    }
                } else {
                    // Denial, or an empty result when the request was cancelled, shows the generic
                    // error toast.
                    Toast.makeText(activity, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
