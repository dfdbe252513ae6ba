/*
 * Wires a LoginActivity to its layout. The constructor finds four views and stores them in the
 * activity's fields. It then finds seven clickable views and gives each one a
 * DebouncingOnClickListener that calls one activity method. Each clickable view is kept in a field
 * so that unbind can detach its listener later. unbind clears the activity's view fields and every
 * listener, and a second call throws.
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
import com.elnodex.mmpartner.widget.MyEditNoHTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind detects a
   * repeated call.
   */
  private LoginActivity target;

  /**
   * This and the six view fields below each hold one clicked view, set once in the constructor and
   * nulled in unbind after its listener is removed.
   */
  private View view2131231074;

  private View view2131230827;

  private View view2131230864;

  private View view2131230806;

  private View view2131230810;

  private View view2131230824;

  private View view2131230807;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so every view looked up below must already be in the
    // activity's content; call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not of the given class, instead of leaving the field null.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.txt_user = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'txt_user'", MyEditNoHTextView.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", MyEditNoHTextView.class);
    view = Utils.findRequiredView(source, R.id.img_pass, "method 'showHidePassword'");
    view2131231074 = view;
    // The debouncing listener drops repeated taps that come in before the current click is
    // handled, so a fast double tap calls showHidePassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'gotoRegister'");
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fb, "method 'loginFacebook'");
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'loginGoogle'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_line, "method 'loginLine'");
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot, "method 'forgotPass'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Copying target to a local and nulling the field first makes any second unbind fail here
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.rootLayout = null;
    target.txt_user = null;
    target.txt_password = null;

    // Listeners are removed as well as the view references, because each anonymous listener
    // captures the activity and would keep it reachable through its view.
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
