/*
 * Shows each picture URL in a grid cell and opens a full-screen viewer on tap. onBindViewHolder
 * loads the URL, converted by AppUtils.getDownloadUrl, with Picasso, capped at 1024 by 1024 and
 * showing a placeholder until it arrives. It also sets a listener that starts the viewer on
 * picPreview. For the viewer to open on the tapped picture, picPreview must hold the cover at
 * index 0 followed by pictures in the same order.
 */
package com.elnodex.mmpartner.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;

import java.util.List;

/**
 * Picture grid of the detail screens. A tap opens the full-screen viewer over the preview list,
 * which holds the cover first and then these pictures.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolderList> {

    /**
     * Backs the grid and getItemCount.
     */
    private List<String> pictures;
    /**
     * The viewer's list, whose indices are one ahead of pictures.
     */
    private List<String> picPreview;
    private Activity activity;

    public PictureAdapter(List<String> pictures, List<String> picPreview, Activity activity) {
        this.pictures = pictures;
        this.picPreview = picPreview;
        this.activity = activity;
    }

    @Override
    public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picture, parent, false);
        return new ViewHolderList(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolderList v, final int position) {
        // Each bind starts a new Picasso load into the recycled ImageView; Picasso cancels the
        // earlier request for that view.
        Picasso.with(activity)
                .load(AppUtils.getDownloadUrl(pictures.get(position), activity))
                .transform(new LimitSizeTransformation(1024, 1024))
                .placeholder(R.mipmap.news_df)
                .into(v.image_view);

        // Each bind replaces the listener left from the view's previous position; for example,
        // tapping the third cell (position 2) opens the viewer at 3.
        v.image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cover sits at index 0 of the preview list, so grid position p is viewer
                // position p + 1.
                new ImageViewer.Builder<>(activity, picPreview)
                        .setFormatter(new ImageViewer.Formatter<String>() {
                            @Override
                            public String format(String customImage) {
                                // Viewer items go through the same URL conversion as the grid.
                                return AppUtils.getDownloadUrl(customImage, activity);
                            }
                        })
                        .setStartPosition(position + 1)
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from pictures alone, so the cover in picPreview gets no cell.
        return pictures.size();
    }

    public class ViewHolderList extends RecyclerView.ViewHolder {
        ImageView image_view;

        public ViewHolderList(View v) {
            super(v);
            image_view = (ImageView) v.findViewById(R.id.image_view);
        }
    }
}
