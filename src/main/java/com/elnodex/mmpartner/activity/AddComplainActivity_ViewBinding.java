/*
 * Connects an AddComplainActivity to the views of its layout. It fills eleven of its view fields
 * and makes six buttons call its action methods. The two-argument constructor looks up each view
 * under a source view and stores the clicked buttons in fields. unbind later uses those fields to
 * clear the activity's fields and detach the listeners. A binding is good for one bind and one
 * unbind, and a second unbind throws.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

/**
 * Holds the bound activity and the clickable views so that unbind can reach them after
 * construction.
 */
public class AddComplainActivity_ViewBinding implements Unbinder {
  private AddComplainActivity target;

  /**
   * This field and the five after it each keep one button whose listener must be removed in
   * unbind. They are paired, in order, with the click handlers set in the constructor.
   */
  private View view2131230786;

  private View view2131230785;

  private View view2131230826;

  private View view2131230798;

  private View view2131230869;

  private View view2131230793;

  @UiThread
  public AddComplainActivity_ViewBinding(AddComplainActivity target) {
    // Searches the activity's whole window by starting at its decor view, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddComplainActivity_ViewBinding(final AddComplainActivity target, View source) {
    // Kept so that unbind can tell whether it has already run.
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has a different class.
    // The quoted text names the field in that exception's message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyEditNoHTextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", MyEditNoHTextView.class);
    target.txt_gps = Utils.findRequiredViewAsType(source, R.id.txt_gps, "field 'txt_gps'", MyNoHLTextView.class);
    target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
    target.recyclerView_image = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerView_image'", RecyclerView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", FrameLayout.class);
    target.txt_dia_title = Utils.findRequiredViewAsType(source, R.id.txt_dia_title, "field 'txt_dia_title'", MyNoHLTextView.class);
    target.txt_dia_message = Utils.findRequiredViewAsType(source, R.id.txt_dia_message, "field 'txt_dia_message'", MyNoHLTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    // A single local is reused for each button, so it must be copied to its own field before the
    // next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.btn_add_etc_lib, "method 'addPicEtcLib'");
    view2131230786 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // addPicEtcLib once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPicEtcLib();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_etc_cam, "method 'addPicEtcCam'");
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPicEtcCam();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'addLocation'");
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_map, "method 'deleteMap'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMap();
      }
    });
    // The send button calls the activity's save method, not a method named after the button.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'save'");
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDialog'");
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddComplainActivity target = this.target;
    // On a second call, target is already null, so this throws instead of touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a later unbind call hits the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding ends.
    target.rootLayout = null;
    target.scrollView = null;
    target.txt_title = null;
    target.txt_desc = null;
    target.txt_gps = null;
    target.ll_map = null;
    target.recyclerView_image = null;
    target.dialog = null;
    target.txt_dia_title = null;
    target.txt_dia_message = null;
    target.progressBar = null;

    // Detaching each listener drops the reference that the listener holds to the activity, and
    // nulling the field then releases the view.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
