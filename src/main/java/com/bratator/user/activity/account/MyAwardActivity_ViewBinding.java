/*
 * Connects a MyAwardActivity to its views. The constructor assigns the count text and the QR image
 * by id, and sets click listeners that call saveQrcodeImage and back. Both clicked views are kept
 * in fields so that unbind can remove their listeners.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class MyAwardActivity_ViewBinding implements Unbinder {
  private MyAwardActivity target;

  private View view2131296879;

  private View view2131296357;

  public MyAwardActivity_ViewBinding(MyAwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAwardActivity_ViewBinding(final MyAwardActivity target, View source) {
    this.target = target;

    View view;
    target.peopleCountShow = Utils.findRequiredViewAsType(source, R.id.peopleCountShow, "field 'peopleCountShow'", TextView.class);
    target.qrcodeShow = Utils.findRequiredViewAsType(source, R.id.qrcodeShow, "field 'qrcodeShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.saveQrcodeBtn, "method 'saveQrcodeImage'");
    view2131296879 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap runs saveQrcodeImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQrcodeImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second call throws IllegalStateException.
    MyAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleCountShow = null;
    target.qrcodeShow = null;

    // Removing the listeners releases their references to the activity.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
