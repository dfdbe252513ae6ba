/*
 * Connects SOSActivity's annotated fields and its call button to the views of a layout. The
 * constructor looks up each required view by id, casts it, and routes clicks on img_call to
 * gotoCallCenter; unbind reverses all of this.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;

public class SOSActivity_ViewBinding implements Unbinder {
  private SOSActivity target;

  private View viewImgCall;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public SOSActivity_ViewBinding(SOSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SOSActivity_ViewBinding(final SOSActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    view = Utils.findRequiredView(source, R.id.img_call, "method 'gotoCallCenter'");
    viewImgCall = view;
    // The debouncing listener ignores repeat clicks until it is re-enabled on the next pass of the
    // main thread, so a quick double tap calls gotoCallCenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCallCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
    target.dummy = null;
    target.progressBar = null;

    // The listener is removed because it holds a reference to the activity.
    viewImgCall.setOnClickListener(null);
    viewImgCall = null;
  }
}
