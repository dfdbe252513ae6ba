/*
 * Fills fourteen view fields of ComplainDescriptionActivity from a layout, and later clears them,
 * under Butter Knife's Unbinder contract. The constructors look up each view by id under a root
 * view, check its class and store it on the activity. unbind then drops every reference and can
 * run only once per binding.
 */
package com.elnodex.mmpartner.activity.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class ComplainDescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private ComplainDescriptionActivity target;

  @UiThread
  public ComplainDescriptionActivity_ViewBinding(ComplainDescriptionActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's window can
    // be found; the content view must already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainDescriptionActivity_ViewBinding(ComplainDescriptionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", MyNoHLTextView.class);
    target.txt_staff_f = Utils.findRequiredViewAsType(source, R.id.txt_staff_f, "field 'txt_staff_f'", MyNoHLTextView.class);
    target.txt_status_f = Utils.findRequiredViewAsType(source, R.id.txt_status_f, "field 'txt_status_f'", MyNoHLTextView.class);
    target.txt_desc_f = Utils.findRequiredViewAsType(source, R.id.txt_desc_f, "field 'txt_desc_f'", MyNoHLTextView.class);
    target.txt_date_f = Utils.findRequiredViewAsType(source, R.id.txt_date_f, "field 'txt_date_f'", MyNoHLTextView.class);
    target.llimage = Utils.findRequiredViewAsType(source, R.id.llimage, "field 'llimage'", LinearLayout.class);
    target.recyclerView_image = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerView_image'", RecyclerView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llmap = Utils.findRequiredViewAsType(source, R.id.llmap, "field 'llmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainDescriptionActivity target = this.target;
    // A second call fails here because the first call nulled target, so each binding unbinds
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding spent even if a later line throws.
    this.target = null;

    // After these assignments the activity no longer holds its views, and any field read returns
    // null.
    target.rootLayout = null;
    target.progressBar = null;
    target.txt_title = null;
    target.txt_detail = null;
    target.txt_date = null;
    target.txt_staff_f = null;
    target.txt_status_f = null;
    target.txt_desc_f = null;
    target.txt_date_f = null;
    target.llimage = null;
    target.recyclerView_image = null;
    target.img_cover = null;
    target.scrollView = null;
    target.llmap = null;
  }
}
