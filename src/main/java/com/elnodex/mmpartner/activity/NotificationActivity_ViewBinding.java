/*
 * Connects NotificationActivity's views and click handlers using Butter Knife's helpers, and
 * undoes that wiring in unbind. The constructor looks up each required view by id into the
 * activity's fields. It attaches debouncing click listeners that forward to readNotiEvent,
 * deleteNotiEvent, editMenu, readAll, deleteAll and closePopup. Views that carry a listener are
 * also kept in this binding's own fields so unbind can detach them. unbind works once after
 * binding: it nulls the activity's view fields, removes every listener and drops its own
 * references.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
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
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class NotificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private NotificationActivity target;

  /**
   * Views with click listeners are kept here as well as on the activity, because three of them
   * have no activity field at all and unbind needs every one to remove its listener.
   */
  private View btnReadView;

  private View btnDeleteView;

  private View btnEditView;

  private View btnReadallView;

  private View btnDeleteallView;

  private View btnPopupnotiCloseView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's content are found;
    // setContentView must already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that exception's message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tab_promotion = Utils.findRequiredViewAsType(source, R.id.tab_promotion, "field 'tab_promotion'", CustomTabLayout.class);
    target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
    target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
    target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
    target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
    target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
    target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
    target.lledit = Utils.findRequiredViewAsType(source, R.id.lledit, "field 'lledit'", LinearLayout.class);
    // Looked up once as a plain View so the same instance both fills btn_read and receives the
    // listener; the description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btn_read' and method 'readNotiEvent'");
    target.btn_read = Utils.castView(view, R.id.btn_read, "field 'btn_read'", MyNoHLTextView.class);
    btnReadView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the runnable posted by
    // the previous click has run, so a quick double tap calls readNotiEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readNotiEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'deleteNotiEvent'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", MyNoHLTextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteNotiEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'editMenu'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", MyNoHLTextView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editMenu();
      }
    });
    // Read-all, delete-all and close-popup have no activity field; only the listener is attached
    // and the view is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btn_readall, "method 'readAll'");
    btnReadallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deleteall, "method 'deleteAll'");
    btnDeleteallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_popupnoti_close, "method 'closePopup'");
    btnPopupnotiCloseView = view;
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
    NotificationActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.container = null;
    target.tab_promotion = null;
    target.llad1 = null;
    target.ad1 = null;
    target.indicator = null;
    target.progressBar = null;
    target.llpopup = null;
    target.llblur = null;
    target.img_popup = null;
    target.txt_popup_title = null;
    target.txt_popup_desc = null;
    target.btn_readmore = null;
    target.lledit = null;
    target.btn_read = null;
    target.btn_delete = null;
    target.btn_edit = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnReadallView.setOnClickListener(null);
    btnReadallView = null;
    btnDeleteallView.setOnClickListener(null);
    btnDeleteallView = null;
    btnPopupnotiCloseView.setOnClickListener(null);
    btnPopupnotiCloseView = null;
  }
}
