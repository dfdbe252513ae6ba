/*
 * Connects PopupHomeActivity's annotated fields and its two click handlers to the views in its
 * layout. The two-argument constructor finds each required view by id, casts it and assigns it. It
 * then attaches debouncing listeners that call checkClick for llcheck and gotoMain for btn_main.
 * The one-argument form searches from the window's decor view. unbind nulls every field and
 * detaches both listeners, so the activity must not use those views afterwards.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class PopupHomeActivity_ViewBinding implements Unbinder {
  private PopupHomeActivity target;

  /**
   * Holds the llcheck view so unbind can remove its listener; view2131230831 does the same for
   * btn_main.
   */
  private View view2131231127;

  private View view2131230831;

  @UiThread
  public PopupHomeActivity_ViewBinding(PopupHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupHomeActivity_ViewBinding(final PopupHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each view is required: a missing view or a mismatched type fails here, and the quoted
    // description names the field.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llcheck, "method 'checkClick'");
    view2131231127 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to checkClick, so one tap
    // flips the checkbox once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main, "method 'gotoMain'");
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupHomeActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.progressBar = null;
    target.txt_title = null;
    target.txt_detail = null;
    target.img_cover = null;
    target.img_check = null;

    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
