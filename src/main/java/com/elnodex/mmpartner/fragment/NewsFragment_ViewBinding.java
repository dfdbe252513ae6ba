/*
 * Connects NewsFragment's list, search field, swipe container, placeholder and progress fields to
 * views found in the source view. It also wires the sort and search buttons to sort() and search()
 * through Butterknife's DebouncingOnClickListener, which ignores repeat clicks that arrive before
 * the first one has been handled. Every required lookup throws if its id is missing, using the
 * given description in the error. unbind is meant to run once after the constructor: it nulls the
 * fields, detaches both click listeners and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.elnodex.mmpartner.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    /**
     * The views that received click listeners, kept so unbind can detach them.
     */
    private View view2131230868;
    private View view2131231084;

    @UiThread
    public NewsFragment_ViewBinding(final NewsFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", MyEditNoHTextView.class);
        target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
        target.dummy = Utils.findRequiredViewAsType(source, R.id.dummy, "field 'dummy'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
        view = Utils.findRequiredView(source, R.id.img_sort, "method 'sort'");
        view2131231084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
        view2131230868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.txt_search = null;
        target.swipe_container = null;
        target.dummy = null;
        target.progressBar = null;

        // Removing the listeners drops their references to the fragment once the bindings are
        // cleared.
        view2131231084.setOnClickListener(null);
        view2131231084 = null;
        view2131230868.setOnClickListener(null);
        view2131230868 = null;
    }
}
