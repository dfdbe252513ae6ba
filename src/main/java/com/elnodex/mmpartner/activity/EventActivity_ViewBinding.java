/*
 * Connects EventActivity's view fields and its two mode-button clicks to the inflated layout, and
 * releases them later. The constructor looks up each required view by id, stores it in the
 * activity's fields, and attaches listeners that call switchModeGrid and switchModeList. unbind
 * clears those fields and listeners, and it works only once.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  private View btnModeGridView;

  private View btnModeListView;

  @UiThread
  public EventActivity_ViewBinding(EventActivity target) {
    // Uses the window's decor view as the root for every lookup, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventActivity_ViewBinding(final EventActivity target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    // The button is found once as a plain View. The same object is cast into the activity field
    // and also kept here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_mode_grid, "field 'btn_mode_grid' and method 'switchModeGrid'");
    target.btn_mode_grid = Utils.castView(view, R.id.btn_mode_grid, "field 'btn_mode_grid'", MyNoHLTextView.class);
    btnModeGridView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first one has
    // been handled, so a quick double tap does not reload the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchModeGrid();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mode_list, "field 'btn_mode_list' and method 'switchModeList'");
    target.btn_mode_list = Utils.castView(view, R.id.btn_mode_list, "field 'btn_mode_list'", MyNoHLTextView.class);
    btnModeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchModeList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.txt_title = null;
    target.progressBar = null;
    target.btn_mode_grid = null;
    target.btn_mode_list = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the views
    // stop holding it after unbinding.
    btnModeGridView.setOnClickListener(null);
    btnModeGridView = null;
    btnModeListView.setOnClickListener(null);
    btnModeListView = null;
  }
}
