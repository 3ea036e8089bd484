/*
 * Connects MainActivity's layout to its fields and click handlers in the ButterKnife manner. The
 * constructor finds each required view in the source, stores the views into the activity's fields,
 * and attaches debouncing click listeners that call the matching activity methods. The clickable
 * views are kept here so unbind can detach their listeners and release both the views and the
 * target, and a second unbind is refused.
 */
package com.bratator.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses that null to detect that the bindings were already cleared.
   */
  private MainActivity target;

  /**
   * References to the views that carry click listeners, kept only so unbind can detach those
   * listeners.
   */
  private View driverHeaderShowView;
  private View unFinishOrderWrapperView;
  private View gotoOrderWrapperView;
  private View feedBackWrapperView;
  private View gotoAccountWrapperView;
  private View messageWrapperView;
  private View settingWrapperView;
  private View couponCenterWrapperView;
  private View driverAuthWrapperView;

  /**
   * With no source given, the window's decor view is used as the root for every lookup.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id fails at once with a message naming the field or method
   * that needed it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // This view is bound both ways: it is stored into a field and its click calls gotoUserDetail.
    view = Utils.findRequiredView(source, R.id.driverHeaderShow, "field 'driverHeaderShow' and method 'gotoUserDetail'");
    target.driverHeaderShow = Utils.castView(view, R.id.driverHeaderShow, "field 'driverHeaderShow'", ImageView.class);
    driverHeaderShowView = view;
    // Each listener extends DebouncingOnClickListener, so rapid repeated taps are collapsed and
    // each handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserDetail();
      }
    });
    // Field only: the phone text view gets no click listener, so no reference to it is kept.
    target.driverPhone = Utils.findRequiredViewAsType(source, R.id.driverPhoneShow, "field 'driverPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unFinishOrderWrapper, "field 'unFinishOrderWrapper' and method 'loadUnFinishOrder'");
    target.unFinishOrderWrapper = Utils.castView(view, R.id.unFinishOrderWrapper, "field 'unFinishOrderWrapper'", ConstraintLayout.class);
    unFinishOrderWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadUnFinishOrder();
      }
    });
    // From here on the views are click-only: no activity field is set, just the listener and the
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.gotoOrderWrapper, "method 'gotoOrder'");
    gotoOrderWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedBackWrapper, "method 'gotoFeedBack'");
    feedBackWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoAccountWrapper, "method 'gotoAccount'");
    gotoAccountWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageWrapper, "method 'gotoMessage'");
    messageWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.setttingWrapper, "method 'gotoSetting'");
    settingWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.couponCenterWrapper, "method 'gotoCouponCenter'");
    couponCenterWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCouponCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.driverAuthWrapper, "method 'gotoDriverAuth'");
    driverAuthWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDriverAuth();
      }
    });
  }

  /**
   * Clears the activity's fields, then detaches and drops every stored listener view; calling it a
   * second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else is released, so a repeated call is refused even though the rest
    // of this method still runs.
    this.target = null;

    target.driverHeaderShow = null;
    target.driverPhone = null;
    target.unFinishOrderWrapper = null;

    driverHeaderShowView.setOnClickListener(null);
    driverHeaderShowView = null;
    unFinishOrderWrapperView.setOnClickListener(null);
    unFinishOrderWrapperView = null;
    gotoOrderWrapperView.setOnClickListener(null);
    gotoOrderWrapperView = null;
    feedBackWrapperView.setOnClickListener(null);
    feedBackWrapperView = null;
    gotoAccountWrapperView.setOnClickListener(null);
    gotoAccountWrapperView = null;
    messageWrapperView.setOnClickListener(null);
    messageWrapperView = null;
    settingWrapperView.setOnClickListener(null);
    settingWrapperView = null;
    couponCenterWrapperView.setOnClickListener(null);
    couponCenterWrapperView = null;
    driverAuthWrapperView.setOnClickListener(null);
    driverAuthWrapperView = null;
  }
}
