/*
 * Binds JobListFragment's tab bar, pager and progress overlay from its inflated view, and each
 * lookup throws if the id is missing or the view has another type. unbind() nulls those three
 * fields and throws on a second call.
 */
package com.elnodex.mmpartner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;

public class JobListFragment_ViewBinding implements Unbinder {
  private JobListFragment target;

  @UiThread
  public JobListFragment_ViewBinding(JobListFragment target, View source) {
    this.target = target;

    // All three must be bound before onCreateView goes on, because getCategory uses progressBar
    // right away.
    target.tab_promotion = Utils.findRequiredViewAsType(source, R.id.tab_promotion, "field 'tab_promotion'", CustomTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_promotion = null;
    target.viewpager = null;
    target.progressBar = null;
  }
}
