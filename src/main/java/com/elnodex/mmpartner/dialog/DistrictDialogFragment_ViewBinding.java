package com.elnodex.mmpartner.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

/**
 * Binds the dialog's list and title from its inflated view; unbind() clears them again and may
 * run only once.
 */
public class DistrictDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards marks the bindings as cleared.
   */
  private DistrictDialogFragment target;

  @UiThread
  public DistrictDialogFragment_ViewBinding(DistrictDialogFragment target, View source) {
    // Kept so that unbind() can later null the same fields on this fragment.
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictDialogFragment target = this.target;
    // A second unbind() throws here, because target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are nulled so the fragment no longer refers to the inflated layout after unbind().
    target.recyclerView = null;
    target.txt_title = null;
  }
}
