/*
 * Connects LoginActivity to its layout: the constructor finds each required view, stores the ones
 * the activity keeps as fields, and attaches debouncing click listeners that call the matching
 * activity method. unbind undoes both the field assignments and the listeners. Views that only
 * carry a click handler are kept in this binding's own fields so their listeners can be removed
 * later. Construction must happen after the content view is set, and unbind may run only once per
 * binding.
 */
package com.bratator.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these fields holds the clicked view itself, apart from the activity's fields, so
   * unbind can clear its listener even for views the activity never stores.
   */
  private View loginBtnView;

  private View codeLoginLinkView;

  private View aliLoginBtnView;

  private View wechatLoginBtnView;

  private View serveDealLinkView;

  private View clearBtnView;

  private View viewPasswordView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, if the
    // id is missing from the layout. The login button is the view whose id is getCodeBtn.
    view = Utils.findRequiredView(source, R.id.getCodeBtn, "field 'loginBtn' and method 'doLogin'");
    target.loginBtn = Utils.castView(view, R.id.getCodeBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener ignores further clicks until the current click's re-enable has been
    // posted back to the main thread. A quick double tap therefore runs doLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    // The username field is the view with id phoneInput, and the password field is the one with id
    // imageCodeInput. castView fails with the given description if the view has another type.
    target.loginName = Utils.findRequiredViewAsType(source, R.id.phoneInput, "field 'loginName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.imageCodeInput, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.passwordLogin, "field 'codeLoginLink' and method 'gotoCodeLogin'");
    target.codeLoginLink = Utils.castView(view, R.id.passwordLogin, "field 'codeLoginLink'", TextView.class);
    codeLoginLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCodeLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.aliLoginBtn, "field 'aliLoginBtn' and method 'aliappLogin'");
    target.aliLoginBtn = Utils.castView(view, R.id.aliLoginBtn, "field 'aliLoginBtn'", ImageButton.class);
    aliLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliappLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLoginBtn, "field 'wechatLoginBtn' and method 'wxLogin'");
    target.wechatLoginBtn = Utils.castView(view, R.id.wechatLoginBtn, "field 'wechatLoginBtn'", ImageButton.class);
    wechatLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.serveDealLink, "field 'serveDealLink' and method 'showServeDeal'");
    target.serveDealLink = Utils.castView(view, R.id.serveDealLink, "field 'serveDealLink'", TextView.class);
    serveDealLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showServeDeal();
      }
    });
    // clearBtn and viewPassword have no activity field, only a handler, so only a listener is
    // attached to them.
    view = Utils.findRequiredView(source, R.id.clearBtn, "method 'clear'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPassword, "method 'viewPassword'");
    viewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and the listeners drops the references that link the activity
    // and its views.
    target.loginBtn = null;
    target.loginName = null;
    target.password = null;
    target.codeLoginLink = null;
    target.aliLoginBtn = null;
    target.wechatLoginBtn = null;
    target.serveDealLink = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    codeLoginLinkView.setOnClickListener(null);
    codeLoginLinkView = null;
    aliLoginBtnView.setOnClickListener(null);
    aliLoginBtnView = null;
    wechatLoginBtnView.setOnClickListener(null);
    wechatLoginBtnView = null;
    serveDealLinkView.setOnClickListener(null);
    serveDealLinkView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    viewPasswordView.setOnClickListener(null);
    viewPasswordView = null;
  }
}
