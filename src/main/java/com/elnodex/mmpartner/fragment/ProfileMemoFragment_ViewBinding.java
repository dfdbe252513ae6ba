/*
 * Connects a ProfileMemoFragment to the views in an inflated layout through Butterknife. The
 * constructor looks up each required view and writes it into a field on the fragment. For the
 * clickable views it also attaches listeners that call fragment methods, and it keeps those views
 * in private fields. unbind reverses all of this and can run only once per binding.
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

public class ProfileMemoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and is set to null there, which marks the binding as
   * cleared.
   */
  private ProfileMemoFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners; the buttons below have
   * no matching field on the fragment.
   */
  private View docExpView;
  private View ppButton;
  private View tempPpButton;
  private View ciButton;
  private View tdButton;
  private View saveButton;

  @UiThread
  public ProfileMemoFragment_ViewBinding(final ProfileMemoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has another type; the quoted text names
    // the field in that error message.
    target.img_pp = Utils.findRequiredViewAsType(source, R.id.img_pp, "field 'img_pp'", ImageView.class);
    target.img_temp_pp = Utils.findRequiredViewAsType(source, R.id.img_temp_pp, "field 'img_temp_pp'", ImageView.class);
    target.img_ci = Utils.findRequiredViewAsType(source, R.id.img_ci, "field 'img_ci'", ImageView.class);
    target.img_td = Utils.findRequiredViewAsType(source, R.id.img_td, "field 'img_td'", ImageView.class);
    target.txt_doc_id = Utils.findRequiredViewAsType(source, R.id.txt_doc_id, "field 'txt_doc_id'", MyEditNoHTextView.class);
    // The view is looked up once because it serves both as a fragment field and as a click target,
    // and is then cast for the field.
    view = Utils.findRequiredView(source, R.id.txt_doc_exp, "field 'txt_doc_exp' and method 'pickStoreDate'");
    target.txt_doc_exp = Utils.castView(view, R.id.txt_doc_exp, "field 'txt_doc_exp'", MyNoHLTextView.class);
    docExpView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so
    // pickStoreDate is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickStoreDate();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    view = Utils.findRequiredView(source, R.id.btn_pp, "method 'pickPP'");
    ppButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickPP();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_temp_pp, "method 'pickTempPP'");
    tempPpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickTempPP();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ci, "method 'pickCI'");
    ciButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickCI();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_td, "method 'pickTD'");
    tdButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickTD();
      }
    });
    // The save button calls the fragment's edit method.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'edit'");
    saveButton = view;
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
    ProfileMemoFragment target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_pp = null;
    target.img_temp_pp = null;
    target.img_ci = null;
    target.img_td = null;
    target.txt_doc_id = null;
    target.txt_doc_exp = null;
    target.progressBar = null;

    // Each listener holds the final target parameter, so removing the listeners drops the views'
    // remaining references to the fragment.
    docExpView.setOnClickListener(null);
    docExpView = null;
    ppButton.setOnClickListener(null);
    ppButton = null;
    tempPpButton.setOnClickListener(null);
    tempPpButton = null;
    ciButton.setOnClickListener(null);
    ciButton = null;
    tdButton.setOnClickListener(null);
    tdButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
