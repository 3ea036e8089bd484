/*
 * Binds ChangePasswordActivity's three password fields by id, routes the submit button to
 * doChangePassword and routes the back area to back. It keeps both clickable views in fields so
 * that unbind can detach their listeners and clear every reference it set.
 */
package com.bratator.user.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view;

  private View view2;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // When only the activity is given, views are looked up from its window's decor view, which
    // requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", EditText.class);
    target.newPasswordInput = Utils.findRequiredViewAsType(source, R.id.newPasswordInput, "field 'newPasswordInput'", EditText.class);
    target.confirmPasswordInput = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInput, "field 'confirmPasswordInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'doChangePassword'");
    // The local variable is reused for both controls, so each one is copied into its own field
    // before the next lookup.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordInput = null;
    target.newPasswordInput = null;
    target.confirmPasswordInput = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
