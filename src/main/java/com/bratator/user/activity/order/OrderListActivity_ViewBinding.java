package com.bratator.user.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

/**
 * Binds only the back-area click for the order list.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    private View backAreaView;

    public OrderListActivity_ViewBinding(OrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no backArea view.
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
        OrderListActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        backAreaView.setOnClickListener(null);
        backAreaView = null;
    }
}
