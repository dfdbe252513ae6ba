/*
 * Connects a BookDescriptionActivity to the views of its layout, wires three click handlers, and
 * undoes both on unbind. The two-argument constructor looks up each view by resource id under a
 * root view and assigns it to the matching field on the activity. It fails fast when a required
 * view is missing or has the wrong type. The one-argument form uses the activity window's decor
 * view as that root. The three views that carry handlers are kept in private fields, so unbind can
 * detach their listeners after it nulls every view field on the activity.
 */
package com.elnodex.mmpartner.activity.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class BookDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private BookDescriptionActivity target;

  /**
   * Holds the btn_open view so unbind can remove its click listener.
   */
  private View view2131230847;

  /**
   * Holds the btn_download view for the same listener cleanup.
   */
  private View view2131230801;

  /**
   * Holds btn_popup_close, which has a click handler but no matching field on the activity, so
   * this is its only reference here.
   */
  private View view2131230849;

  @UiThread
  public BookDescriptionActivity_ViewBinding(BookDescriptionActivity target) {
    // The search starts from the decor view, so every id must already be in the activity's window.
    // That means the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDescriptionActivity_ViewBinding(final BookDescriptionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted field description in its message, if the id is absent or
    // the view is not of the given class. The layout and these declared types must stay in step.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.img_book = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'img_book'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_author = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txt_author'", MyNoHLTextView.class);
    target.txt_publisher = Utils.findRequiredViewAsType(source, R.id.txt_publisher, "field 'txt_publisher'", MyNoHLTextView.class);
    target.txt_category = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txt_category'", MyNoHLTextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", MyNoHLTextView.class);
    target.txt_page = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txt_page'", MyNoHLTextView.class);
    target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", MyNoHLTextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", MyNoHLTextView.class);
    target.youtube_container = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'youtube_container'", FrameLayout.class);
    target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    // Views that have handlers are fetched untyped first, so the same view can be both cast into
    // the field and given a listener. The description names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btn_open' and method 'openBook'");
    target.btn_open = Utils.castView(view, R.id.btn_open, "field 'btn_open'", CardView.class);
    view2131230847 = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap should not
    // start openBook twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'downloadBook'");
    target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", CardView.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadBook();
      }
    });
    target.llprogress = Utils.findRequiredViewAsType(source, R.id.llprogress, "field 'llprogress'", CardView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.text_progress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'text_progress'", MyNoHLTextView.class);
    target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
    target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
    target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
    target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
    target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    // Only the listener is wired here. No activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_popup_close, "method 'closePopup'");
    view2131230849 = view;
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
    BookDescriptionActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of clearing the same fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, and any later use of these
    // fields throws a NullPointerException.
    target.rootLayout = null;
    target.progressBar = null;
    target.img_cover = null;
    target.img_book = null;
    target.txt_title = null;
    target.txt_author = null;
    target.txt_publisher = null;
    target.txt_category = null;
    target.txt_type = null;
    target.txt_page = null;
    target.txt_size = null;
    target.txt_desc = null;
    target.youtube_container = null;
    target.llad1 = null;
    target.ad1 = null;
    target.indicator = null;
    target.btn_open = null;
    target.btn_download = null;
    target.llprogress = null;
    target.progressBar2 = null;
    target.text_progress = null;
    target.llpopup = null;
    target.llblur = null;
    target.img_popup = null;
    target.txt_popup_title = null;
    target.txt_popup_desc = null;
    target.btn_readmore = null;

    // Removing the anonymous listeners drops their hold on the activity before the stored views
    // themselves are released.
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
