/*
 * Binds the poll description screen's views to fields of a PollDescriptionActivity and wires two
 * click handlers, using ButterKnife's Utils lookups. Construction finds each required view in the
 * source hierarchy and assigns it to the activity. It also keeps the two clickable views so their
 * listeners can be removed later. unbind() reverses this by nulling the activity's view fields and
 * detaching both listeners, and it can run only once per binding.
 */
package com.elnodex.mmpartner.activity.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class PollDescriptionActivity_ViewBinding implements Unbinder {
    private PollDescriptionActivity target;

    /**
     * Holds the send button view so unbind can clear its listener even after target.btn_send has
     * been nulled.
     */
    private View view2131230869;
    /**
     * Holds the close button, which has no field on the activity, so this reference is the only
     * way unbind reaches it.
     */
    private View view2131230793;

    @UiThread
    public PollDescriptionActivity_ViewBinding(PollDescriptionActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PollDescriptionActivity_ViewBinding(final PollDescriptionActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
        // type, and the string names the field in that error.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", MyNoHLTextView.class);
        target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", MyNoHLTextView.class);
        target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", MyNoHLTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'sendSurvey'");
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", CardView.class);
        view2131230869 = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double
        // tap calls sendSurvey only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendSurvey();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", FrameLayout.class);
        target.txt_dia_title = Utils.findRequiredViewAsType(source, R.id.txt_dia_title, "field 'txt_dia_title'", MyNoHLTextView.class);
        target.txt_dia_message = Utils.findRequiredViewAsType(source, R.id.txt_dia_message, "field 'txt_dia_message'", MyNoHLTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDialog'");
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PollDescriptionActivity target = this.target;
        // Because target is cleared just below, a second unbind call fails here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.progressBar = null;
        target.txt_title = null;
        target.txt_detail = null;
        target.txt_date = null;
        target.btn_send = null;
        target.recyclerView = null;
        target.img_cover = null;
        target.dialog = null;
        target.txt_dia_title = null;
        target.txt_dia_message = null;

        // Removing the listeners matters because the anonymous listeners capture target, and the
        // views would otherwise keep the activity reachable.
        view2131230869.setOnClickListener(null);
        view2131230869 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
    }
}
