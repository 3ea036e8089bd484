/*
 * Connects OrderInPayActivity's annotated fields and click handlers to views under a given root
 * view, and undoes that in unbind. The one-argument constructor uses the activity's window decor
 * view as that root. Each required lookup fails with the quoted description if the view is
 * missing, and every click goes through DebouncingOnClickListener. Views that get a listener are
 * kept in fields so unbind can clear them.
 */
package com.bratator.user.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class OrderInPayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to detect a second call.
   */
  private OrderInPayActivity target;

  /**
   * This and the view fields below each hold one view that received a click listener, kept only so
   * unbind can remove it.
   */
  private View view7f08030f;

  private View view7f0801fd;

  private View view7f0802fe;

  private View view7f080156;

  private View view7f080155;

  private View view7f0800eb;

  private View view7f0800ec;

  private View view7f0800e4;

  private View view7f08038f;

  private View view7f0800de;

  public OrderInPayActivity_ViewBinding(OrderInPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields and listeners are set in one pass; payChannelWrapper is both a bound field and a click
   * target, so it is found once and then cast.
   */
  public OrderInPayActivity_ViewBinding(final OrderInPayActivity target, View source) {
    this.target = target;

    View view;
    target.couponTitleShow = Utils.findRequiredViewAsType(source, R.id.couponTitleShow, "field 'couponTitleShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payChannelWrapper, "field 'payChannelWrapper' and method 'payChannelWrapperHide'");
    target.payChannelWrapper = Utils.castView(view, R.id.payChannelWrapper, "field 'payChannelWrapper'", ConstraintLayout.class);
    view7f08030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payChannelWrapperHide();
      }
    });
    target.orderNoShow = Utils.findRequiredViewAsType(source, R.id.orderNoShow, "field 'orderNoShow'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.orderTypeShow = Utils.findRequiredViewAsType(source, R.id.orderTypeShow, "field 'orderTypeShow'", TextView.class);
    target.orderStartPlaceShow = Utils.findRequiredViewAsType(source, R.id.orderStartPlaceShow, "field 'orderStartPlaceShow'", TextView.class);
    target.orderEndPlaceShow = Utils.findRequiredViewAsType(source, R.id.orderEndPlaceShow, "field 'orderEndPlaceShow'", TextView.class);
    target.orderMoneyShow = Utils.findRequiredViewAsType(source, R.id.orderMoneyShow, "field 'orderMoneyShow'", TextView.class);
    target.orderFeeListView = Utils.findRequiredViewAsType(source, R.id.orderFeeListView, "field 'orderFeeListView'", ListView.class);
    target.userGroupShow = Utils.findRequiredViewAsType(source, R.id.userGroupShow, "field 'userGroupShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phoneBtn, "method 'callDriver'");
    view7f0801fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.onLinePayBtn, "method 'showOnlinePay'");
    view7f0802fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOnlinePay();
      }
    });
    // Four views, the WeChat and Alipay buttons and their text labels, all call submitOnlinePay
    // with the clicked view, which picks the channel by its id.
    view = Utils.findRequiredView(source, R.id.wechatPayBtn, "method 'submitOnlinePay'");
    view7f080156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnlinePay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatPayText, "method 'submitOnlinePay'");
    view7f080155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnlinePay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPayBtn, "method 'submitOnlinePay'");
    view7f0800eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnlinePay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPayText, "method 'submitOnlinePay'");
    view7f0800ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnlinePay(p0);
      }
    });
    // The balance button calls a handler that takes no view, unlike the four channel views above.
    view = Utils.findRequiredView(source, R.id.accountPayBtn, "method 'submitAccountPay'");
    view7f0800e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAccountPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectCouponWrapper, "method 'gotoSelectCouponPage'");
    view7f08038f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSelectCouponPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. The activity's view
   * fields are nulled and each stored listener is removed, so neither the activity nor the views
   * keep references to each other.
   */
  @Override
  public void unbind() {
    OrderInPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponTitleShow = null;
    target.payChannelWrapper = null;
    target.orderNoShow = null;
    target.userAvatar = null;
    target.orderTypeShow = null;
    target.orderStartPlaceShow = null;
    target.orderEndPlaceShow = null;
    target.orderMoneyShow = null;
    target.orderFeeListView = null;
    target.userGroupShow = null;

    // The stored views are used here because the root view passed to the constructor is not kept.
    view7f08030f.setOnClickListener(null);
    view7f08030f = null;
    view7f0801fd.setOnClickListener(null);
    view7f0801fd = null;
    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
    view7f080156.setOnClickListener(null);
    view7f080156 = null;
    view7f080155.setOnClickListener(null);
    view7f080155 = null;
    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
    view7f0800ec.setOnClickListener(null);
    view7f0800ec = null;
    view7f0800e4.setOnClickListener(null);
    view7f0800e4 = null;
    view7f08038f.setOnClickListener(null);
    view7f08038f = null;
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
  }
}
