/*
 * Binds ChangeDetailActivity's seven text-view fields and its back handler to a view tree, and
 * undoes this in unbind. The constructor looks up each required id with a type check, then
 * attaches a debouncing listener to backArea that calls back. unbind may run once: it nulls the
 * fields and removes that listener.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class ChangeDetailActivity_ViewBinding implements Unbinder {
  private ChangeDetailActivity target;

  private View backAreaView;

  /**
   * Searches the window's decor view, so setContentView must have run before this.
   */
  public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeDetailActivity_ViewBinding(final ChangeDetailActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException naming the field.
    target.orderTypeTitle = Utils.findRequiredViewAsType(source, R.id.order_type_title, "field 'orderTypeTitle'", TextView.class);
    target.accountShow = Utils.findRequiredViewAsType(source, R.id.accountShow, "field 'accountShow'", TextView.class);
    target.businessTypeShow = Utils.findRequiredViewAsType(source, R.id.businessTypeShow, "field 'businessTypeShow'", TextView.class);
    target.orderMoneyShow = Utils.findRequiredViewAsType(source, R.id.orderMoneyShow, "field 'orderMoneyShow'", TextView.class);
    target.orderTimeShow = Utils.findRequiredViewAsType(source, R.id.orderTimeShow, "field 'orderTimeShow'", TextView.class);
    target.recordNoShow = Utils.findRequiredViewAsType(source, R.id.recordNoShow, "field 'recordNoShow'", TextView.class);
    target.actionInfoShow = Utils.findRequiredViewAsType(source, R.id.actionInfoShow, "field 'actionInfoShow'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    backAreaView = view;
    // The listener captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTypeTitle = null;
    target.accountShow = null;
    target.businessTypeShow = null;
    target.orderMoneyShow = null;
    target.orderTimeShow = null;
    target.recordNoShow = null;
    target.actionInfoShow = null;

    backAreaView.setOnClickListener(null);
    backAreaView = null;
  }
}
