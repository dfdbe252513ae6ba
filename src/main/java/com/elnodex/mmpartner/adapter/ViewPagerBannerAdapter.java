package com.elnodex.mmpartner.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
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

import java.util.ArrayList;

/**
 * Pager of the home screen's top banners, one full-width page per Banner; a tap either hands
 * the banner to the popup listener or opens its URL in an outside viewer.
 */
public class ViewPagerBannerAdapter extends PagerAdapter {

    // Declare Variables
    private ArrayList<Banner> bannerModels;
    private Activity activity;
    private OnPopupShowListener onPopupShowListener;

    public ViewPagerBannerAdapter(ArrayList<Banner> bannerModels, Activity activity, OnPopupShowListener onPopupShowListener) {
        this.bannerModels = bannerModels;
        this.activity = activity;
        this.onPopupShowListener = onPopupShowListener;
    }

    @Override
    public int getCount() {
        return bannerModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_banner, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);

        // A banner without an image shows the placeholder and Picasso is not called.
        if (bannerModels.get(position).getImageBanner() == null || bannerModels.get(position).getImageBanner().isEmpty()) {
            imageView.setImageResource(R.mipmap.news_df);
        } else {
            Picasso.with(activity)
                    .load(AppUtils.getDownloadUrl(bannerModels.get(position).getImageBanner(), activity))
                    .placeholder(R.mipmap.news_df)
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerModels.get(position).isPopUp()) {
                    onPopupShowListener.onPopUpshow(bannerModels.get(position));
                } else if (!bannerModels.get(position).getUrl().equals("")) {
                    // With no app to open the link the tap does nothing.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(bannerModels.get(position).getUrl()));
                        activity.startActivity(i);
                    } catch (Exception e) {

                    }
                }
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
