/*
 * Fills ComplainStatusActivity's five bound view fields from its layout when ButterKnife.bind runs
 * in onCreate, and clears them again in unbind. No click listeners are set here, so unbind only
 * nulls the fields and the target, and it can run once.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.CustomSwipeToRefresh;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;

public class ComplainStatusActivity_ViewBinding implements Unbinder {
  private ComplainStatusActivity target;

  @UiThread
  public ComplainStatusActivity_ViewBinding(ComplainStatusActivity target) {
    // Searches from the window's decor view, which holds the activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainStatusActivity_ViewBinding(ComplainStatusActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout lacking one
    // of these ids fails at bind time.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", CustomSwipeToRefresh.class);
    target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainStatusActivity target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
    target.swipe_container = null;
    target.dummy = null;
    target.progressBar = null;
  }
}
