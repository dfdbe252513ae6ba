/*
 * Shows each Banner as a full-width page of a ViewPager, one inflated image view per banner.
 * instantiateItem loads the banner image with Picasso from a URL built by AppUtils, or shows a
 * bundled default image, and attaches a tap handler. A tap either passes the banner to the
 * OnPopupShowListener given at construction or opens the banner's URL with an ACTION_VIEW intent.
 * The banner list is read by position on every call, including at tap time.
 */
package com.elnodex.mmpartner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.model.content.Banner;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.util.ScreenUtils;

import java.util.ArrayList;

public class ViewPagerHomeAdAdapter extends PagerAdapter {

    // Declare Variables

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The adapter keeps the caller's list reference. getCount, instantiateItem and each click
     * handler index into it directly.
     */
    private ArrayList<Banner> bannerModels;
    private ScreenUtils screenUtils;
    private Activity activity;

    /**
     * A tap on a banner flagged as a pop-up calls this listener with no null check, so it must be
     * set for such banners.
     */
    private OnPopupShowListener onPopupShowListener;


    public ViewPagerHomeAdAdapter(ArrayList<Banner> bannerModels, Activity activity, OnPopupShowListener onPopupShowListener ) {
        this.bannerModels = bannerModels;
        this.activity = activity;

        this.screenUtils = new ScreenUtils(activity);

        this.onPopupShowListener = onPopupShowListener;
    }

    @Override
    public int getCount() {
        return bannerModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by the root view that instantiateItem returns, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public float getPageWidth(int position)
    {
        // A width of 1f makes each page fill the pager, so exactly one banner shows at a time.
        return (1f);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The context is taken again from the container on each call. The click handler later uses
        // it to start the intent.
        context = container.getContext();
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        View itemView = mLayoutInflater.inflate(R.layout.item_ad_home, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);

        // setting image.
        if (bannerModels.get(position).getImageBanner() == null || bannerModels.get(position).getImageBanner().isEmpty())
        {
            // A banner whose image field is null or "" gets the default image and no network load.
            imageView.setImageResource(R.mipmap.news_df);
        }
        else
        {
            // The placeholder shows until the remote image arrives, so recycled or slow pages
            // never show a blank view.
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(bannerModels.get(position).getImageBanner(), context))
                    .placeholder(R.mipmap.news_df)
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up flag takes priority. A banner that has both the flag and a URL goes
                // to the listener, and no link is opened.
                if (bannerModels.get(position).isPopUp())
                {
                    onPopupShowListener.onPopUpshow(bannerModels.get(position));
                }
                else
                {
                    // An empty or null URL means there is nothing to open, so the tap does nothing.
                    if(!TextUtils.isEmpty(bannerModels.get(position).getUrl()))
                    {
                        try {
                            String url = bannerModels.get(position).getUrl();
                            // ACTION_VIEW with the parsed URI lets the system pick an app able to
                            // open the link.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            context.startActivity(i);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

        // Add the item view to the ViewPager
        container.addView(itemView);

        // This returned root view is the object that isViewFromObject compares and that
        // destroyItem receives.
        return itemView;
    }

    /**
     * The cast needs the root of item_ad_home to be a RelativeLayout; any other root type throws
     * ClassCastException here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the item view from the ViewPager
        container.removeView((RelativeLayout) object);
    }

}
