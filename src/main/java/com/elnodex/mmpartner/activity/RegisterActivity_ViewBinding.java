/*
 * Connects RegisterActivity to its layout: the constructor looks up each bound view by id, stores
 * it in the activity's field, and attaches click listeners that call register, closeDialog,
 * gotoPolicy and agree. The four clicked views are kept in fields so unbind can later remove their
 * listeners. unbind clears every field the constructor set and may be called only once.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These four fields hold the clicked views so unbind can remove their listeners; each is set
     * once in the constructor.
     */
    private View view2131230864;
    private View view2131230793;
    private View view2131230878;
    private View view2131230787;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches from the window's decor view, so every id must already be in the content set by
        // setContentView when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if an id is missing or the view has another type,
        // and the quoted field name appears in the error message.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", MyEditNoHTextView.class);
        target.txt_pass = Utils.findRequiredViewAsType(source, R.id.txt_pass, "field 'txt_pass'", MyEditNoHTextView.class);
        target.txt_confirm_pass = Utils.findRequiredViewAsType(source, R.id.txt_confirm_pass, "field 'txt_confirm_pass'", MyEditNoHTextView.class);
        target.txt_firstname = Utils.findRequiredViewAsType(source, R.id.txt_firstname, "field 'txt_firstname'", MyEditNoHTextView.class);
        target.txt_lastname = Utils.findRequiredViewAsType(source, R.id.txt_lastname, "field 'txt_lastname'", MyEditNoHTextView.class);
        target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", MyEditNoHTextView.class);
        target.img_agree = Utils.findRequiredViewAsType(source, R.id.img_agree, "field 'img_agree'", ImageView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", FrameLayout.class);
        target.txt_dia_title = Utils.findRequiredViewAsType(source, R.id.txt_dia_title, "field 'txt_dia_title'", MyNoHLTextView.class);
        target.txt_dia_message = Utils.findRequiredViewAsType(source, R.id.txt_dia_message, "field 'txt_dia_message'", MyNoHLTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
        view2131230864 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled, so a quick double tap on register starts registerApi only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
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
        view = Utils.findRequiredView(source, R.id.btn_term, "method 'gotoPolicy'");
        view2131230878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'agree'");
        view2131230787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agree();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's view fields are null.
        target.rootLayout = null;
        target.txt_username = null;
        target.txt_pass = null;
        target.txt_confirm_pass = null;
        target.txt_firstname = null;
        target.txt_lastname = null;
        target.txt_email = null;
        target.img_agree = null;
        target.dialog = null;
        target.txt_dia_title = null;
        target.txt_dia_message = null;
        target.progressBar = null;

        // Removing each listener drops the reference that the view's listener held to the
        // activity.
        view2131230864.setOnClickListener(null);
        view2131230864 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230878.setOnClickListener(null);
        view2131230878 = null;
        view2131230787.setOnClickListener(null);
        view2131230787 = null;
    }
}
