/*
 * Connects MainActivity to the views in its layout and routes taps on its buttons to the
 * activity's methods, as a ButterKnife Unbinder. The constructor looks up each view by id, stores
 * it in the matching activity field and, for clickable views, attaches a listener that calls one
 * activity method. Views that carry a listener are also kept here so that unbind can detach them
 * later. The binding is used once: construct it after the layout exists, then call unbind once to
 * null the activity's view fields and release the listeners.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.CustomSwipeToRefresh;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

/**
 * Holds one binding between one activity instance and its view tree; the activity fields it writes
 * must be accessible from this package.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * signal.
   */
  private MainActivity target;

  /**
   * Only views that get a click listener are kept in fields like this one, because unbind needs
   * them to remove the listener; plain field bindings need no reference here.
   */
  private View btnProfileView;
  private View lldayleftView;
  private View btnRenewView;
  private View btnNotiView;
  private View btnNewsView;
  private View btnEntView;
  private View btnSosView;
  private View btnPrivilegeView;
  private View btnJobView;
  private View btnKnowledgeView;
  private View btnLuckyView;
  private View btnCalendarView;
  private View btnPollView;
  private View btnComplainView;
  private View btnStatusView;
  private View btnMemberView;
  private View btnPopupCloseView;
  private View btnPopupmemCloseView;
  private View btnPopuprenewCloseView;

  /**
   * Binds against the whole window by using the decor view as the search root; lookups run
   * immediately, so the content view must already be set or the required lookups fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is "required": a missing id or a view of the wrong class makes the library
   * throw, and the quoted description is what appears in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener, so the found view can be cast
    // into a field and kept for unbind without a second search.
    View view;
    // Finds the view by id under source and casts it to the given class in one step, assigning it
    // straight into the activity field.
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", CustomSwipeToRefresh.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", MyNoHLTextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewPager.class);
    target.ad1_indicator = Utils.findRequiredViewAsType(source, R.id.ad1_indicator, "field 'ad1_indicator'", DotsIndicator.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
    target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
    target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
    target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
    target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    // btn_profile is both a field and a click target, so it is found once as a plain View, then
    // cast for the field, while the uncast reference goes to btnProfileView.
    view = Utils.findRequiredView(source, R.id.btn_profile, "field 'btn_profile' and method 'gotoProfile'");
    target.btn_profile = Utils.castView(view, R.id.btn_profile, "field 'btn_profile'", ImageView.class);
    btnProfileView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, and its flag is shared by all such listeners, so two quick taps
    // on any of these buttons run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The anonymous listener captures the final target parameter, so it keeps the activity
      // reachable until the listener is removed in unbind.
      @Override
      public void doClick(View clickedView) {
        target.gotoProfile();
      }
    });
    target.img_ex03 = Utils.findRequiredViewAsType(source, R.id.img_ex03, "field 'img_ex03'", ImageView.class);
    target.img_ex04 = Utils.findRequiredViewAsType(source, R.id.img_ex04, "field 'img_ex04'", ImageView.class);
    target.img_ex06 = Utils.findRequiredViewAsType(source, R.id.img_ex06, "field 'img_ex06'", ImageView.class);
    target.img_ex07 = Utils.findRequiredViewAsType(source, R.id.img_ex07, "field 'img_ex07'", ImageView.class);
    target.img_ex08 = Utils.findRequiredViewAsType(source, R.id.img_ex08, "field 'img_ex08'", ImageView.class);
    target.img_ex09 = Utils.findRequiredViewAsType(source, R.id.img_ex09, "field 'img_ex09'", ImageView.class);
    target.img_ex10 = Utils.findRequiredViewAsType(source, R.id.img_ex10, "field 'img_ex10'", ImageView.class);
    target.img_ex11 = Utils.findRequiredViewAsType(source, R.id.img_ex11, "field 'img_ex11'", ImageView.class);
    // lldayleft gets the same field-plus-listener treatment as btn_profile, here as a LinearLayout
    // whose tap calls gotoVip.
    view = Utils.findRequiredView(source, R.id.lldayleft, "field 'lldayleft' and method 'gotoVip'");
    target.lldayleft = Utils.castView(view, R.id.lldayleft, "field 'lldayleft'", LinearLayout.class);
    lldayleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoVip();
      }
    });
    target.txt_day_left = Utils.findRequiredViewAsType(source, R.id.txt_day_left, "field 'txt_day_left'", MyNoHLTextView.class);
    target.txt_day_left2 = Utils.findRequiredViewAsType(source, R.id.txt_day_left2, "field 'txt_day_left2'", MyNoHLTextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", MyNoHLTextView.class);
    target.llpopup_mem = Utils.findRequiredViewAsType(source, R.id.llpopup_mem, "field 'llpopup_mem'", FrameLayoutDisable.class);
    target.llpopup_renew = Utils.findRequiredViewAsType(source, R.id.llpopup_renew, "field 'llpopup_renew'", FrameLayoutDisable.class);
    // From here on the bindings are method-only: no activity field is assigned, and the view is
    // kept solely so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_renew, "method 'gotoRenew'");
    btnRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoRenew();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_noti, "method 'gotoNotification'");
    btnNotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news, "method 'gotoNews'");
    btnNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ent, "method 'gotoEntertainment'");
    btnEntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoEntertainment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sos, "method 'gotoSOS'");
    btnSosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoSOS();
      }
    });
    // The method name is spelled gotoPriviledge in the activity; the string and the call must both
    // match that spelling.
    view = Utils.findRequiredView(source, R.id.btn_privilege, "method 'gotoPriviledge'");
    btnPrivilegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoPriviledge();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_job, "method 'gotoJob'");
    btnJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoJob();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_knowledge, "method 'gotoBook'");
    btnKnowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lucky, "method 'gotoLucky'");
    btnLuckyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoLucky();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calendar, "method 'gotoEvent'");
    btnCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_poll, "method 'gotoPoll'");
    btnPollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoPoll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complain, "method 'gotoAddComplain'");
    btnComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoAddComplain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_status, "method 'gotoComplainStatus'");
    btnStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoComplainStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_member, "method 'gotoMember'");
    btnMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoMember();
      }
    });
    // Each of the three close buttons has its own id and calls its own activity method; the
    // binding does not relate them to the popup containers bound above.
    view = Utils.findRequiredView(source, R.id.btn_popup_close, "method 'closePopup'");
    btnPopupCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closePopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_popupmem_close, "method 'closePopupMem'");
    btnPopupmemCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closePopupMem();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_popuprenew_close, "method 'closePopupRenew'");
    btnPopuprenewCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closePopupRenew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing, because
    // target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that the binding counts as unbound even if a later step
    // throws.
    this.target = null;

    // After this block any MainActivity code that still touches these fields, for example a late
    // callback, reads null and must guard against it.
    target.swipe_container = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.txt_count = null;
    target.indicator = null;
    target.banner = null;
    target.ad1_indicator = null;
    target.ad1 = null;
    target.llpopup = null;
    target.llblur = null;
    target.img_popup = null;
    target.txt_popup_title = null;
    target.txt_popup_desc = null;
    target.btn_readmore = null;
    // btn_profile and lldayleft are cleared here like the other fields; their listeners are
    // removed separately below through the kept View references.
    target.btn_profile = null;
    target.img_ex03 = null;
    target.img_ex04 = null;
    target.img_ex06 = null;
    target.img_ex07 = null;
    target.img_ex08 = null;
    target.img_ex09 = null;
    target.img_ex10 = null;
    target.img_ex11 = null;
    target.lldayleft = null;
    target.txt_day_left = null;
    target.txt_day_left2 = null;
    target.txt_version = null;
    target.llpopup_mem = null;
    target.llpopup_renew = null;

    // Setting each listener to null drops the anonymous class and, with it, the captured activity,
    // so a view that lives longer than the activity no longer holds the activity in memory.
    btnProfileView.setOnClickListener(null);
    btnProfileView = null;
    lldayleftView.setOnClickListener(null);
    lldayleftView = null;
    btnRenewView.setOnClickListener(null);
    btnRenewView = null;
    btnNotiView.setOnClickListener(null);
    btnNotiView = null;
    btnNewsView.setOnClickListener(null);
    btnNewsView = null;
    btnEntView.setOnClickListener(null);
    btnEntView = null;
    btnSosView.setOnClickListener(null);
    btnSosView = null;
    btnPrivilegeView.setOnClickListener(null);
    btnPrivilegeView = null;
    btnJobView.setOnClickListener(null);
    btnJobView = null;
    btnKnowledgeView.setOnClickListener(null);
    btnKnowledgeView = null;
    btnLuckyView.setOnClickListener(null);
    btnLuckyView = null;
    btnCalendarView.setOnClickListener(null);
    btnCalendarView = null;
    btnPollView.setOnClickListener(null);
    btnPollView = null;
    btnComplainView.setOnClickListener(null);
    btnComplainView = null;
    btnStatusView.setOnClickListener(null);
    btnStatusView = null;
    btnMemberView.setOnClickListener(null);
    btnMemberView = null;
    btnPopupCloseView.setOnClickListener(null);
    btnPopupCloseView = null;
    btnPopupmemCloseView.setOnClickListener(null);
    btnPopupmemCloseView = null;
    // Last of the listener views; each kept View field is released right after its listener, so
    // none of these references outlive unbind.
    btnPopuprenewCloseView.setOnClickListener(null);
    btnPopuprenewCloseView = null;
  }
}
