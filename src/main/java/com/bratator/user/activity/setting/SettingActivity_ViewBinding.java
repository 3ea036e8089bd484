/*
 * Binds SettingActivity's service-phone text by id, and routes taps on the phone, agreement,
 * insurance, log out and back views to its methods through one debouncing listener. The
 * constructor sets everything up. unbind clears the text field and each view's listener once, and
 * throws on a second call.
 */
package com.bratator.user.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

/**
 * Wires SettingActivity's phone field and its row, page, log out and back clicks to the layout.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Keeps the five clickable views so that unbind can detach the shared listener from each one.
   */
  private final View[] clicks = new View[5];

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Given only the activity, its window's decor view is the root that the ids are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Fails at bind time if servicePhoneShow is missing from the layout or is not a TextView.
    target.servicePhoneShow = Utils.findRequiredViewAsType(source, R.id.servicePhoneShow, "field 'servicePhoneShow'", TextView.class);
    clicks[0] = Utils.findRequiredView(source, R.id.servicePhoneWrapper, "method 'callServe'");
    clicks[1] = Utils.findRequiredView(source, R.id.userAgreeWrapper, "method 'showUseAgree'");
    clicks[2] = Utils.findRequiredView(source, R.id.insuranceWrapper, "method 'showInsurance'");
    clicks[3] = Utils.findRequiredView(source, R.id.logoutBtn, "method 'logout'");
    clicks[4] = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    // One listener serves all five views and chooses the method by view id; debouncing drops a
    // click that follows right after one it has just handled.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        switch (p0.getId()) {
          case R.id.servicePhoneWrapper: target.callServe(); break;
          case R.id.userAgreeWrapper: target.showUseAgree(); break;
          case R.id.insuranceWrapper: target.showInsurance(); break;
          case R.id.logoutBtn: target.logout(); break;
          // Only the five views in clicks carry this listener, so only backArea reaches the
          // default branch.
          default: target.back(); break;
        }
      }
    };
    for (View view : clicks) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.servicePhoneShow = null;
    for (int i = 0; i < clicks.length; i++) {
      clicks[i].setOnClickListener(null);
      clicks[i] = null;
    }
  }
}
