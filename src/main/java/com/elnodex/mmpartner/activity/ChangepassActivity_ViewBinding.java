/*
 * Binds the views of ChangepassActivity's layout into its fields and hooks the change and close
 * buttons to its changepass and closeDialog methods, using Butter Knife's lookup helpers. The
 * binding constructor needs the activity's content view to be set already, because every lookup
 * here is required. unbind later clears the fields and both click listeners, and it can run only
 * once.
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

public class ChangepassActivity_ViewBinding implements Unbinder {
  private ChangepassActivity target;

  /**
   * Keeps the change button so unbind can remove its click listener.
   */
  private View view2131230790;

  /**
   * Keeps the close button so unbind can remove its click listener.
   */
  private View view2131230793;

  @UiThread
  public ChangepassActivity_ViewBinding(ChangepassActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangepassActivity_ViewBinding(final ChangepassActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the member in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.txt_new_pass = Utils.findRequiredViewAsType(source, R.id.txt_new_pass, "field 'txt_new_pass'", MyEditNoHTextView.class);
    target.txt_new_pass_c = Utils.findRequiredViewAsType(source, R.id.txt_new_pass_c, "field 'txt_new_pass_c'", MyEditNoHTextView.class);
    target.txt_old_pass = Utils.findRequiredViewAsType(source, R.id.txt_old_pass, "field 'txt_old_pass'", MyEditNoHTextView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", FrameLayout.class);
    target.txt_dia_title = Utils.findRequiredViewAsType(source, R.id.txt_dia_title, "field 'txt_dia_title'", MyNoHLTextView.class);
    target.txt_dia_message = Utils.findRequiredViewAsType(source, R.id.txt_dia_message, "field 'txt_dia_message'", MyNoHLTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'changepass'");
    view2131230790 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // changepass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changepass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDialog'");
    view2131230793 = view;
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
    ChangepassActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.txt_new_pass = null;
    target.txt_new_pass_c = null;
    target.txt_old_pass = null;
    target.dialog = null;
    target.txt_dia_title = null;
    target.txt_dia_message = null;
    target.progressBar = null;

    // The listeners are detached so the buttons no longer hold the anonymous listeners, which
    // reference the activity.
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
