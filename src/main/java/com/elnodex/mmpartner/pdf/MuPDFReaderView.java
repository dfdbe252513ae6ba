package com.elnodex.mmpartner.pdf;

import android.content.Context;
import android.view.MotionEvent;

import com.artifex.mupdf.viewer.ReaderView;

/**
 * The book's page view. Each page it moves to is passed to the listener for the bookmark mark and
 * the page strip; a tap near the left or right edge turns the page, a tap elsewhere asks the
 * listener to show or hide the menus.
 */
public class MuPDFReaderView extends ReaderView {
	// the outer fifth of each side turns the page
	private static final int TAP_PAGE_MARGIN = 5;
	private CurlPageChangeListener pageChangeListener;

	public MuPDFReaderView(Context context) {
		super(context);
	}

	public void setPageChangeListener(CurlPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	@Override
	protected void onMoveToChild(int i) {
		if (pageChangeListener != null) {
			pageChangeListener.onBookmarkCheck(i);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// With a 1000 px wide view the margin is 200: a tap left of x 200 goes back, right of 800
		// goes forward.
		int margin = getWidth() / TAP_PAGE_MARGIN;
		if (e.getX() < margin) {
			moveToPrevious();
		} else if (e.getX() > getWidth() - margin) {
			moveToNext();
		} else if (pageChangeListener != null) {
			pageChangeListener.onMenuCall();
		}
		// Always true: the tap counts as handled whichever branch ran.
		return true;
	}
}
