// Stand-in for ImageViewer of the FrescoImageViewer library (com.stfalcon.frescoimageviewer),
// which no package registry serves. Pictures are loaded with Picasso instead of Fresco.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A full-screen dialog that pages through pictures on black, starting at the given position.
 * Back closes it.
 */
public class ImageViewer<T> {

    /** Turns one item of the list into the address of its picture. */
    public interface Formatter<T> {
        String format(T t);
    }

    private Builder<T> builder;
    private Dialog dialog;

    private ImageViewer(Builder<T> builder) {
        this.builder = builder;
        ViewPager pager = new ViewPager(builder.context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(builder.startPosition);
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
    }

    public void show() {
        dialog.show();
    }

    private String urlAt(int position) {
        T item = builder.images.get(position);
        return builder.formatter != null ? builder.formatter.format(item) : String.valueOf(item);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return builder.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A plain ImageView gives no pinch-to-zoom or swipe-to-dismiss in this stub, unlike
            // FrescoImageViewer, which offers both gestures.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(container.getContext()).load(urlAt(position)).into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static class Builder<T> {
        private Context context;
        private List<T> images;
        private Formatter<T> formatter;
        private int startPosition;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        /** Without a formatter each item's toString() is the address. */
        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder<T> setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public ImageViewer<T> show() {
            ImageViewer<T> viewer = new ImageViewer<>(this);
            viewer.show();
            return viewer;
        }
    }
}
