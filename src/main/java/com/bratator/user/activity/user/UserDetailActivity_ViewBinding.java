/*
 * Connects a UserDetailActivity to its layout. The constructor finds the group name, phone,
 * birthday and icon views by id and stores them in the activity. It wires clicks on the birthday
 * text, the driver-auth wrapper, the password button and the back area to the matching activity
 * methods. Views with listeners are kept here so that unbind can detach them, and unbind may be
 * called only once.
 */
package com.bratator.user.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind to mark the bindings as cleared.
     */
    private UserDetailActivity target;

    private View view7f090069;

    private View view7f0900f3;

    private View view7f090090;

    private View view7f090065;

    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
        this.target = target;

        View view;
        target.userGroupName = Utils.findRequiredViewAsType(source, R.id.userGroupName, "field 'userGroupName'", TextView.class);
        target.userPhoneShow = Utils.findRequiredViewAsType(source, R.id.userPhoneShow, "field 'userPhoneShow'", TextView.class);
        // birthdayShow is both a field and a click target, so it is found once and then cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.birthdayShow, "field 'birthdayShow' and method 'setBirthday'");
        target.birthdayShow = Utils.castView(view, R.id.birthdayShow, "field 'birthdayShow'", TextView.class);
        view7f090069 = view;
        // The debouncing listener drops repeat clicks until the current one is handled, so a
        // double tap opens one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBirthday();
            }
        });
        target.userGroupIcon = Utils.findRequiredViewAsType(source, R.id.userGroupIcon, "field 'userGroupIcon'", ImageView.class);
        // Found only for its click; no activity field holds this view.
        view = Utils.findRequiredView(source, R.id.driverAuthWrapper, "method 'gotoDriverAuth'");
        view7f0900f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDriverAuth();
            }
        });
        view = Utils.findRequiredView(source, R.id.changePasswordBtn, "method 'gotoChangePassword'");
        view7f090090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoChangePassword();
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
        UserDetailActivity target = this.target;
        // A second unbind throws here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userGroupName = null;
        target.userPhoneShow = null;
        target.birthdayShow = null;
        target.userGroupIcon = null;

        // Listeners are removed so that these views stop referencing the activity.
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
        view7f0900f3.setOnClickListener(null);
        view7f0900f3 = null;
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
        view7f090065.setOnClickListener(null);
        view7f090065 = null;
    }
}
