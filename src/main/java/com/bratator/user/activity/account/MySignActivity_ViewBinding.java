/*
 * Carries out the @BindView and @OnClick annotations of MySignActivity at runtime: it finds the
 * count text and the avatar in the source view and routes both back buttons to back(). unbind
 * reverses every step.
 */
package com.bratator.user.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySignActivity_ViewBinding implements Unbinder {
    private MySignActivity target;

    private View view7f090139;
    private View view7f090065;

    public MySignActivity_ViewBinding(MySignActivity target) {
        // Uses the window's decor view as the search root, so all bound ids must already be in the
        // content when binding runs.
        this(target, target.getWindow().getDecorView());
    }

    public MySignActivity_ViewBinding(final MySignActivity target, View source) {
        this.target = target;

        View view;
        target.signInNumberShow = Utils.findRequiredViewAsType(source, R.id.signInAllShow, "field 'signInNumberShow'", TextView.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", CircleImageView.class);
      // findRequiredView throws if the id is missing, and the debouncing listener drops rapid
      // repeated clicks.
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
        MySignActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signInNumberShow = null;
        target.userAvatar = null;

      view7f090139.setOnClickListener(null);
      view7f090139 = null;
      view7f090065.setOnClickListener(null);
      view7f090065 = null;
    }
}
