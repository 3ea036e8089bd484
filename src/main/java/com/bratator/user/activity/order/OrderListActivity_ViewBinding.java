/*
 * Both required views are found under the source view, which is the decor view when only the
 * activity is passed. The views are kept so unbind can remove their debounced listeners. No fields
 * of the activity are assigned, so unbind only clears listeners, and it throws when run a second
 * time.
 */
package com.bratator.user.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

/**
 * Binds the back-area and complaint-list clicks for the order list.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    private View backAreaView;
    private View complainListBtnView;

    public OrderListActivity_ViewBinding(OrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if backArea is missing from the layout, and the description names the handler it
        // was meant for.
        view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
        backAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.complainListBtn, "method 'complainList'");
        complainListBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complainList();
            }
        });
    }

    @Override
    public void unbind() {
        OrderListActivity target = this.target;
        // Guards against a second unbind, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        backAreaView.setOnClickListener(null);
        backAreaView = null;
        complainListBtnView.setOnClickListener(null);
        complainListBtnView = null;
    }
}
