/*
 * Binds the views of a notification detail screen to the matching fields of
 * NotificationDescriptionActivity, and wires the popup close button to its closePopup method. The
 * constructor fills every field from the given root view and keeps the close button so unbind can
 * later clear its listener. unbind must be called at most once: it nulls all bound fields,
 * detaches the click listener and drops the activity reference, and a second call throws.
 */
package com.elnodex.mmpartner.activity.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class NotificationDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value is how unbind knows the
   * bindings were already cleared.
   */
  private NotificationDescriptionActivity target;

  /**
   * The close-button view kept only so unbind can remove the click listener that captures the
   * activity.
   */
  private View view2131230849;

  @UiThread
  public NotificationDescriptionActivity_ViewBinding(NotificationDescriptionActivity target) {
    // With no explicit root, the window's decor view is used, so lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDescriptionActivity_ViewBinding(final NotificationDescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // the layout or the view is not of the given type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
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
    target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
    target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
    target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
    target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
    target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    // The close button is looked up as a plain View because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.btn_popup_close, "method 'closePopup'");
    view2131230849 = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap calls closePopup once
    // rather than twice.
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
    NotificationDescriptionActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail on the already-null stored view
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.txt_title = null;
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
    target.llpopup = null;
    target.llblur = null;
    target.img_popup = null;
    target.txt_popup_title = null;
    target.txt_popup_desc = null;
    target.btn_readmore = null;

    // Removing the listener breaks its reference to the activity held through the captured target,
    // so the view no longer keeps the activity alive.
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
