/*
 * Wires OrderInServeActivity to its layout for ButterKnife. The constructor finds the cancel
 * button, three text views, the phone button and the back area under the source view and stores
 * the button and text views in the activity's fields. It also attaches click listeners that call
 * gotoCancelPage, callPhone and back. The clickable views are kept here so unbind can detach their
 * listeners and clear the activity's fields, and unbind may run only once.
 */
package com.bratator.user.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class OrderInServeActivity_ViewBinding implements Unbinder {
    private OrderInServeActivity target;

    private View orderCancelBtnView;
    private View phoneBtnView;
    private View backAreaView;

    public OrderInServeActivity_ViewBinding(OrderInServeActivity target) {
        // With only the activity given, views are searched across the whole window from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public OrderInServeActivity_ViewBinding(final OrderInServeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and handler in that error.
        view = Utils.findRequiredView(source, R.id.orderCancelBtn, "field 'cancelBtn' and method 'gotoCancelPage'");
        target.cancelBtn = Utils.castView(view, R.id.orderCancelBtn, "field 'cancelBtn'", Button.class);
        orderCancelBtnView = view;
        // The debouncing listener ignores a tap that arrives before the previous one is handled,
        // so a quick double tap does not run gotoCancelPage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCancelPage();
            }
        });
        target.carNumberShow = Utils.findRequiredViewAsType(source, R.id.carNumberShow, "field 'carNumberShow'", TextView.class);
        target.orderNumberShow = Utils.findRequiredViewAsType(source, R.id.orderNumberShow, "field 'orderNumberShow'", TextView.class);
        target.driverNumberShow = Utils.findRequiredViewAsType(source, R.id.driverNumberShow, "field 'driverNumberShow'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phoneBtn, "method 'callPhone'");
        phoneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callPhone();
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
    public void unbind() {
        OrderInServeActivity target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelBtn = null;
        target.carNumberShow = null;
        target.orderNumberShow = null;
        target.driverNumberShow = null;

        orderCancelBtnView.setOnClickListener(null);
        orderCancelBtnView = null;
        phoneBtnView.setOnClickListener(null);
        phoneBtnView = null;
        backAreaView.setOnClickListener(null);
        backAreaView = null;
    }
}
