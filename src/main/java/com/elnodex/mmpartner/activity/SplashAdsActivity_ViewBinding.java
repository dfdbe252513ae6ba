package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;

/**
 * Binds SplashAdsActivity's ad image and the skip button's click; unbind() may run only once.
 */
public class SplashAdsActivity_ViewBinding implements Unbinder {
  private SplashAdsActivity target;

  /**
   * Kept so unbind can detach the skip listener.
   */
  private View btnSkipView;

  @UiThread
  public SplashAdsActivity_ViewBinding(SplashAdsActivity target) {
    // Looks the views up from the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAdsActivity_ViewBinding(final SplashAdsActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view is not an ImageView.
    target.img_ads = Utils.findRequiredViewAsType(source, R.id.img_ads, "field 'img_ads'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'skip'");
    btnSkipView = view;
    // Debouncing keeps a double tap from starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_ads = null;

    // The listener holds target, so removing it stops a skip call reaching the activity after
    // unbind.
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
