/*
 * Connects the five view fields of EventFragment to views found by id in the inflated layout and
 * clears them again on unbind. The constructor runs when ButterKnife.bind is called in
 * onCreateView.
 */
package com.elnodex.mmpartner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tyczj.extendedcalendarview.ExtendedCalendarView;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  @UiThread
  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", ExtendedCalendarView.class);
    target.lllist = Utils.findRequiredViewAsType(source, R.id.lllist, "field 'lllist'", LinearLayout.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", MyNoHLTextView.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", MyNoHLTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
    target.lllist = null;
    target.txt_date = null;
    target.txt_count = null;
    target.progressBar = null;
  }
}
