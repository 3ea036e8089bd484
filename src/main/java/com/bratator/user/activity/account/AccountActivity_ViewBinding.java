/*
 * Connects AccountActivity's annotated fields and click methods to the views in a given view tree,
 * and later disconnects them. The constructor looks up each id, casts the view to the field's type
 * and stores it on the activity. It then installs a debouncing click listener that forwards to the
 * matching activity method, and keeps every view that got a listener in a private field. unbind
 * may run only once: it nulls the activity's view fields, removes each stored listener and drops
 * the stored views. Several ids share one handler: two views each for completed, unpaid and
 * uncommented orders, and two for back.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AccountActivity target;

  /**
   * This field and the ones below keep each view that received a listener, so unbind can detach
   * it. This includes views such as myCouponWrapper that have no field on the activity.
   */
  private View accountLogBtnView;

  private View rechargeBtnView;

  private View withdrawBtnView;

  private View myAwardView;

  private View mySignView;

  private View completeOrderBtnView;

  private View unpayOrderBtnView;

  private View completeOrderTextView;

  private View unpayOrderTextView;

  private View myCouponWrapperView;

  private View unCommentBtnView;

  private View unCommentTextView;

  private View headerBackBtnView;

  private View backAreaView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call its methods.
   */
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout mismatch fails at bind time.
    target.accountMoneyShow = Utils.findRequiredViewAsType(source, R.id.accountMoneyShow, "field 'accountMoneyShow'", TextView.class);
    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.accountLogBtn, "field 'accountLogBtn' and method 'gotoAccountLog'");
    target.accountLogBtn = Utils.castView(view, R.id.accountLogBtn, "field 'accountLogBtn'", TextView.class);
    accountLogBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable posted by an
    // earlier click has run. A quick double tap therefore starts the log screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAccountLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeBtn, "field 'rechargeBtn' and method 'gotoRecharge'");
    target.rechargeBtn = Utils.castView(view, R.id.rechargeBtn, "field 'rechargeBtn'", Button.class);
    rechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawBtn, "field 'withdrawBtn' and method 'gotoWithdraw'");
    target.withdrawBtn = Utils.castView(view, R.id.withdrawBtn, "field 'withdrawBtn'", Button.class);
    withdrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWithdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.myAward, "field 'myAward' and method 'gotoAward'");
    target.myAward = Utils.castView(view, R.id.myAward, "field 'myAward'", ConstraintLayout.class);
    myAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAward();
      }
    });
    view = Utils.findRequiredView(source, R.id.mySign, "field 'mySign' and method 'gotoSign'");
    target.mySign = Utils.castView(view, R.id.mySign, "field 'mySign'", ConstraintLayout.class);
    mySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSign();
      }
    });
    // completeOrderBtn and completeOrderText, further down, both forward to gotoCompleteOrder. The
    // unpaid icon and caption are paired with gotoUnPayOrder in the same way.
    view = Utils.findRequiredView(source, R.id.completeOrderBtn, "field 'completeOrderBtn' and method 'gotoCompleteOrder'");
    target.completeOrderBtn = Utils.castView(view, R.id.completeOrderBtn, "field 'completeOrderBtn'", ImageView.class);
    completeOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCompleteOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.unpayOrderBtn, "field 'unpayOrderBtn' and method 'gotoUnPayOrder'");
    target.unpayOrderBtn = Utils.castView(view, R.id.unpayOrderBtn, "field 'unpayOrderBtn'", ImageView.class);
    unpayOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUnPayOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.completeOrderText, "field 'completeOrderText' and method 'gotoCompleteOrder'");
    target.completeOrderText = Utils.castView(view, R.id.completeOrderText, "field 'completeOrderText'", TextView.class);
    completeOrderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCompleteOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.unpayOrderText, "field 'unpayOrderText' and method 'gotoUnPayOrder'");
    target.unpayOrderText = Utils.castView(view, R.id.unpayOrderText, "field 'unpayOrderText'", TextView.class);
    unpayOrderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUnPayOrder();
      }
    });
    // The activity has no field for this id, so only the lookup and the listener are set up. The
    // view is still stored so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.myCouponWrapper, "method 'gotoMyCoupon'");
    myCouponWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyCoupon();
      }
    });
    // The two uncommented-order views likewise have only a handler, and both call
    // gotoUnCommentOrder.
    view = Utils.findRequiredView(source, R.id.unCommentBtn, "method 'gotoUnCommentOrder'");
    unCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUnCommentOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.unCommentText, "method 'gotoUnCommentOrder'");
    unCommentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUnCommentOrder();
      }
    });
    // header_back_btn and backArea both call back, so either one closes the screen.
    view = Utils.findRequiredView(source, R.id.header_back_btn, "method 'back'");
    headerBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    backAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Allowed once per binding. Afterwards the activity's view fields are null, so code that reads
   * them gets null.
   */
  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other steps, so the binding counts as used even if a later step
    // throws.
    this.target = null;

    // Nulling these fields means the activity no longer holds references to its views after
    // unbinding.
    target.accountMoneyShow = null;
    target.accountLogBtn = null;
    target.rechargeBtn = null;
    target.withdrawBtn = null;
    target.myAward = null;
    target.mySign = null;
    target.completeOrderBtn = null;
    target.unpayOrderBtn = null;
    target.completeOrderText = null;
    target.unpayOrderText = null;

    // Removing each listener breaks the chain from view to listener to activity, since every
    // listener holds the captured target.
    accountLogBtnView.setOnClickListener(null);
    accountLogBtnView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    withdrawBtnView.setOnClickListener(null);
    withdrawBtnView = null;
    myAwardView.setOnClickListener(null);
    myAwardView = null;
    mySignView.setOnClickListener(null);
    mySignView = null;
    completeOrderBtnView.setOnClickListener(null);
    completeOrderBtnView = null;
    unpayOrderBtnView.setOnClickListener(null);
    unpayOrderBtnView = null;
    completeOrderTextView.setOnClickListener(null);
    completeOrderTextView = null;
    unpayOrderTextView.setOnClickListener(null);
    unpayOrderTextView = null;
    myCouponWrapperView.setOnClickListener(null);
    myCouponWrapperView = null;
    unCommentBtnView.setOnClickListener(null);
    unCommentBtnView = null;
    unCommentTextView.setOnClickListener(null);
    unCommentTextView = null;
    headerBackBtnView.setOnClickListener(null);
    headerBackBtnView = null;
    backAreaView.setOnClickListener(null);
    backAreaView = null;
  }
}
