/*
 * Binds OrderCancelActivity's cancel button, confirm button and back area. It assigns the two
 * button fields and attaches debounced click listeners: cancel and back call back(), and confirm
 * calls cancelOrder(). The views are kept so that unbind can detach the listeners and clear the
 * fields; a second unbind throws.
 */
package com.bratator.user.activity.order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class OrderCancelActivity_ViewBinding implements Unbinder {
  private OrderCancelActivity target;

  private View view7f090084;

  private View view7f0900f1;

  private View view7f090065;

  public OrderCancelActivity_ViewBinding(OrderCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderCancelActivity_ViewBinding(final OrderCancelActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the layout must contain this id or
    // binding fails.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'back'");
    // castView checks that the view is a Button before it is assigned to target.cancelBtn.
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The confirm button is bound the same way, and its click submits the cancellation.
    view = Utils.findRequiredView(source, R.id.do_cancel_btn, "field 'doCancelBtn' and method 'cancelOrder'");
    target.doCancelBtn = Utils.castView(view, R.id.do_cancel_btn, "field 'doCancelBtn'", Button.class);
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    // The back area has no field and only shares the back() handler with the cancel button.
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local, so the fields can still be cleared after this.target is set
    // to null.
    OrderCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the bound fields drops this binding's references to the buttons.
    target.cancelBtn = null;
    target.doCancelBtn = null;

    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
