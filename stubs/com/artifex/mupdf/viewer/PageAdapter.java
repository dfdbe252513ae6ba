// Stand-in for MuPDF's com.artifex.mupdf.viewer.PageAdapter (the MuPDF viewer library is not served).
// Each page is an ImageView holding the core's placeholder drawing of the page.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PageAdapter extends BaseAdapter {
    private final Context mContext;
    private final MuPDFCore mCore;

    public PageAdapter(Context c, MuPDFCore core) {
        mContext = c;
        mCore = core;
    }

    public int getCount() {
        return mCore.countPages();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView pageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // drawn at twice the page size in points (144 dpi)
        PointF size = mCore.getPageSize(position);
        pageView.setImageBitmap(mCore.drawPage(position, (int) (size.x * 2), (int) (size.y * 2)));
        return pageView;
    }
}
