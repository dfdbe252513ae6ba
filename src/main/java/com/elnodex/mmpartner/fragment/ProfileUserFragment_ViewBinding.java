/*
 * Binds a profile fragment to the views in its inflated layout and routes their clicks to the
 * fragment's methods. The constructor looks up each view by resource id, stores it in the
 * fragment's fields, and attaches debouncing click listeners that call back into the fragment.
 * unbind() undoes all of this once. It clears the fragment's view fields, detaches every listener
 * it attached, and refuses a second call. A missing or wrongly typed view makes the constructor
 * throw, so the layout must contain every id referenced here.
 */
package com.elnodex.mmpartner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class ProfileUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); unbind() treats null as "already
   * unbound" and throws.
   */
  private ProfileUserFragment target;

  /**
   * Every view that gets a click listener is held here, including those the fragment has no field
   * for, so unbind() can detach its listener.
   */
  private View imgProfileView;
  private View txtBirthdayView;
  private View btnProvedView;
  private View btnNProvedView;
  private View btnMsSingleView;
  private View btnMsMarriedView;
  private View btnMarriedSepView;
  private View btnMsDivorcedView;
  private View btnMsWidowedView;
  private View btnChangePassView;
  private View btnSaveView;

  /**
   * Must be called on the main thread with the inflated root as source. Each Utils lookup throws
   * IllegalStateException naming the quoted field or method if the id is absent or the view has
   * the wrong class.
   */
  @UiThread
  public ProfileUserFragment_ViewBinding(final ProfileUserFragment target, View source) {
    this.target = target;

    View view;
    // img_profile is both a fragment field and a click target, so one lookup feeds the cast, the
    // saved reference and the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'img_profile' and method 'editProfileImage'");
    target.img_profile = Utils.castView(view, R.id.img_profile, "field 'img_profile'", ImageView.class);
    imgProfileView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls editProfileImage() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, which keeps the fragment
        // reachable from this view until unbind() removes the listener.
        target.editProfileImage();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step for views that are only read and
    // have no click handler.
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", MyNoHLTextView.class);
    target.txt_prefix_my = Utils.findRequiredViewAsType(source, R.id.txt_prefix_my, "field 'txt_prefix_my'", MyEditNoHTextView.class);
    target.txt_firstname_my = Utils.findRequiredViewAsType(source, R.id.txt_firstname_my, "field 'txt_firstname_my'", MyEditNoHTextView.class);
    target.txt_lastname_my = Utils.findRequiredViewAsType(source, R.id.txt_lastname_my, "field 'txt_lastname_my'", MyEditNoHTextView.class);
    target.txt_prefix_en = Utils.findRequiredViewAsType(source, R.id.txt_prefix_en, "field 'txt_prefix_en'", MyEditNoHTextView.class);
    target.txt_firstname_en = Utils.findRequiredViewAsType(source, R.id.txt_firstname_en, "field 'txt_firstname_en'", MyEditNoHTextView.class);
    target.txt_lastname_en = Utils.findRequiredViewAsType(source, R.id.txt_lastname_en, "field 'txt_lastname_en'", MyEditNoHTextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", MyEditNoHTextView.class);
    // Same field-plus-click pattern as img_profile; tapping the birthday text calls
    // pickStoreDate().
    view = Utils.findRequiredView(source, R.id.txt_birthday, "field 'txt_birthday' and method 'pickStoreDate'");
    target.txt_birthday = Utils.castView(view, R.id.txt_birthday, "field 'txt_birthday'", MyNoHLTextView.class);
    txtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickStoreDate();
      }
    });
    target.txt_age = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txt_age'", MyNoHLTextView.class);
    target.txt_non_thai = Utils.findRequiredViewAsType(source, R.id.txt_non_thai, "field 'txt_non_thai'", MyEditNoHTextView.class);
    // These image views are only stored; the clicks that change them arrive through the separate
    // btn_* views bound below.
    target.img_np_proved = Utils.findRequiredViewAsType(source, R.id.img_np_proved, "field 'img_np_proved'", ImageView.class);
    target.img_np_nproved = Utils.findRequiredViewAsType(source, R.id.img_np_nproved, "field 'img_np_nproved'", ImageView.class);
    target.img_ms_single = Utils.findRequiredViewAsType(source, R.id.img_ms_single, "field 'img_ms_single'", ImageView.class);
    target.img_ms_married = Utils.findRequiredViewAsType(source, R.id.img_ms_married, "field 'img_ms_married'", ImageView.class);
    target.img_married_sep = Utils.findRequiredViewAsType(source, R.id.img_married_sep, "field 'img_married_sep'", ImageView.class);
    target.img_ms_divorced = Utils.findRequiredViewAsType(source, R.id.img_ms_divorced, "field 'img_ms_divorced'", ImageView.class);
    target.img_ms_widowed = Utils.findRequiredViewAsType(source, R.id.img_ms_widowed, "field 'img_ms_widowed'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    // btn_proved has no fragment field; the only reference is btnProvedView, kept solely so
    // unbind() can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_proved, "method 'nationProved'");
    btnProvedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nationProved();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nproved, "method 'nationNProved'");
    btnNProvedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nationNProved();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ms_single, "method 'pickSingle'");
    btnMsSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ms_married, "method 'pickMarried'");
    btnMsMarriedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickMarried();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_married_sep, "method 'pickMarriedSep'");
    btnMarriedSepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickMarriedSep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ms_divorced, "method 'pickDivorced'");
    btnMsDivorcedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickDivorced();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ms_widowed, "method 'pickWidowed'");
    btnMsWidowedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickWidowed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pass, "method 'changePass'");
    btnChangePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePass();
      }
    });
    // The save button is wired to edit(), not to a method named after the button.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'edit'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and this.target is nulled before any clearing, so a second
    // call to unbind() fails at the guard instead of touching null fields.
    ProfileUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is gone.
    target.img_profile = null;
    target.txt_username = null;
    target.txt_prefix_my = null;
    target.txt_firstname_my = null;
    target.txt_lastname_my = null;
    target.txt_prefix_en = null;
    target.txt_firstname_en = null;
    target.txt_lastname_en = null;
    target.txt_email = null;
    target.txt_birthday = null;
    target.txt_age = null;
    target.txt_non_thai = null;
    target.img_np_proved = null;
    target.img_np_nproved = null;
    target.img_ms_single = null;
    target.img_ms_married = null;
    target.img_married_sep = null;
    target.img_ms_divorced = null;
    target.img_ms_widowed = null;
    target.progressBar = null;

    // These fields are never null here because findRequiredView threw on a missing view during
    // construction. Removing each listener drops the captured fragment reference.
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
    txtBirthdayView.setOnClickListener(null);
    txtBirthdayView = null;
    btnProvedView.setOnClickListener(null);
    btnProvedView = null;
    btnNProvedView.setOnClickListener(null);
    btnNProvedView = null;
    btnMsSingleView.setOnClickListener(null);
    btnMsSingleView = null;
    btnMsMarriedView.setOnClickListener(null);
    btnMsMarriedView = null;
    btnMarriedSepView.setOnClickListener(null);
    btnMarriedSepView = null;
    btnMsDivorcedView.setOnClickListener(null);
    btnMsDivorcedView = null;
    btnMsWidowedView.setOnClickListener(null);
    btnMsWidowedView = null;
    btnChangePassView.setOnClickListener(null);
    btnChangePassView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
