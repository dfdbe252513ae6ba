/*
 * The constructor assigns seven view fields on VIPActivity and attaches debounced listeners that
 * call redeem and closeDialog. It keeps both button views so unbind can detach those listeners and
 * null every field again. target doubles as the bound flag: once unbind has run it is null.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

/**
 * Binds VIPActivity's views and the redeem and dialog-close clicks; unbind() clears them again and
 * may run only once.
 */
public class VIPActivity_ViewBinding implements Unbinder {
  private VIPActivity target;

  /**
   * Both button views are kept only so unbind can remove their click listeners.
   */
  private View btnRedeemView;

  private View btnCloseView;

  @UiThread
  public VIPActivity_ViewBinding(VIPActivity target) {
    // Looks the views up from the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the one-argument constructor passes the window's
   * decor view.
   */
  @UiThread
  public VIPActivity_ViewBinding(final VIPActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.txt_day_left = Utils.findRequiredViewAsType(source, R.id.txt_day_left, "field 'txt_day_left'", MyNoHLTextView.class);
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", MyEditNoHTextView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", FrameLayout.class);
    target.txt_dia_title = Utils.findRequiredViewAsType(source, R.id.txt_dia_title, "field 'txt_dia_title'", MyNoHLTextView.class);
    target.txt_dia_message = Utils.findRequiredViewAsType(source, R.id.txt_dia_message, "field 'txt_dia_message'", MyNoHLTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    // No field is assigned for the button, so the plain View from findRequiredView is enough to
    // hang the click on.
    view = Utils.findRequiredView(source, R.id.btn_redeem, "method 'redeem'");
    btnRedeemView = view;
    // Debouncing keeps a double tap from sending the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeem();
      }
    });
    // The close button gets the same debounced listener, so a quick double tap runs closeDialog
    // only once.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDialog'");
    btnCloseView = view;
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
    // Reading target and then nulling it first makes a second unbind reach the throw instead of
    // clearing twice.
    VIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.txt_day_left = null;
    target.txt_code = null;
    target.dialog = null;
    target.txt_dia_title = null;
    target.txt_dia_message = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous listeners' references to the activity from the
    // button views.
    btnRedeemView.setOnClickListener(null);
    btnRedeemView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
