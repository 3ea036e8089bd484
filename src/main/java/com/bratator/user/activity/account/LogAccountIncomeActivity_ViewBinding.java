/*
 * Connects a LogAccountIncomeActivity to its ten text views. The two-argument constructor looks
 * each one up by id under the source view and stores it in the activity field of the same name.
 * The one-argument form searches the activity's decor view. No click listeners are set here, so
 * unbinding only clears fields.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class LogAccountIncomeActivity_ViewBinding implements Unbinder {
  private LogAccountIncomeActivity target;

  public LogAccountIncomeActivity_ViewBinding(LogAccountIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an IllegalStateException when a view is absent from the
   * layout or is not a TextView, so the layout must contain all ten ids.
   */
  public LogAccountIncomeActivity_ViewBinding(LogAccountIncomeActivity target, View source) {
    this.target = target;

    target.accountShow = Utils.findRequiredViewAsType(source, R.id.accountShow, "field 'accountShow'", TextView.class);
    target.orderNoShow = Utils.findRequiredViewAsType(source, R.id.orderNoShow, "field 'orderNoShow'", TextView.class);
    target.startPlaceShow = Utils.findRequiredViewAsType(source, R.id.startPlaceShow, "field 'startPlaceShow'", TextView.class);
    target.orderEndPlaceShow = Utils.findRequiredViewAsType(source, R.id.orderEndPlaceShow, "field 'orderEndPlaceShow'", TextView.class);
    target.phoneShow = Utils.findRequiredViewAsType(source, R.id.phoneShow, "field 'phoneShow'", TextView.class);
    target.feeShow = Utils.findRequiredViewAsType(source, R.id.feeShow, "field 'feeShow'", TextView.class);
    target.serialNumberShow = Utils.findRequiredViewAsType(source, R.id.serialNumberShow, "field 'serialNumberShow'", TextView.class);
    target.orderTimeShow = Utils.findRequiredViewAsType(source, R.id.orderTimeShow, "field 'orderTimeShow'", TextView.class);
    target.orderMoneyShow = Utils.findRequiredViewAsType(source, R.id.orderMoneyShow, "field 'orderMoneyShow'", TextView.class);
    target.businessTypeShow = Utils.findRequiredViewAsType(source, R.id.businessTypeShow, "field 'businessTypeShow'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second call throws IllegalStateException
    // instead of clearing again.
    LogAccountIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its code must not touch them once unbind
    // has run.
    target.accountShow = null;
    target.orderNoShow = null;
    target.startPlaceShow = null;
    target.orderEndPlaceShow = null;
    target.phoneShow = null;
    target.feeShow = null;
    target.serialNumberShow = null;
    target.orderTimeShow = null;
    target.orderMoneyShow = null;
    target.businessTypeShow = null;
  }
}
