package com.elnodex.mmpartner.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

/**
 * Binds ProfileActivity's views and its five menu clicks; the clicked views are kept so unbind can
 * detach their listeners.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Clicked views are kept in fields so unbind can detach their listeners.
   */
  private View btnEditProfileView;

  private View btnPaymentView;

  private View btnLanguageView;

  private View btnVipView;

  private View btnLogoutView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Without a source view the decor view is searched, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view in turn.
    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", MyNoHLTextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", MyNoHLTextView.class);
    // No type check is needed, since only a click listener is set on this view.
    view = Utils.findRequiredView(source, R.id.btn_edit_profile, "method 'gotoEditProfile'");
    btnEditProfileView = view;
    // Debouncing drops a second tap that comes before the first is handled, so one screen opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment, "method 'gotoPaymentHistory'");
    btnPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPaymentHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_language, "method 'gotoChangeLanguage'");
    btnLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoChangeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "method 'gotoVip'");
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.rootLayout = null;
    target.img_profile = null;
    target.txt_name = null;
    target.txt_email = null;

    // Listeners are removed because each one holds target. Without this, a click after unbind
    // would still call into the activity.
    btnEditProfileView.setOnClickListener(null);
    btnEditProfileView = null;
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
    btnLanguageView.setOnClickListener(null);
    btnLanguageView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
