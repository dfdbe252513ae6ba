/*
 * Binds JobMapFragment's rootLayout, progressBar and dummy fields to views found in the given
 * source view, and clears them again in unbind. Each lookup goes through Butterknife's Utils,
 * which throws if a required id is missing or the view has another type.
 */
package com.elnodex.mmpartner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;

public class JobMapFragment_ViewBinding implements Unbinder {
    private JobMapFragment target;

    @UiThread
    public JobMapFragment_ViewBinding(JobMapFragment target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JobMapFragment target = this.target;
        // A second unbind finds target already null and throws, because target is cleared before
        // the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.progressBar = null;
        target.dummy = null;
    }
}
