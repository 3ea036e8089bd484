/*
 * Connects ComplainOrderListActivity's back area to back() with a click listener that ignores
 * rapid repeat taps, and keeps the view so unbind can detach it.
 */
package com.bratator.user.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class ComplainOrderListActivity_ViewBinding implements Unbinder {
  private ComplainOrderListActivity target;

  private View view7f090065;

  public ComplainOrderListActivity_ViewBinding(ComplainOrderListActivity target) {
    // The decor view is the root, so the id is looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ComplainOrderListActivity_ViewBinding(final ComplainOrderListActivity target,
      View source) {
    this.target = target;

    View view;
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
    // Clearing target first makes any further call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
