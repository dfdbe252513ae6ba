/*
 * Connects the work-profile fragment to its layout: it stores view references in the fragment's
 * fields and forwards clicks on pickers and toggle buttons to the fragment's methods. Binding
 * happens once in the constructor, in layout-independent order, and every lookup must succeed or
 * the constructor throws. The class keeps its own references to clickable views so that unbind()
 * can strip their listeners. unbind() also nulls the fragment's fields and can be called only
 * once.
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

public class ProfileWorkFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind(); a null value here is how a repeated
   * unbind() is detected.
   */
  private ProfileWorkFragment target;

  /**
   * Holds every clickable view, whether or not the fragment has its own field for it, so unbind()
   * can remove its listener.
   */
  private View subdistrictView;
  private View districtView;
  private View provinceView;
  private View btnLaborView;
  private View btnMaidView;
  private View btnMecView;
  private View btnLangView;
  private View btnWorkOtherView;
  private View btnInwLaborView;
  private View btnInwMaidView;
  private View btnInwMecView;
  private View btnInwLangView;
  private View btnInwOtherView;
  private View btnSaveView;

  /**
   * Runs on the main thread against the inflated root. A missing id or mismatched class throws
   * IllegalStateException with the quoted description, so the layout must define every id used
   * below.
   */
  @UiThread
  public ProfileWorkFragment_ViewBinding(final ProfileWorkFragment target, View source) {
    this.target = target;

    View view;
    // The category and in-work image views are only stored; clicks reach the fragment through the
    // btn_* views bound further down.
    target.img_labor = Utils.findRequiredViewAsType(source, R.id.img_labor, "field 'img_labor'", ImageView.class);
    target.img_maid = Utils.findRequiredViewAsType(source, R.id.img_maid, "field 'img_maid'", ImageView.class);
    target.img_mec = Utils.findRequiredViewAsType(source, R.id.img_mec, "field 'img_mec'", ImageView.class);
    target.img_lang = Utils.findRequiredViewAsType(source, R.id.img_lang, "field 'img_lang'", ImageView.class);
    target.img_work_other = Utils.findRequiredViewAsType(source, R.id.img_work_other, "field 'img_work_other'", ImageView.class);
    target.txt_other = Utils.findRequiredViewAsType(source, R.id.txt_other, "field 'txt_other'", MyEditNoHTextView.class);
    target.img_inw_labor = Utils.findRequiredViewAsType(source, R.id.img_inw_labor, "field 'img_inw_labor'", ImageView.class);
    target.img_inw_maid = Utils.findRequiredViewAsType(source, R.id.img_inw_maid, "field 'img_inw_maid'", ImageView.class);
    target.img_inw_mec = Utils.findRequiredViewAsType(source, R.id.img_inw_mec, "field 'img_inw_mec'", ImageView.class);
    target.img_inw_lang = Utils.findRequiredViewAsType(source, R.id.img_inw_lang, "field 'img_inw_lang'", ImageView.class);
    target.img_inw_other = Utils.findRequiredViewAsType(source, R.id.img_inw_other, "field 'img_inw_other'", ImageView.class);
    target.txt_inw_other = Utils.findRequiredViewAsType(source, R.id.txt_inw_other, "field 'txt_inw_other'", MyEditNoHTextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", MyEditNoHTextView.class);
    // The subdistrict, district and province texts each serve as a field and a click target, so a
    // single lookup supplies the cast field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.txt_subdistrict, "field 'txt_subdistrict' and method 'chooseSubDistrict'");
    target.txt_subdistrict = Utils.castView(view, R.id.txt_subdistrict, "field 'txt_subdistrict'", MyNoHLTextView.class);
    subdistrictView = view;
    // The debouncing listener drops a click that comes before the previous one is handled, so a
    // double tap opens the chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener holds the final target parameter, so the fragment stays reachable from this
        // view until unbind() clears the listener.
        target.chooseSubDistrict();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_district, "field 'txt_district' and method 'chooseDistrict'");
    target.txt_district = Utils.castView(view, R.id.txt_district, "field 'txt_district'", MyNoHLTextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDistrict();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_province, "field 'txt_province' and method 'chooseProvince'");
    target.txt_province = Utils.castView(view, R.id.txt_province, "field 'txt_province'", MyNoHLTextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseProvince();
      }
    });
    target.txt_zipcode = Utils.findRequiredViewAsType(source, R.id.txt_zipcode, "field 'txt_zipcode'", MyEditNoHTextView.class);
    target.txt_address_my = Utils.findRequiredViewAsType(source, R.id.txt_address_my, "field 'txt_address_my'", MyEditNoHTextView.class);
    // progressBar and btn_save reuse the same ids as the user-profile binding; they resolve inside
    // this fragment's own layout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    // btn_labor is click-only, and btnLaborView is its sole reference, kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn_labor, "method 'pickLabor'");
    btnLaborView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickLabor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_maid, "method 'pickMaid'");
    btnMaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickMaid();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mec, "method 'pickMec'");
    btnMecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickMec();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lang, "method 'pickLang'");
    btnLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickLang();
      }
    });
    // btn_work_other calls pickOther(), while the in-work "other" button below calls
    // pickInwOther(); the two groups use separate handlers.
    view = Utils.findRequiredView(source, R.id.btn_work_other, "method 'pickOther'");
    btnWorkOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inw_labor, "method 'pickInwLabor'");
    btnInwLaborView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickInwLabor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inw_maid, "method 'pickInwMaid'");
    btnInwMaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickInwMaid();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inw_mec, "method 'pickInwMec'");
    btnInwMecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickInwMec();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inw_lang, "method 'pickInwLang'");
    btnInwLangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickInwLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inw_other, "method 'pickInwOther'");
    btnInwOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickInwOther();
      }
    });
    // The save button triggers edit().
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
    // Copying target to a local and nulling the field first makes any later unbind() hit the guard
    // and throw.
    ProfileWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding this layout after unbinding.
    target.img_labor = null;
    target.img_maid = null;
    target.img_mec = null;
    target.img_lang = null;
    target.img_work_other = null;
    target.txt_other = null;
    target.img_inw_labor = null;
    target.img_inw_maid = null;
    target.img_inw_mec = null;
    target.img_inw_lang = null;
    target.img_inw_other = null;
    target.txt_inw_other = null;
    target.txt_address = null;
    target.txt_subdistrict = null;
    target.txt_district = null;
    target.txt_province = null;
    target.txt_zipcode = null;
    target.txt_address_my = null;
    target.progressBar = null;

    // These references are guaranteed non-null on the first call, because construction would have
    // thrown otherwise. Detaching each listener drops the captured fragment reference.
    subdistrictView.setOnClickListener(null);
    subdistrictView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    btnLaborView.setOnClickListener(null);
    btnLaborView = null;
    btnMaidView.setOnClickListener(null);
    btnMaidView = null;
    btnMecView.setOnClickListener(null);
    btnMecView = null;
    btnLangView.setOnClickListener(null);
    btnLangView = null;
    btnWorkOtherView.setOnClickListener(null);
    btnWorkOtherView = null;
    btnInwLaborView.setOnClickListener(null);
    btnInwLaborView = null;
    btnInwMaidView.setOnClickListener(null);
    btnInwMaidView = null;
    btnInwMecView.setOnClickListener(null);
    btnInwMecView = null;
    btnInwLangView.setOnClickListener(null);
    btnInwLangView = null;
    btnInwOtherView.setOnClickListener(null);
    btnInwOtherView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
