/*
 * Binds page thumbnails and their numbers for a RecyclerView. Without a page list, each adapter
 * position is a page of the book. With a list, each position is mapped through that list. A tap
 * hands both the tapped row and the page index to the context, which serves as the listener.
 */
package com.elnodex.mmpartner.pdf;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdf.viewer.MuPDFCore;
import com.elnodex.mmpartner.R;

import java.util.ArrayList;

/**
 * Page thumbnails with their numbers, in the given item layout: every page of the book, or only
 * the given pages (the bookmarks). The context must be the IOnPageChangeListener that a tapped
 * page is handed to.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> {
	private static final int THUMB_WIDTH = 200;
	private MuPDFCore core;
	private Context context;
	private int layout;
	private ArrayList<Integer> pages;
	private IOnPageChangeListener listener;

	public SimpleAdapter(MuPDFCore core, Context context, int layout) {
		this(core, context, layout, null);
	}

	public SimpleAdapter(MuPDFCore core, Context context, int layout, ArrayList<Integer> pages) {
		this.core = core;
		this.context = context;
		this.layout = layout;
		this.pages = pages;
		// The context must implement IOnPageChangeListener, or this cast throws
		// ClassCastException.
		this.listener = (IOnPageChangeListener) context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(layout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// With pages [4, 9], position 1 draws page 9; without a list, position 1 is page 1.
		final int page = pages != null ? pages.get(position) : position;
		PointF size = core.getPageSize(page);
		// The height keeps the page's ratio: a 600 by 800 page gives 200 * 800 / 600 = 266.67,
		// cast down to 266.
		holder.img_thumb.setImageBitmap(core.drawPage(page, THUMB_WIDTH, (int) (THUMB_WIDTH * size.y / size.x)));
		// Page indexes count from 0, so page 0 is labelled "1".
		holder.txt_page_number.setText("" + (page + 1));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is read when the tap happens, and in the bookmark list it differs from
				// the page handed to changeTo.
				listener.onItemClick(holder.getAdapterPosition());
				listener.changeTo(page);
			}
		});
	}

	@Override
	public int getItemCount() {
		// The count must match the mapping in onBindViewHolder: the list's size, or else every
		// page of the book.
		return pages != null ? pages.size() : core.countPages();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView img_thumb;
		TextView txt_page_number;

		ViewHolder(View itemView) {
			super(itemView);
			img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
			txt_page_number = (TextView) itemView.findViewById(R.id.txt_page_number);
		}
	}
}
