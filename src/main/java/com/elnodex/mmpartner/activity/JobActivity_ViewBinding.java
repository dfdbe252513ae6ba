/*
 * Links JobActivity's fields and its two mode-button clicks to the layout and releases them in
 * unbind. The constructor finds the root layout, both mode buttons and the progress overlay by id
 * and stores them in the activity's fields. It also sets debounced listeners that call
 * switchModeLocation and switchModeList. unbind nulls the four fields, removes both listeners and
 * throws if the bindings were already cleared.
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

public class JobActivity_ViewBinding implements Unbinder {
  private JobActivity target;

  private View btnModeLocationView;

  private View btnModeListView;

  @UiThread
  public JobActivity_ViewBinding(JobActivity target) {
    // Looks up every view under the decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobActivity_ViewBinding(final JobActivity target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_mode_location, "field 'btn_mode_location' and method 'switchModeLocation'");
    // castView checks that the found view is a RelativeLayout before it goes into the field. The
    // same view is kept here so unbind can remove its listener.
    target.btn_mode_location = Utils.castView(view, R.id.btn_mode_location, "field 'btn_mode_location'", RelativeLayout.class);
    btnModeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchModeLocation();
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
    // Each lookup is independent, so their order only decides which missing id gets reported
    // first.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.btn_mode_location = null;
    target.btn_mode_list = null;
    target.progressBar = null;

    // Dropping the listeners breaks the views' reference to the activity held by the anonymous
    // click classes.
    btnModeLocationView.setOnClickListener(null);
    btnModeLocationView = null;
    btnModeListView.setOnClickListener(null);
    btnModeListView = null;
  }
}
