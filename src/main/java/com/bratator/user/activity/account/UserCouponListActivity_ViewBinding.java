/*
 * Wires two back controls of UserCouponListActivity, the header button and the back area, to its
 * back() method, and keeps both views so unbind() can clear their listeners. No activity fields
 * are bound, so unbind() only removes the listeners.
 */
package com.bratator.user.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class UserCouponListActivity_ViewBinding implements Unbinder {
  private UserCouponListActivity target;

  private View view7f090139;

  private View view7f090065;

  public UserCouponListActivity_ViewBinding(UserCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCouponListActivity_ViewBinding(final UserCouponListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_back_btn, "method 'back'");
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    UserCouponListActivity target = this.target;
    // Throws on a second call; the local copy of target serves only this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
