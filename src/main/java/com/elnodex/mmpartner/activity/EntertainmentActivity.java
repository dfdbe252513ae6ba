/*
 * Shows the entertainment screen: a category ViewPager with tabs, and an auto-rotating banner
 * strip whose pages open a detail popup. onCreate binds the views, pads the root for the
 * navigation bar, then starts two separate Retrofit calls. getCategory fills categories and builds
 * the pager and tabs through initViewpager and setTabs. loadBanner passes its list to setBanner,
 * which wires the banner adapter, the dot indicator and a Handler loop. Banner taps reach
 * showPopUp through the adapter's listener; closePopup and onBackPressed share isPopupShow to hide
 * the popup, and onDestroy clears the Handler.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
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
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tyczj.extendedcalendarview.ScreenUtils;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.adapter.ViewPagerAdAdapter;
import com.elnodex.mmpartner.adapter.ViewPagerEntertainmentAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.model.content.Banner;
import com.elnodex.mmpartner.model.content.Category;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseCategory;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntertainmentActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener{
    Activity activity;
    private static final String CLASS_NAME = "EntertainmentActivity";

    Context context;
    ScreenUtils screenUtils;
    String keyword = "";
    boolean isInit = false;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_promotion)
    CustomTabLayout tab_promotion;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;


    // Ad no 1
    @BindView(R.id.llad1)
    RelativeLayout llad1;
    @BindView(R.id.ad1)
    ViewPager ad1;
    private ViewPagerAdAdapter ad1Adapter;
    /**
     * Static, so its value is shared by every instance of this activity; it holds the index the
     * next rotation step will show and is reset to 0 by setBanner.
     */
    static int positionAd1;
    TabLayout.OnTabSelectedListener tabSelectedListener;
    private Handler handlerAd1 = new Handler();
    /**
     * Static guard for starting the rotation loop; setBanner sets it to false right before testing
     * it, so each setBanner call with at least one banner posts a new loop.
     */
    private static boolean isHandlerAd1Post;
    @BindView(R.id.indicator)
    DotsIndicator indicator;


    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;
    @BindView(R.id.llblur)
    RelativeLayout llblur;
    @BindView(R.id.img_popup)
    ImageView img_popup;
    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;
    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;
    @BindView(R.id.btn_readmore)
    CardView btn_readmore;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * After a successful load, index 0 is a locally made entry named by R.string.all and the
     * server's categories follow, so tab and page positions line up with indices of this list.
     */
    private ArrayList<Category> categories = new ArrayList<Category>();

    /**
     * Sent both as the category request filter and to the pager adapter.
     */
    String mode = "entertainment";
    /**
     * True while llpopup is visible; closePopup and onBackPressed read it to decide whether a
     * close is needed.
     */
    boolean isPopupShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent);
        ButterKnife.bind(this);
        activity = this;
        context = this;
        // On KitKat and later the window is laid out over the full screen, including the areas
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Bottom margin is added when a nav bar exists or when neither hardware key is present.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (AppUtils.hasNavBar(getResources()) || !hasMenuKey && !hasBackKey) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The bottom margin equals the navigation bar height, so content laid out edge to edge
            // by the flags above still ends above the bar.
            lp.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(lp);
        }

        // Both requests run asynchronously and in parallel; neither waits for the other to finish.
        getCategory();
        loadBanner();
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Requests the categories for mode with the stored user token, showing progressBar until
     * either a response or a failure arrives.
     */
    private void getCategory(){
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getUserProfile(context).getToken();
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseCategory> call = apiService.getCategory(token,mode);
        call.enqueue(new Callback<ResponseCategory>() {
            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                progressBar.setVisibility(View.GONE);
                if(null!=response.body()){
                    // A code equal to the success string regardless of case counts as success;
                    // only an exact match rebuilds the list, while a match that differs only in
                    // case shows the server's message instead.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))){
                        if (!response.body().getCode().equals(getString(R.string.api_success))){
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }else{
                            // Clearing first keeps a repeated load from stacking a second 'all'
                            // entry and duplicate categories.
                            categories.clear();
                            Category cat = new Category();
                            cat.setCategoryName(getResources().getString(R.string.all));
                            categories.add(cat);
                            categories.addAll(response.body().getData());
                            // Called only after categories is filled, since the adapter and
                            // setTabs read it by index.
                            initViewpager();
                        }
                    }else{
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // With no body, the error body is parsed as JSON. A code of no_user_found,
                    // either of two fixed message texts, or the R.string.vip_expire text ends the
                    // session through AppUtils.sessionTimeOut with the server's message. Any other
                    // JSON gives a generic toast, and a parse failure or a missing error body
                    // falls into the catch with the same toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        }else{
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseCategory> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The toast is wrapped so that an exception thrown while showing it is only
                // printed.
                try{
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps up to 3 pages on each side of the current one alive, so with four categories every
     * page stays created. setupWithViewPager must run before setTabs, which reads the tabs it
     * creates through getTabAt.
     */
    private void initViewpager(){
        ViewPagerEntertainmentAdapter adapter = new ViewPagerEntertainmentAdapter(getSupportFragmentManager(), categories,context, mode);
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(3);
        tab_promotion.setupWithViewPager(viewpager);
        setTabs();
    }

    private void setTabs(){
        // Tab 0, the 'all' entry, uses its own layout and starts bold and green because it is the
        // page shown first.
        LinearLayout tabOne = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        MyNoHLTextView tabTextOne = (MyNoHLTextView)tabOne.findViewById(R.id.txt_tab);
        tabTextOne.setText(categories.get(0).getCategoryName());
        Typeface typeface = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font_en_light));
        tabTextOne.setTypeface(typeface, Typeface.BOLD);
        tabTextOne.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
        tab_promotion.getTabAt(0).setCustomView(tabOne);

        // Starting at 1 skips the entry styled above; when the list holds only the 'all' entry,
        // the loop does nothing.
        for (int i=1;i<categories.size();i++){
            setTabCat(i);
        }

        // Keeps the tab text in step with selection: the selected tab turns bold green and the one
        // left turns normal white, matching the initial styling. Each callback casts the custom
        // view's txt_tab, so every tab needs a custom view; setTabs gives one to indices 0 to
        // size-1 before adding this listener.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                MyNoHLTextView tabTextOne = (MyNoHLTextView) tab.getCustomView().findViewById(R.id.txt_tab);
                Typeface typeface = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font_en_light));
                tabTextOne.setTypeface(typeface, Typeface.BOLD);
                tabTextOne.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                MyNoHLTextView tabTextOne = (MyNoHLTextView) tab.getCustomView().findViewById(R.id.txt_tab);
                Typeface typeface = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font_en_light));
                tabTextOne.setTypeface(typeface, Typeface.NORMAL);
                tabTextOne.setTextColor(ContextCompat.getColor(context, R.color.white));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        tab_promotion.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Gives the tab at pos a custom view from item_tab_ent showing the category's name in white,
     * the unselected look.
     */
    private void setTabCat(int pos){
        LinearLayout tabOne = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab_ent, null);

        MyNoHLTextView txt_Tab = (MyNoHLTextView)tabOne.findViewById(R.id.txt_tab);
        txt_Tab.setTextColor(ContextCompat.getColor(context, R.color.white));
        txt_Tab.setText(categories.get(pos).getCategoryName());

        tab_promotion.getTabAt(pos).setCustomView(tabOne);
    }

    /**
     * Fetches banners with a fixed set of query arguments and the stored token; unlike
     * getCategory, it shows no progress indicator.
     */
    private void loadBanner(){
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        AppUtils.getUserProfile(context);
        Call<ResponseBanner> call = apiService.getBanner(token,
                "1",
                1,
                null,
                5,
                0,
                10);
        call.enqueue(new Callback<ResponseBanner>() {
            @Override
            public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {
                if(null!=response.body()){
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))){
                        // An empty or missing data list hides the whole banner area llad1 rather
                        // than showing an empty pager.
                        if (response.body().getData() != null && response.body().getData().getContent().size()!=0){
                            setBanner(response.body().getData().getContent());
                        }else{
                            llad1.setVisibility(View.GONE);
                        }
                    }else{
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Same error-body handling as in getCategory.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        }else{
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBanner> call, Throwable t) {

                try{
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Resets the rotation state, builds the adapter whose tap callback opens showPopUp for the
     * tapped banner, attaches the indicator, and starts the auto-scroll loop on handlerAd1.
     */
    private void setBanner(ArrayList<Banner> banners){
        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post = false;
        ad1Adapter = new ViewPagerAdAdapter(banners,activity,new OnPopupShowListener() {
            @Override
            public void onPopUpshow(Banner objBanner) {
                showPopUp(objBanner);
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
                // Once a scroll settles, keeps the rotation in step with the page shown, also
                // after a manual swipe, so the next automatic move shows the page after it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionAd1 = ad1.getCurrentItem() + 1;
                }
            }
        });

        indicator.setViewPager(ad1);

        if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
            // Runs at once, then every 4000 ms. Example with 3 banners: it shows pages 0, 1 and 2
            // while positionAd1 grows to 3. The next run finds 3 > 2, jumps back to page 0 and
            // reposts with no delay; that run shows page 0 again and resumes the 4000 ms cycle.
            // Because the idle listener above sets positionAd1 to the current page plus one, a
            // manual swipe to page 1 makes the next step show page 2.
            handlerAd1.post(new Runnable() {
                @Override
                public void run() {
                    if (ad1Adapter!=null) {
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

    /**
     * Bound to btn_popuppage_close; hides the popup only when it is marked as shown.
     */
    @OnClick(R.id.btn_popuppage_close)
    public void closePopup(){
        if (isPopupShow){
            llpopup.setVisibility(View.GONE);
            isPopupShow = false;
        }
    }

    /**
     * Fills and shows the popup for one banner: image, title, HTML description, and a read-more
     * button for the banner's URL.
     */
    private void showPopUp(Banner objBanner){
        final String title = objBanner.getTitle();
        String desc = objBanner.getDescription();
        String imagePopUp = objBanner.getImagePopUp();
        final String url = objBanner.getUrl();
        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);
        // With no popup image nothing is loaded, so img_popup keeps whatever it showed before.
        // Otherwise the image goes through LimitSizeTransformation(1024, 1024), with
        // R.mipmap.news_df shown while it loads.
        if (imagePopUp!=null && !imagePopUp.isEmpty()){
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(imagePopUp,context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);
        }

        txt_popup_title.setText(title);
        // Android N added the flags overload of Html.fromHtml; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_popup_desc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        }else{
            txt_popup_desc.setText(Html.fromHtml(desc));
        }

        // Runs after the HTML text is set, so web addresses in the shown text become tappable
        // links.
        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        // The listener is replaced on each call, so it opens the URL of the banner shown last; a
        // URL that URLUtil rejects shows an error toast instead.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (URLUtil.isValidUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else{
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Back first closes an open popup; only a press with no popup showing finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isPopupShow){
            isPopupShow = false;
            llpopup.setVisibility(View.GONE);
        }else{
            finish();
        }
    }

    /**
     * Removes every pending callback on handlerAd1, which stops the banner rotation loop from
     * running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
