/*
 * Wires JobFragment's list, search box, progress overlay, empty-state layout and swipe container
 * from its inflated view, and routes taps on the sort and search buttons to the fragment's sort()
 * and search(). The two button views are kept in fields so unbind() can detach their listeners,
 * and unbind() nulls the fragment's fields and throws if it is called a second time.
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

public class JobFragment_ViewBinding implements Unbinder {
  private JobFragment target;

  /**
   * Held only so unbind() can clear this button's click listener.
   */
  private View viewBtnSort;

  private View viewBtnSearch;

  @UiThread
  public JobFragment_ViewBinding(final JobFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this lookup throw at bind time, so a layout
    // change fails here and not later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", MyEditNoHTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sort, "method 'sort'");
    viewBtnSort = view;
    // Debounced listeners drop a second tap that lands right after the first, so one tap does not
    // open two sort dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    // The view variable is reused for the search button, while viewBtnSearch keeps its own
    // reference for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    viewBtnSearch = view;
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
    JobFragment target = this.target;
    // target is nulled on the first call, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_search = null;
    target.progressBar = null;
    target.dummy = null;
    target.swipe_container = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the buttons no
    // longer reach it once unbound.
    viewBtnSort.setOnClickListener(null);
    viewBtnSort = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
