/*
 * Binds LoginByCodeActivity's captcha image and its two inputs to the activity's fields. Clicks on
 * the image, the get-code button and the password-login link go to loadCodeImage, getPhoneCode and
 * gotoPasswordLogin through debouncing listeners. unbind clears those fields and listeners once; a
 * second call throws.
 */
package com.bratator.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  private LoginByCodeActivity target;

  private View imageCodeShowView;

  private View getCodeBtnView;

  private View passwordLoginView;

  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    // Searches the whole window's decor view, so the activity must already have its content view
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // The captcha image is both a field and a click target: tapping it fetches a fresh captcha.
    view = Utils.findRequiredView(source, R.id.imageCodeShow, "field 'codeView' and method 'loadCodeImage'");
    target.codeView = Utils.castView(view, R.id.imageCodeShow, "field 'codeView'", ImageView.class);
    imageCodeShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadCodeImage();
      }
    });
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'phoneInput'", EditText.class);
    target.imageCodeInput = Utils.findRequiredViewAsType(source, R.id.imageCodeInput, "field 'imageCodeInput'", EditText.class);
    // getCodeBtn and passwordLogin have handlers only, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.getCodeBtn, "method 'getPhoneCode'");
    getCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPhoneCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordLogin, "method 'gotoPasswordLogin'");
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPasswordLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeView = null;
    target.phoneInput = null;
    target.imageCodeInput = null;

    imageCodeShowView.setOnClickListener(null);
    imageCodeShowView = null;
    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
  }
}
