/*
 * Connects SOSDetailActivity's seven view fields to its layout and releases them again. The
 * constructor fills each field with a type-checked lookup from the source view and sets no click
 * listeners. unbind nulls the stored target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.elnodex.mmpartner.activity.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

/**
 * Binds SOSDetailActivity's views by id; unbind clears them and may be called only once.
 */
public class SOSDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind.
   */
  private SOSDetailActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set.
   */
  @UiThread
  public SOSDetailActivity_ViewBinding(SOSDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose tree holds all seven ids.
   */
  @UiThread
  public SOSDetailActivity_ViewBinding(SOSDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or of another type, so the layout must contain all
    // seven views.
    target.img_cate = Utils.findRequiredViewAsType(source, R.id.img_cate, "field 'img_cate'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target first makes a repeated call hit the throw.
    SOSDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cate = null;
    target.txt_title = null;
    target.recyclerView = null;
    target.dummy = null;
    target.swipe_container = null;
    target.progressBar = null;
    target.rootLayout = null;
  }
}
