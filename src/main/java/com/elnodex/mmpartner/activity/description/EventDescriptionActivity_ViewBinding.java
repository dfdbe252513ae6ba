/*
 * Binds an EventDescriptionActivity to the views of its layout. The constructor looks up each
 * required view by id, checks its type and writes it into the activity's fields. It also attaches
 * click listeners on five buttons that call activity methods. Those five clicked views are also
 * kept in this object's own fields so that unbind can later detach their listeners and release the
 * activity. Construct it on the UI thread after the layout is inflated, and call unbind at most
 * once.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class EventDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private EventDescriptionActivity target;

  /**
   * Holds the send button as a plain View so unbind can remove its listener even after the
   * activity's typed field has been nulled.
   */
  private View sendButtonView;

  private View readmoreDetailView;

  private View facebookLiveView;

  private View shareView;

  private View closePopupView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public EventDescriptionActivity_ViewBinding(EventDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing or the view has the wrong class. The quoted
   * description string names the field or method that needed it, so the error points to the
   * failing binding.
   */
  @UiThread
  public EventDescriptionActivity_ViewBinding(final EventDescriptionActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
    target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.txt_comment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txt_comment'", MyEditNoHTextView.class);
    target.txt_comment_cnt = Utils.findRequiredViewAsType(source, R.id.txt_comment_cnt, "field 'txt_comment_cnt'", MyNoHLTextView.class);
    // The view is fetched untyped first because it serves both a field binding and a click
    // binding, and the description mentions both uses.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'comment'");
    // The cast is done separately so the same untyped view can be stored below and given a
    // listener.
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", CardView.class);
    sendButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls comment once. The
    // anonymous class captures the final target, which keeps the activity referenced for as long
    // as the listener is attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    target.recyclerView_comment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerView_comment'", RecyclerView.class);
    target.recyclerView_image = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerView_image'", RecyclerView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.llcomment = Utils.findRequiredViewAsType(source, R.id.llcomment, "field 'llcomment'", LinearLayout.class);
    target.youtube_container = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'youtube_container'", FrameLayout.class);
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
    view = Utils.findRequiredView(source, R.id.btn_readmore_detail, "field 'btn_readmore_detail' and method 'gotoReadmoreDetail'");
    target.btn_readmore_detail = Utils.castView(view, R.id.btn_readmore_detail, "field 'btn_readmore_detail'", MyNoHLTextView.class);
    readmoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReadmoreDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebooklive, "field 'btn_facebooklive' and method 'gotoFacebookLive'");
    target.btn_facebooklive = Utils.castView(view, R.id.btn_facebooklive, "field 'btn_facebooklive'", MyNoHLTextView.class);
    facebookLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFacebookLive();
      }
    });
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", MyNoHLTextView.class);
    // The share button binds only a method and no activity field, so this binding's own shareView
    // is its sole reference.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // Like share, the popup close button has no activity field and is reachable only through
    // closePopupView.
    view = Utils.findRequiredView(source, R.id.btn_popup_close, "method 'closePopup'");
    closePopupView = view;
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
    // The target is copied to a local before this.target is nulled so the fields below can still
    // be cleared.
    EventDescriptionActivity target = this.target;
    // A second unbind, or one after the fields were cleared, fails here instead of dereferencing
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity no longer points at destroyed
    // views. The two views bound only to methods have no field to clear.
    target.progressBar = null;
    target.txt_title = null;
    target.txt_detail = null;
    target.llad1 = null;
    target.ad1 = null;
    target.indicator = null;
    target.txt_comment = null;
    target.txt_comment_cnt = null;
    target.btn_send = null;
    target.recyclerView_comment = null;
    target.recyclerView_image = null;
    target.img_cover = null;
    target.llcomment = null;
    target.youtube_container = null;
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
    target.btn_readmore_detail = null;
    target.btn_facebooklive = null;
    target.txt_date = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    readmoreDetailView.setOnClickListener(null);
    readmoreDetailView = null;
    facebookLiveView.setOnClickListener(null);
    facebookLiveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    closePopupView.setOnClickListener(null);
    closePopupView = null;
  }
}
