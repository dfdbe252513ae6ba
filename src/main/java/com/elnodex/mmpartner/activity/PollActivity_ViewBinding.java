/*
 * Connects PollActivity's annotated fields and its close button to the views in its layout. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor looks up each view by id, casts it to the field's type and assigns it, then wires
 * btn_close to closeDialog. unbind reverses this, nulling every field and detaching the stored
 * listener view.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class PollActivity_ViewBinding implements Unbinder {
  private PollActivity target;

  private View view2131230793;

  @UiThread
  public PollActivity_ViewBinding(PollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PollActivity_ViewBinding(final PollActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type fails here, and the quoted
    // description names the field.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", FrameLayout.class);
    target.txt_dia_title = Utils.findRequiredViewAsType(source, R.id.txt_dia_title, "field 'txt_dia_title'", MyNoHLTextView.class);
    target.txt_dia_message = Utils.findRequiredViewAsType(source, R.id.txt_dia_message, "field 'txt_dia_message'", MyNoHLTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDialog'");
    // Kept so that unbind can later detach the click listener from this view.
    view2131230793 = view;
    // The debouncing listener drops rapid repeat taps, then calls closeDialog on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PollActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.progressBar = null;
    target.dummy = null;
    target.recyclerView = null;
    target.dialog = null;
    target.txt_dia_title = null;
    target.txt_dia_message = null;

    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
