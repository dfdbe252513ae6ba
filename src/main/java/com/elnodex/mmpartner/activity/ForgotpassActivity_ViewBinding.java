/*
 * Connects ForgotpassActivity's fields and click handlers to its layout and undoes that in unbind.
 * The constructor finds six required views by id and casts them into the activity's fields. It
 * then attaches debounced listeners so btn_send calls sendEmail and btn_close calls close. The two
 * buttons are kept only here, for listener removal, and are not activity fields. unbind nulls the
 * fields, removes both listeners and throws if it is called a second time.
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

public class ForgotpassActivity_ViewBinding implements Unbinder {
  private ForgotpassActivity target;

  private View btnSendView;

  private View btnCloseView;

  @UiThread
  public ForgotpassActivity_ViewBinding(ForgotpassActivity target) {
    // Resolves every id against the decor view, which requires setContentView to have run, as
    // ForgotpassActivity does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotpassActivity_ViewBinding(final ForgotpassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted description names the field in the error message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.txt_forgot_pass = Utils.findRequiredViewAsType(source, R.id.txt_forgot_pass, "field 'txt_forgot_pass'", MyEditNoHTextView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", FrameLayout.class);
    target.txt_dia_title = Utils.findRequiredViewAsType(source, R.id.txt_dia_title, "field 'txt_dia_title'", MyNoHLTextView.class);
    target.txt_dia_message = Utils.findRequiredViewAsType(source, R.id.txt_dia_message, "field 'txt_dia_message'", MyNoHLTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    // The send button has no activity field, so the view is only found, not cast.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendEmail'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotpassActivity target = this.target;
    // Nulling target right after this check turns any repeat call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.txt_forgot_pass = null;
    target.dialog = null;
    target.txt_dia_title = null;
    target.txt_dia_message = null;
    target.progressBar = null;

    // Removing the listeners ends the views' reference to the activity held by the anonymous click
    // classes.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
