/*
 * Binds FeedBackActivity's input and three image views by id, and routes taps on the select,
 * submit and back views to its methods through one shared debouncing listener. The constructor
 * does all lookups and listener setup. unbind reverses this once, clearing the activity's fields
 * and each view's listener, and throws if it is called again.
 */
package com.bratator.user.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

/**
 * Wires FeedBackActivity's text, image slots and its select, submit and back clicks to the layout.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Keeps the three clickable views so that unbind can detach the shared listener from each one.
   */
  private final View[] clicks = new View[3];

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Given only the activity, the ids are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent or the view has another type, and
    // the error names the field.
    target.feedTextInput = Utils.findRequiredViewAsType(source, R.id.feedTextInput, "field 'feedTextInput'", EditText.class);
    target.feedBackImage1 = Utils.findRequiredViewAsType(source, R.id.feedBackImage1, "field 'feedBackImage1'", ImageView.class);
    target.feedbackImage2 = Utils.findRequiredViewAsType(source, R.id.feedbackImage2, "field 'feedbackImage2'", ImageView.class);
    target.feedBackImage3 = Utils.findRequiredViewAsType(source, R.id.feedBackImage3, "field 'feedBackImage3'", ImageView.class);
    clicks[0] = Utils.findRequiredView(source, R.id.imageSelecterBtn, "method 'selectImage'");
    clicks[1] = Utils.findRequiredView(source, R.id.submitFeedBackBtn, "method 'submitFeedBack'");
    clicks[2] = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    // One listener serves all three views and picks the method by view id; the debouncing base
    // drops a click that comes right after one it has just handled.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        switch (p0.getId()) {
          case R.id.imageSelecterBtn: target.selectImage(); break;
          case R.id.submitFeedBackBtn: target.submitFeedBack(); break;
          // Only the three views in clicks carry this listener, so the default branch is reached
          // only by backArea.
          default: target.back(); break;
        }
      }
    };
    for (View view : clicks) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedTextInput = null;
    target.feedBackImage1 = null;
    target.feedbackImage2 = null;
    target.feedBackImage3 = null;
    for (int i = 0; i < clicks.length; i++) {
      clicks[i].setOnClickListener(null);
      clicks[i] = null;
    }
  }
}
