/*
 * Connects EntertainmentActivity's annotated fields and its click handler to views in the layout,
 * and disconnects them again. The constructor looks up each view by id, casting it to the field's
 * type, and attaches a listener on the close button that calls closePopup. unbind reverses this
 * once, nulling the fields and removing the listener.
 */
package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

public class EntertainmentActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect a second call.
     */
    private EntertainmentActivity target;
    /**
     * Kept so that unbind can remove the click listener from the close button.
     */
    private View view2131230852;
    @UiThread
    public EntertainmentActivity_ViewBinding(EntertainmentActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout;
        // setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public EntertainmentActivity_ViewBinding(final EntertainmentActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception if the id is absent or the view has a different
        // type; the quoted text names the field in that message.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.tab_promotion = Utils.findRequiredViewAsType(source, R.id.tab_promotion, "field 'tab_promotion'", CustomTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.llad1 = Utils.findRequiredViewAsType(source, R.id.llad1, "field 'llad1'", RelativeLayout.class);
        target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DotsIndicator.class);
        target.llpopup = Utils.findRequiredViewAsType(source, R.id.llpopup, "field 'llpopup'", FrameLayoutDisable.class);
        target.llblur = Utils.findRequiredViewAsType(source, R.id.llblur, "field 'llblur'", RelativeLayout.class);
        target.img_popup = Utils.findRequiredViewAsType(source, R.id.img_popup, "field 'img_popup'", ImageView.class);
        target.txt_popup_title = Utils.findRequiredViewAsType(source, R.id.txt_popup_title, "field 'txt_popup_title'", MyNoHLTextView.class);
        target.txt_popup_desc = Utils.findRequiredViewAsType(source, R.id.txt_popup_desc, "field 'txt_popup_desc'", MyNoHLTextView.class);
        target.btn_readmore = Utils.findRequiredViewAsType(source, R.id.btn_readmore, "field 'btn_readmore'", CardView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayoutDisable.class);
        view2131230852 = Utils.findRequiredView(source, R.id.btn_popuppage_close, "method 'closePopup'");
        // A debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap calls closePopup once.
        view2131230852.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closePopup();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and clearing the field first makes a second call throw
        // IllegalStateException instead of running twice.
        EntertainmentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootLayout = null;
        target.tab_promotion = null;
        target.viewpager = null;
        target.llad1 = null;
        target.ad1 = null;
        target.indicator = null;
        target.llpopup = null;
        target.llblur = null;
        target.img_popup = null;
        target.txt_popup_title = null;
        target.txt_popup_desc = null;
        target.btn_readmore = null;
        target.progressBar = null;
        // Detaching the listener drops the close button's reference to the activity, which the
        // anonymous listener holds.
        view2131230852.setOnClickListener(null);
        view2131230852 = null;
    }
}
