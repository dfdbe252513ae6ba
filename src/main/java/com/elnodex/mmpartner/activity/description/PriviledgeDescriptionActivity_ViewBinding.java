/*
 * Binds the views of a PriviledgeDescriptionActivity layout into the activity's fields and wires
 * five clickable views to its methods: send to comment, read-more detail to gotoReadmoreDetail,
 * Facebook live to gotoFacebookLive, share to share, and popup close to closePopup. Every lookup
 * is required, so a missing id or a view of the wrong class throws during construction. unbind
 * undoes the whole binding: it clears the fields, detaches the listeners and can run only once per
 * instance.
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

public class PriviledgeDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, and also the "still bound" flag: unbind sets it to null, and a second
   * unbind fails on that null.
   */
  private PriviledgeDescriptionActivity target;

  /**
   * These five views are kept only so unbind can remove their listeners; share and popup-close
   * have no field on the activity, so this class holds their only reference.
   */
  private View btnSendView;
  private View btnReadmoreDetailView;
  private View btnFacebookLiveView;
  private View btnShareView;
  private View btnPopupCloseView;

  @UiThread
  public PriviledgeDescriptionActivity_ViewBinding(PriviledgeDescriptionActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriviledgeDescriptionActivity_ViewBinding(final PriviledgeDescriptionActivity target,
      View source) {
    this.target = target;

    // A scratch reference reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted description is used in that exception's message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
    target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.txt_comment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txt_comment'", MyEditNoHTextView.class);
    target.txt_comment_cnt = Utils.findRequiredViewAsType(source, R.id.txt_comment_cnt, "field 'txt_comment_cnt'", MyNoHLTextView.class);
    // This view is fetched untyped first because the same view is both cast into the field and
    // given the listener below.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'comment'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", CardView.class);
    btnSendView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's re-enable
    // step has run, so a double tap sends at most one comment.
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
    target.txt_date_c = Utils.findRequiredViewAsType(source, R.id.txt_date_c, "field 'txt_date_c'", MyNoHLTextView.class);
    target.txt_publisher_c = Utils.findRequiredViewAsType(source, R.id.txt_publisher_c, "field 'txt_publisher_c'", MyNoHLTextView.class);
    target.txt_view_c = Utils.findRequiredViewAsType(source, R.id.txt_view_c, "field 'txt_view_c'", MyNoHLTextView.class);
    target.img_author = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'img_author'", ImageView.class);
    target.youtube_container = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'youtube_container'", FrameLayout.class);
    target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
    target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
    target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
    target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
    target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
    // btn_readmore is bound as a field only and gets no listener here; the click handler belongs
    // to btn_readmore_detail just below.
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_readmore_detail, "field 'btn_readmore_detail' and method 'gotoReadmoreDetail'");
    target.btn_readmore_detail = Utils.castView(view, R.id.btn_readmore_detail, "field 'btn_readmore_detail'", MyNoHLTextView.class);
    btnReadmoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReadmoreDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebooklive, "field 'btn_facebooklive' and method 'gotoFacebookLive'");
    target.btn_facebooklive = Utils.castView(view, R.id.btn_facebooklive, "field 'btn_facebooklive'", MyNoHLTextView.class);
    btnFacebookLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFacebookLive();
      }
    });
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", MyNoHLTextView.class);
    // btn_share has no target field; the view is looked up only to attach the share handler.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_popup_close, "method 'closePopup'");
    btnPopupCloseView = view;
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
    // The local copy lets the fields still be cleared after this.target is set to null.
    PriviledgeDescriptionActivity target = this.target;
    // Calling unbind twice reaches this throw, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views, which are no longer
    // valid after unbinding.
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
    target.txt_date_c = null;
    target.txt_publisher_c = null;
    target.txt_view_c = null;
    target.img_author = null;
    target.youtube_container = null;
    target.llpopup = null;
    target.llblur = null;
    target.img_popup = null;
    target.txt_popup_title = null;
    target.txt_popup_desc = null;
    target.btn_readmore = null;
    target.btn_readmore_detail = null;
    target.btn_facebooklive = null;
    target.txt_date = null;

    // The listeners are anonymous classes that capture the activity. Removing them stops the views
    // from keeping the activity reachable after unbind.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnReadmoreDetailView.setOnClickListener(null);
    btnReadmoreDetailView = null;
    btnFacebookLiveView.setOnClickListener(null);
    btnFacebookLiveView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnPopupCloseView.setOnClickListener(null);
    btnPopupCloseView = null;
  }
}
