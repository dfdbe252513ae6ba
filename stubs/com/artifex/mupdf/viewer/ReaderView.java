// Stand-in for MuPDF's com.artifex.mupdf.viewer.ReaderView (the MuPDF viewer library is not served).
// Shows the adapter's view of one page at a time, filling the reader; a sideways fling turns the
// page. Subclasses hear of page moves through onMoveToChild and of taps through onSingleTapUp.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ReaderView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener {
    private final GestureDetector mGestureDetector;
    private Adapter mAdapter;
    private int mCurrent;
    private View mChild;

    public ReaderView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, this);
    }

    public int getDisplayedViewIndex() {
        return mCurrent;
    }

    public void setDisplayedViewIndex(int i) {
        if (mAdapter != null && 0 <= i && i < mAdapter.getCount()) {
            mCurrent = i;
            onMoveToChild(i);
            resetupChildren();
        }
    }

    public void moveToNext() {
        setDisplayedViewIndex(mCurrent + 1);
    }

    public void moveToPrevious() {
        setDisplayedViewIndex(mCurrent - 1);
    }

    // Takes the displayed page's view from the adapter again.
    public void resetupChildren() {
        removeAllViewsInLayout();
        mChild = null;
        if (mAdapter != null && mCurrent < mAdapter.getCount()) {
            mChild = mAdapter.getView(mCurrent, null, this);
            addViewInLayout(mChild, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
        invalidate();
    }

    public View getDisplayedView() {
        return mChild;
    }

    protected void onMoveToChild(int i) {
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        resetupChildren();
    }

    @Override
    public View getSelectedView() {
        return mChild;
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mChild != null) {
            mChild.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mChild != null) {
            mChild.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX < 0) {
                moveToNext();
            } else {
                moveToPrevious();
            }
        }
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Scrolling is ignored in this stub, so a drag neither pans nor turns the page; MuPDF's
     * ReaderView pans the page under the finger and also zooms on a pinch.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
