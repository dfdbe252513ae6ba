/*
 * Connects EntertainmentFragment's annotated fields to views found by id in the inflated layout,
 * and routes clicks on the search button to the fragment's search method. unbind nulls those
 * fields and removes the click listener.
 */
package com.elnodex.mmpartner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;

/**
 * Each lookup fails at once if a required view is missing or has the wrong type, so layout and
 * fields must match.
 */
public class EntertainmentFragment_ViewBinding implements Unbinder {
  private EntertainmentFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view7f080094;

  @UiThread
  public EntertainmentFragment_ViewBinding(final EntertainmentFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", MyEditNoHTextView.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    view7f080094 = view;
    // The debouncing listener ignores rapid repeat clicks before calling search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntertainmentFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_search = null;
    target.swipe_container = null;
    target.dummy = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f080094.setOnClickListener(null);
    view7f080094 = null;
  }
}
