/*
 * Connects SettingWebViewActivity to its layout. The constructor finds the title TextView and the
 * WebView by id and stores them in the activity's fields, then routes taps on both the header back
 * button and the back area to the activity's back method. unbind reverses this, clearing those
 * fields and both listeners.
 */
package com.bratator.user.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class SettingWebViewActivity_ViewBinding implements Unbinder {
  private SettingWebViewActivity target;

  private View view;

  private View view2;

  public SettingWebViewActivity_ViewBinding(SettingWebViewActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingWebViewActivity_ViewBinding(final SettingWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.titleShow = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'titleShow'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.header_back_btn, "method 'back'");
    // The local variable shadows the field of the same name, so this.view is needed to keep the
    // clickable view for unbind.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
    SettingWebViewActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleShow = null;
    target.webView = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
