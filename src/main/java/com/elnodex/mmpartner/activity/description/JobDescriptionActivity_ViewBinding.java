/*
 * Connects JobDescriptionActivity's layout to its view fields and click methods. The constructor
 * looks up each field by id from source, and four views get debounced listeners calling gotoLink,
 * comment, share and closePopup. btn_link and btn_send are both fields and click targets, so each
 * is found once and then cast; btn_share and btn_closepopup are click targets only. unbind clears
 * target first, so a second call throws, then nulls every field and removes the four listeners
 * through the saved views.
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

public class JobDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private JobDescriptionActivity target;

  /**
   * Saved click views, kept only so unbind can remove their listeners; the activity has no fields
   * for btn_share or btn_closepopup.
   */
  private View btnLinkView;
  private View btnSendView;
  private View btnShareView;

  private View btnClosepopupView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * first required lookup throws.
   */
  @UiThread
  public JobDescriptionActivity_ViewBinding(JobDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDescriptionActivity_ViewBinding(final JobDescriptionActivity target, View source) {
    this.target = target;

    // Header views. Each lookup throws, naming the quoted field, if the id is missing or the view
    // has another type.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_contact = Utils.findRequiredViewAsType(source, R.id.txt_contact, "field 'txt_contact'", MyNoHLTextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);

    // Author row: avatar, publisher, date and view count.
    target.img_author = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'img_author'", ImageView.class);
    target.txt_publisher_c = Utils.findRequiredViewAsType(source, R.id.txt_publisher_c, "field 'txt_publisher_c'", MyNoHLTextView.class);
    target.txt_date_c = Utils.findRequiredViewAsType(source, R.id.txt_date_c, "field 'txt_date_c'", MyNoHLTextView.class);
    target.txt_view_c = Utils.findRequiredViewAsType(source, R.id.txt_view_c, "field 'txt_view_c'", MyNoHLTextView.class);
    // One view serves both as the btn_link field and as the gotoLink() click target, so the message
    // names both.
    View view = Utils.findRequiredView(source, R.id.btn_link, "field 'btn_link' and method 'gotoLink'");
    // castView checks the type of the view already found instead of searching the tree a second
    // time.
    target.btn_link = Utils.castView(view, R.id.btn_link, "field 'btn_link'", MyNoHLTextView.class);
    btnLinkView = view;
    // DebouncingOnClickListener drops clicks that come too soon after an accepted one. This keeps
    // a double tap from opening the link twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLink();
      }
    });
    target.recyclerView_image = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerView_image'", RecyclerView.class);

    // Comment section: container, list, input, send button, blur overlay and comment count.
    target.llcomment = Utils.findRequiredViewAsType(source, R.id.llcomment, "field 'llcomment'", LinearLayout.class);
    target.recyclerView_comment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerView_comment'", RecyclerView.class);
    target.txt_comment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txt_comment'", MyEditNoHTextView.class);
    // The send button follows the same find-then-cast steps as btn_link, through its own local
    // view2.
    View view2 = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'comment'");
    target.btn_send = Utils.castView(view2, R.id.btn_send, "field 'btn_send'", CardView.class);
    btnSendView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
    target.txt_comment_cnt = Utils.findRequiredViewAsType(source, R.id.txt_comment_cnt, "field 'txt_comment_cnt'", MyNoHLTextView.class);

    // Popup overlay views; btn_readmore is bound as a field only and gets no listener here, unlike
    // btn_closepopup below.
    target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
    target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
    target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
    target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    target.youtube_container = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'youtube_container'", FrameLayout.class);

    // Ad pager, its dots indicator and the layout that holds them.
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);

    // view is reused for the share button after the link listener is set; btnShareView keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_closepopup, "method 'closePopup'");
    btnClosepopupView = view;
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
    // Taking and nulling target before clearing makes a repeated unbind fail with
    // IllegalStateException.
    JobDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cover = null;
    target.txt_contact = null;
    target.txt_title = null;
    target.txt_detail = null;
    target.progressBar = null;

    target.img_author = null;
    target.txt_publisher_c = null;
    target.txt_date_c = null;
    target.txt_view_c = null;
    target.btn_link = null;
    target.recyclerView_image = null;

    target.llcomment = null;
    target.recyclerView_comment = null;
    target.txt_comment = null;
    target.btn_send = null;
    target.llblur = null;
    target.txt_comment_cnt = null;

    target.llpopup = null;
    target.img_popup = null;
    target.txt_popup_title = null;
    target.txt_popup_desc = null;
    target.btn_readmore = null;
    target.youtube_container = null;

    target.ad1 = null;
    target.indicator = null;
    target.llad1 = null;

    // Listeners are removed through the saved views, because field nulling alone would leave them
    // on btn_share and btn_closepopup.
    btnLinkView.setOnClickListener(null);
    btnLinkView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnClosepopupView.setOnClickListener(null);
    btnClosepopupView = null;
  }
}
