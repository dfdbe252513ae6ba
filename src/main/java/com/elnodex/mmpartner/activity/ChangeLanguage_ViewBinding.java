/*
 * Wires ChangeLanguage to its layout. It binds rootLayout and gives each of the four language
 * buttons a debouncing click listener that calls the matching handler on the activity. The button
 * views are kept in fields so unbind can remove their listeners and drop every reference. unbind
 * may run only once.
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

public class ChangeLanguage_ViewBinding implements Unbinder {
  private ChangeLanguage target;

  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View btnMm1View;
  private View btnMm2View;
  private View btnThView;
  private View btnEnView;

  @UiThread
  public ChangeLanguage_ViewBinding(ChangeLanguage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLanguage_ViewBinding(final ChangeLanguage target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_mm1, "method 'changeLanguageMM1'");
    btnMm1View = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one. This keeps a fast double tap from running a handler, and its refresh, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguageMM1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mm2, "method 'changeLanguageMM2'");
    btnMm2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguageMM2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_th, "method 'changeLanguageTH'");
    btnThView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguageTH();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_en, "method 'changeLanguageEN'");
    btnEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguageEN();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLanguage target = this.target;
    // Clearing target first makes a repeat call throw rather than touch views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;

    btnMm1View.setOnClickListener(null);
    btnMm1View = null;
    btnMm2View.setOnClickListener(null);
    btnMm2View = null;
    btnThView.setOnClickListener(null);
    btnThView = null;
    btnEnView.setOnClickListener(null);
    btnEnView = null;
  }
}
