/*
 * Binds the views of a news detail screen into fields of NewsDescriptionActivity and wires five
 * buttons to its handler methods, following ButterKnife's Unbinder contract. The constructor finds
 * each view by resource id under a source view, casts it to the expected type and stores it on the
 * activity. For clickable views it also installs a DebouncingOnClickListener that calls the
 * matching activity method, and keeps the view in a field of its own. unbind later uses those
 * fields to detach the listeners. Construction must follow the activity's layout being set, and
 * unbind may run only once.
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

public class NewsDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterward marks the bindings as cleared, so a second
   * unbind throws.
   */
  private NewsDescriptionActivity target;

  /**
   * Kept only so unbind can detach listeners. btn_share and btn_popup_close have no field on the
   * activity, so these references are the only handle on them.
   */
  private View btnSendView;
  private View btnReadmoreDetailView;
  private View btnFacebookliveView;
  private View btnShareView;

  private View btnPopupCloseView;

  @UiThread
  public NewsDescriptionActivity_ViewBinding(NewsDescriptionActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // window hierarchy; calling this before the layout is set makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDescriptionActivity_ViewBinding(final NewsDescriptionActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException when the id is missing or the view
    // has another type, and the description string names the field in that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
    target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.recyclerView_image = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerView_image'", RecyclerView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);

    target.llcomment = Utils.findRequiredViewAsType(source, R.id.llcomment, "field 'llcomment'", LinearLayout.class);
    target.txt_comment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txt_comment'", MyEditNoHTextView.class);
    target.txt_comment_cnt = Utils.findRequiredViewAsType(source, R.id.txt_comment_cnt, "field 'txt_comment_cnt'", MyNoHLTextView.class);
    // Found as a plain View first so the same reference can be cast into the field and also
    // receive the listener; the description names both the field and the method, so a failure
    // points at either.
    View view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'comment'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", CardView.class);
    btnSendView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls comment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    target.recyclerView_comment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerView_comment'", RecyclerView.class);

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
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    // Same pattern as btn_send: one lookup serves the typed field, the click handler and the
    // reference kept for unbind.
    View view2 = Utils.findRequiredView(source, R.id.btn_readmore_detail, "field 'btn_readmore_detail' and method 'gotoReadmoreDetail'");
    target.btn_readmore_detail = Utils.castView(view2, R.id.btn_readmore_detail, "field 'btn_readmore_detail'", MyNoHLTextView.class);
    btnReadmoreDetailView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReadmoreDetail();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.btn_facebooklive, "field 'btn_facebooklive' and method 'gotoFacebookLive'");
    target.btn_facebooklive = Utils.castView(view3, R.id.btn_facebooklive, "field 'btn_facebooklive'", MyNoHLTextView.class);
    btnFacebookliveView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFacebookLive();
      }
    });
    // Reuses the local view variable; share has no activity field, so only the click listener is
    // bound and btnShareView keeps the reference.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // Like share, closePopup is bound by method only, so the popup close button is never stored on
    // the activity.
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
    // Copies the field to a local before nulling it, so the rest of the method can still reach the
    // activity's fields after the cleared state is recorded.
    NewsDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned on the activity, so it no longer holds references
    // to the views after unbind.
    target.progressBar = null;
    target.txt_title = null;
    target.txt_detail = null;
    target.llad1 = null;
    target.ad1 = null;
    target.indicator = null;
    target.recyclerView_image = null;
    target.img_cover = null;
    target.llcomment = null;
    target.txt_comment = null;
    target.txt_comment_cnt = null;
    target.btn_send = null;
    target.recyclerView_comment = null;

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

    // Removes the listeners as well as dropping the references, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the views.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnReadmoreDetailView.setOnClickListener(null);
    btnReadmoreDetailView = null;
    btnFacebookliveView.setOnClickListener(null);
    btnFacebookliveView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnPopupCloseView.setOnClickListener(null);
    btnPopupCloseView = null;
  }
}
