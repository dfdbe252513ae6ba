/*
 * Loads the event categories and shows them as tabs over a ViewPager. onCreateView binds the views
 * and calls getCategory, which asks the API for the "calendar" categories using the stored user
 * token. On success it puts a local "all" entry first and calls initViewpager. initViewpager
 * builds the pager adapter and links the tab strip to it, then setTabs gives every tab a custom
 * view and a listener that restyles tabs as the selection moves. The categories list is the shared
 * state: the adapter, the tab count and the tab titles all come from it.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.adapter.ViewPagerEventAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.content.Category;
import com.elnodex.mmpartner.model.response.ResponseCategory;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventListFragment extends BaseBusFragment {
    private static final String CLASS_NAME = "EventListFragment";

    @BindView(R.id.tab_promotion)
    CustomTabLayout tab_promotion;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    Activity activity;
    Context context;
    MyPreferenceManager myPreferenceManager;
    /**
     * After a successful load, index 0 always holds the locally built all entry, and the server
     * categories follow in response order.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    int currentPage = 0;
    TabLayout.OnTabSelectedListener tabSelectedListener;

    public static EventListFragment newInstance() {
        return new EventListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain tab_promotion, viewpager and progressBar, because the binding
        // throws when a required view is missing.
        View view = inflater.inflate(R.layout.fragment_calendar_list, container, false);
        ButterKnife.bind(this, view);

        activity = getActivity();
        context = getContext();

        // The request runs on every view creation, so a recreated view fetches the categories
        // again and rebuilds the pager.
        getCategory();
        return view;
    }

    /**
     * The progress overlay is shown before the request is queued and hidden in both callbacks.
     * Each outcome ends in one of three ways: a rebuilt pager, a session timeout through AppUtils,
     * or a toast.
     */
    private void getCategory() {
        Api api = AppUtils.getApiService();
        // If getUserProfile returns null, getToken throws before any request is sent.
        String token = AppUtils.getUserProfile(context).getToken();

        progressBar.setVisibility(View.VISIBLE);
        api.getCategory(token, "calendar").enqueue(new Callback<ResponseCategory>() {
            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                // The reply can arrive after the fragment is detached, when resource lookups throw.
                if (!isAdded()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // The code is first compared with the api_success resource ignoring case, then
                    // compared exactly. A code that matches only when case is ignored therefore
                    // shows the server message instead of loading.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getCode().equals(getString(R.string.api_success))) {
                            // Clearing first keeps a repeated load from duplicating the tabs.
                            categories.clear();

                            // The all entry exists only on the client, and its name is the only
                            // field set.
                            Category allCategory = new Category();
                            allCategory.setCategoryName(getResources().getString(R.string.all));
                            categories.add(allCategory);
                            // For example, two server categories give the list [all, first,
                            // second], which becomes three tabs.
                            categories.addAll(response.body().getData());
                            initViewpager();

                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    try {
                        // For an unsuccessful HTTP status Retrofit leaves body() null, so the
                        // error JSON is read instead. A missing error body or unparsable JSON
                        // throws, and the catch turns that into the generic error toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // Four cases end the session with the server message: the code
                        // no_user_found, two fixed message texts, or a message equal to the
                        // vip_expire resource.
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e2) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCategory> call, Throwable t) {
                // getString throws when the fragment is no longer attached, so the toast sits
                // inside a try.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViewpager() {
        ViewPagerEventAdapter viewPagerAdapter = new ViewPagerEventAdapter(getChildFragmentManager(), categories, context);
        viewpager.setAdapter(viewPagerAdapter);

        // Keeps three pages on each side of the current one alive, so nearby tab pages are not
        // rebuilt when the user swipes between them.
        viewpager.setOffscreenPageLimit(3);

        // setupWithViewPager creates one tab per adapter page. setTabs must run after it, because
        // getTabAt(i) depends on those tabs existing.
        tab_promotion.setupWithViewPager(viewpager);
        setTabs();
    }

    /**
     * Tab 0 gets the selected look (bold light font, green) and every other tab gets black text,
     * which matches the pager starting on page 0.
     */
    private void setTabs() {
        LinearLayout ll0 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        MyNoHLTextView tab_one = ll0.findViewById(R.id.txt_tab);
        tab_one.setText(categories.get(0).getCategoryName());
        Typeface TFURW_L;
        // The font is loaded from assets at the path held in the font_en_light resource, and it is
        // loaded again on each selection change.
        TFURW_L = Typeface.createFromAsset(activity.getAssets(), getResources().getString(R.string.font_en_light));
        tab_one.setTypeface(TFURW_L, Typeface.BOLD);
        tab_one.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
        // getTabAt(0) is non-null here because the all entry guarantees at least one tab.
        tab_promotion.getTabAt(0).setCustomView(ll0);

        // The loop starts at 1 because tab 0 was styled above. For [all, A, B] it styles tabs 1
        // and 2.
        for (int i = 1; i < categories.size(); i++) {
            setTabCat(i);
        }

        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                MyNoHLTextView tab_tf = tab.getCustomView().findViewById(R.id.txt_tab);
                Typeface TFURW_L = null;
                TFURW_L = Typeface.createFromAsset(activity.getAssets(), getResources().getString(R.string.font_en_light));
                tab_tf.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
                tab_tf.setTypeface(TFURW_L, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab keeps the same bold font and only turns black, so colour alone
                // marks the selection.
                MyNoHLTextView tab_tf = tab.getCustomView().findViewById(R.id.txt_tab);
                Typeface TFURW_R = null;
                TFURW_R = Typeface.createFromAsset(activity.getAssets(), getResources().getString(R.string.font_en_light));
                tab_tf.setTypeface(TFURW_R, Typeface.BOLD);
                tab_tf.setTextColor(ContextCompat.getColor(context, R.color.txt_black));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tab_promotion.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * i must be an existing tab index, which the loop in setTabs ensures.
     */
    private void setTabCat(final int i) {
        LinearLayout ll0 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        MyNoHLTextView tab_one = ll0.findViewById(R.id.txt_tab);
        tab_one.setText(categories.get(i).getCategoryName());
        tab_one.setTextColor(ContextCompat.getColor(context, R.color.txt_black));
        tab_promotion.getTabAt(i).setCustomView(ll0);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
