/*
 * Connects OrderInCallActivity's map view, countdown view and cancel button to its fields. The
 * cancel button and the back area both get debounced click listeners that call gotoCancelPage.
 * Both clickable views are kept in this binder so that unbind can null the fields and detach their
 * listeners. A second unbind throws IllegalStateException.
 */
package com.bratator.user.activity.order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.maps.MapView;
import com.bratator.user.R;

public class OrderInCallActivity_ViewBinding implements Unbinder {
  private OrderInCallActivity target;
  private View cancelBtnView;
  private View backAreaView;

  public OrderInCallActivity_ViewBinding(OrderInCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderInCallActivity_ViewBinding(final OrderInCallActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMap, "field 'mMapView'", MapView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    View view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'gotoCancelPage'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCancelPage();
      }
    });
    // The back area has no field of its own; it triggers the same gotoCancelPage as the cancel
    // button.
    view = Utils.findRequiredView(source, R.id.backArea, "method 'gotoCancelPage'");
    backAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCancelPage();
      }
    });
  }

  @Override
  public void unbind() {
    OrderInCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.countdownView = null;
    target.cancelBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    backAreaView.setOnClickListener(null);
    backAreaView = null;
  }
}
