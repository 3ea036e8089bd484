/*
 * Connects OrderComplainActivity's annotated fields and click methods to its views: the
 * constructor finds each view by id, fills the five fields and attaches click listeners for the
 * picker, submit and back controls, and unbind undoes all of it. The three clickable views are
 * kept in fields so unbind can detach their listeners later.
 */
package com.bratator.user.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class OrderComplainActivity_ViewBinding implements Unbinder {
  private OrderComplainActivity target;

  private View view2131296597;

  private View view2131296957;

  private View view2131296357;

  public OrderComplainActivity_ViewBinding(OrderComplainActivity target) {
    // Uses the window's decor view as the root, so the lookup covers everything set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OrderComplainActivity_ViewBinding(final OrderComplainActivity target, View source) {
    this.target = target;

    View view;
    target.feedTextInput = Utils.findRequiredViewAsType(source, R.id.feedTextInput, "field 'feedTextInput'", EditText.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.imageSelecterBtn, "field 'imageSelectBtn' and method 'selectImage'");
    target.imageSelectBtn = Utils.castView(view, R.id.imageSelecterBtn, "field 'imageSelectBtn'", Button.class);
    view2131296597 = view;
    // The debouncing listener drops repeated rapid taps, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    target.feedBackImage1 = Utils.findRequiredViewAsType(source, R.id.feedBackImage1, "field 'feedBackImage1'", ImageView.class);
    target.feedbackImage2 = Utils.findRequiredViewAsType(source, R.id.feedbackImage2, "field 'feedbackImage2'", ImageView.class);
    target.feedBackImage3 = Utils.findRequiredViewAsType(source, R.id.feedBackImage3, "field 'feedBackImage3'", ImageView.class);
    // The submit button and backArea have no field on the activity, only a listener.
    view = Utils.findRequiredView(source, R.id.submitFeedBackBtn, "method 'submitFeedBack'");
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitFeedBack();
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
    OrderComplainActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedTextInput = null;
    target.imageSelectBtn = null;
    target.feedBackImage1 = null;
    target.feedbackImage2 = null;
    target.feedBackImage3 = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
