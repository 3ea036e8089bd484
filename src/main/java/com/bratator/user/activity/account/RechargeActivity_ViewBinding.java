/*
 * Wires RechargeActivity's layout to the activity: it looks up each required view under a root
 * view, stores the six amount buttons, the submit button, both pay icons and the amount input in
 * the activity's fields, and attaches click listeners that forward to the activity's handlers.
 * Every view that gets a listener is also kept in a private field of this binder, so unbind() can
 * later detach the listener and drop the reference. unbind() may run only once; a second call
 * throws.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already cleared.
   */
  private RechargeActivity target;

  /**
   * Each of these view fields holds one clicked view only so unbind() can remove its listener;
   * nothing else reads them.
   */
  private View view7f0901cf;

  private View view7f0901d0;

  private View view7f0901d1;

  private View view7f0901d3;

  private View view7f0901d2;

  private View view7f0901d4;

  private View view7f0902be;

  private View view7f09038b;

  private View view7f09005d;

  private View view7f090065;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is not found under source, and castView throws if the view is not a Button, so a layout
    // change fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.money100, "field 'money100' and method 'onViewClicked'");
    target.money100 = Utils.castView(view, R.id.money100, "field 'money100'", Button.class);
    view7f0901cf = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // across all views that use it, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining amount buttons repeat the same pattern, and all of them route to the same
    // onViewClicked(View), which can tell them apart only by the View it receives.
    view = Utils.findRequiredView(source, R.id.money1000, "field 'money1000' and method 'onViewClicked'");
    target.money1000 = Utils.castView(view, R.id.money1000, "field 'money1000'", Button.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money1500, "field 'money1500' and method 'onViewClicked'");
    target.money1500 = Utils.castView(view, R.id.money1500, "field 'money1500'", Button.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money2000, "field 'money2000' and method 'onViewClicked'");
    target.money2000 = Utils.castView(view, R.id.money2000, "field 'money2000'", Button.class);
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money200, "field 'money200' and method 'onViewClicked'");
    target.money200 = Utils.castView(view, R.id.money200, "field 'money200'", Button.class);
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money500, "field 'money500' and method 'onViewClicked'");
    target.money500 = Utils.castView(view, R.id.money500, "field 'money500'", Button.class);
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitRechargeBtn, "field 'submitRechargeBtn', method 'onViewClicked', and method 'submitRecharge'");
    target.submitRechargeBtn = Utils.castView(view, R.id.submitRechargeBtn, "field 'submitRechargeBtn'", Button.class);
    view7f0902be = view;
    // Order matters: onViewClicked runs before submitRecharge on the same tap, so anything
    // onViewClicked changes is already in place when submitRecharge starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        target.submitRecharge();
      }
    });
    // The icons and the input get no listener, so this binder keeps no view field for them and
    // unbind() only nulls them on the activity.
    target.wechatIcon = Utils.findRequiredViewAsType(source, R.id.wechatIcon, "field 'wechatIcon'", ImageView.class);
    target.alipayIcon = Utils.findRequiredViewAsType(source, R.id.alipayIcon, "field 'alipayIcon'", ImageView.class);
    target.moneyInput = Utils.findRequiredViewAsType(source, R.id.moneyInput, "field 'moneyInput'", EditText.class);
    // The wrapper views are not stored on the activity; they are bound only to receive clicks, and
    // both pass the clicked wrapper to changePayType, which is the only way it can tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.wechatWrapper, "method 'changePayType'");
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePayType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipayWrapper, "method 'changePayType'");
    view7f09005d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePayType(v);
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
    RechargeActivity target = this.target;
    // Reading target into a local before clearing the field lets the rest of the method null the
    // activity's fields after the binder has marked itself unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money100 = null;
    target.money1000 = null;
    target.money1500 = null;
    target.money2000 = null;
    target.money200 = null;
    target.money500 = null;
    target.submitRechargeBtn = null;
    target.wechatIcon = null;
    target.alipayIcon = null;
    target.moneyInput = null;

    // Detaching each listener releases the anonymous listener objects, which hold the activity, so
    // the views no longer keep it reachable.
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f09005d.setOnClickListener(null);
    view7f09005d = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
