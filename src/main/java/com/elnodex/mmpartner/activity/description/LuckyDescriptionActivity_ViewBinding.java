/*
 * Wires the views of a lucky-description screen into the fields of a LuckyDescriptionActivity and
 * routes taps on three buttons to its register, share and closePopup methods. The constructors do
 * all the lookups in one pass over a root view. unbind later undoes this by clearing every field
 * and detaching the three click listeners. It must be called at most once per binding, and only
 * after the constructor has run.
 */
package com.elnodex.mmpartner.activity.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class LuckyDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private LuckyDescriptionActivity target;

  /**
   * Kept only so unbind can remove the register listener; the other two View fields do the same
   * for the share and popup-close buttons.
   */
  private View view7f080090;

  private View view7f080098;

  private View view7f080081;

  @UiThread
  public LuckyDescriptionActivity_ViewBinding(LuckyDescriptionActivity target) {
    // Searches the whole window from its decor view, so the layout must already be set on the
    // activity or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyDescriptionActivity_ViewBinding(final LuckyDescriptionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class, and the
    // quoted description names the field in that error, so a layout mismatch fails here rather
    // than later with a null field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_day_left = Utils.findRequiredViewAsType(source, R.id.txt_day_left, "field 'txt_day_left'", MyNoHLTextView.class);
    target.txt_exp_date = Utils.findRequiredViewAsType(source, R.id.txt_exp_date, "field 'txt_exp_date'", MyNoHLTextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
    target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.recyclerView_image = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerView_image'", RecyclerView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_date_c = Utils.findRequiredViewAsType(source, R.id.txt_date_c, "field 'txt_date_c'", MyNoHLTextView.class);
    target.txt_publisher_c = Utils.findRequiredViewAsType(source, R.id.txt_publisher_c, "field 'txt_publisher_c'", MyNoHLTextView.class);
    target.txt_view_c = Utils.findRequiredViewAsType(source, R.id.txt_view_c, "field 'txt_view_c'", MyNoHLTextView.class);
    target.img_author = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'img_author'", ImageView.class);
    // The register button is fetched once and serves two roles: castView checks it is a
    // FrameLayout for the field, and the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'register'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", FrameLayout.class);
    view7f080090 = view;
    // The debouncing listener drops a second tap that arrives before it re-enables clicks, so
    // register is not triggered twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter rather than this.target, so
        // it keeps calling the activity until the listener is removed in unbind.
        target.register();
      }
    });
    target.img_register = Utils.findRequiredViewAsType(source, R.id.img_register, "field 'img_register'", ImageView.class);
    target.txt_register = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txt_register'", MyNoHLTextView.class);
    target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
    target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
    target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
    target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
    target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    // The share button is bound only for its click handler; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    view7f080098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // The popup close button is likewise bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btn_popup_close, "method 'closePopup'");
    view7f080081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePopup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyDescriptionActivity target = this.target;
    // A second call to unbind fails here instead of silently clearing fields on a binding that has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before the fields are, so even a partly completed unbind is never
    // repeated.
    this.target = null;

    target.progressBar = null;
    target.txt_title = null;
    target.txt_day_left = null;
    target.txt_exp_date = null;
    target.txt_detail = null;
    target.llad1 = null;
    target.ad1 = null;
    target.indicator = null;
    target.recyclerView_image = null;
    target.img_cover = null;
    target.txt_date_c = null;
    target.txt_publisher_c = null;
    target.txt_view_c = null;
    target.img_author = null;
    target.btn_register = null;
    target.img_register = null;
    target.txt_register = null;
    target.llpopup = null;
    target.llblur = null;
    target.img_popup = null;
    target.txt_popup_title = null;
    target.txt_popup_desc = null;
    target.btn_readmore = null;

    // Removing the listeners breaks the link from each button back to the activity that the
    // captured target creates; setting the saved references to null then drops the binding's own
    // hold on the views.
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
    view7f080081.setOnClickListener(null);
    view7f080081 = null;
  }
}
