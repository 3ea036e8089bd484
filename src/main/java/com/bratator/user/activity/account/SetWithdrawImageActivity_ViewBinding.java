/*
 * Binds SetWithdrawImageActivity's image view and picker area to its fields and routes clicks:
 * both of those views open the gallery through choseImage, the save button calls submit, and the
 * back area calls back. Each clicked view is kept in a private field so unbind() can detach its
 * listener, and unbind() may run only once.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class SetWithdrawImageActivity_ViewBinding implements Unbinder {
  private SetWithdrawImageActivity target;

  private View view7f090391;

  private View view7f09018c;

  private View view7f09026e;

  private View view7f090065;

  public SetWithdrawImageActivity_ViewBinding(SetWithdrawImageActivity target) {
    // Searches from the decor view, so the ids must already be in the content view when this
    // binder is created; that is why the activity calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SetWithdrawImageActivity_ViewBinding(final SetWithdrawImageActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills the activity field and gets the listener; a missing id, or a view that
    // is not an ImageView, throws here.
    view = Utils.findRequiredView(source, R.id.withdrawCodeShow, "field 'withdrawCodeShow' and method 'choseImage'");
    target.withdrawCodeShow = Utils.castView(view, R.id.withdrawCodeShow, "field 'withdrawCodeShow'", ImageView.class);
    view7f090391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choseImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageWrapper, "field 'imageWrapper' and method 'choseImage'");
    target.imageWrapper = Utils.castView(view, R.id.imageWrapper, "field 'imageWrapper'", ConstraintLayout.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choseImage();
      }
    });
    // saveBtn and backArea are not activity fields, so this binder is the only place that holds
    // them.
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'submit'");
    view7f09026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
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
    SetWithdrawImageActivity target = this.target;
    // A second unbind() throws here instead of failing on the view fields already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawCodeShow = null;
    target.imageWrapper = null;

    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
