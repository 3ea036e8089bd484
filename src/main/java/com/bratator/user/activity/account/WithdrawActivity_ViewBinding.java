/*
 * Binds the withdraw screen's views and click handlers to a WithdrawActivity. The constructor
 * looks up each required view by id, casts it into the activity's fields, and attaches debounced
 * click listeners that call gotoSetWithDrawImage, submitWithdraw and back on the activity. The
 * binding keeps its own references to the clickable views so that unbind can detach their
 * listeners. After construction, unbind clears every field and listener it set, and a second call
 * throws.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private WithdrawActivity target;

  private View setWithdrawImageBtnView;

  private View submitBtnView;

  private View backAreaView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.accountShow = Utils.findRequiredViewAsType(source, R.id.accountShow, "field 'accountShow'", TextView.class);
    target.withDrawCodeTextShow = Utils.findRequiredViewAsType(source, R.id.withDrawCodeTextShow, "field 'withDrawCodeTextShow'", TextView.class);
    // Fetched as a plain View first so that the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.setWithdrawImageBtn, "field 'setWithdrawImageBtn' and method 'gotoSetWithDrawImage'");
    target.setWithdrawImageBtn = Utils.castView(view, R.id.setWithdrawImageBtn, "field 'setWithdrawImageBtn'", Button.class);
    setWithdrawImageBtnView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSetWithDrawImage();
      }
    });
    target.moneyInput = Utils.findRequiredViewAsType(source, R.id.moneyInput, "field 'moneyInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submitWithdraw'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitWithdraw();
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

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Checking before clearing makes a second unbind fail loudly instead of dereferencing the
    // already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountShow = null;
    target.withDrawCodeTextShow = null;
    target.setWithdrawImageBtn = null;
    target.moneyInput = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which in turn
    // hold the activity.
    setWithdrawImageBtnView.setOnClickListener(null);
    setWithdrawImageBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backAreaView.setOnClickListener(null);
    backAreaView = null;
  }
}
