/*
 * Connects BookFragment's annotated fields and click handlers to views in its inflated layout. The
 * constructor looks up each required view by id and assigns it to the fragment, then wires
 * img_sort and btn_search to sort() and search() through debouncing click listeners. unbind undoes
 * this by nulling the fragment's view fields and removing both listeners. It may run once; a
 * second call throws.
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

public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  /**
   * Holds the clickable views so unbind can detach their listeners.
   */
  private View view2131231084;

  private View view2131230868;

  @UiThread
  public BookFragment_ViewBinding(final BookFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", MyEditNoHTextView.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    view = Utils.findRequiredView(source, R.id.img_sort, "method 'sort'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    view2131230868 = view;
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
    BookFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_search = null;
    target.swipe_container = null;
    target.dummy = null;
    target.progressBar = null;

    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
  }
}
