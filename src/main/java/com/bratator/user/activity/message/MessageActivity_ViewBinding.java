/*
 * Connects MessageActivity's back button and back area to its back() method, using click listeners
 * that ignore rapid repeat taps. The views are kept so that unbind can detach the listeners;
 * unbind may be called only once.
 */
package com.bratator.user.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view7f090139;

  private View view7f090065;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.header_back_btn, "method 'back'");
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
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
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
