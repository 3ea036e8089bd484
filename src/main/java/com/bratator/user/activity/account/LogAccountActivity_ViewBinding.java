/*
 * Connects a LogAccountActivity to its views. The constructor looks up both text views by id and
 * stores them in the activity's fields, and it routes clicks on the back area to back() through a
 * debouncing listener. The one-argument constructor searches from the window's decor view.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class LogAccountActivity_ViewBinding implements Unbinder {
  private LogAccountActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View view2131296357;

  public LogAccountActivity_ViewBinding(LogAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogAccountActivity_ViewBinding(final LogAccountActivity target, View source) {
    this.target = target;

    View view;
    target.yearAndMonthShow = Utils.findRequiredViewAsType(source, R.id.userPhoneShow, "field 'yearAndMonthShow'", TextView.class);
    target.userAccountMoneyShow = Utils.findRequiredViewAsType(source, R.id.userAccountMoneyShow, "field 'userAccountMoneyShow'", TextView.class);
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
    LogAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearAndMonthShow = null;
    target.userAccountMoneyShow = null;

    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
