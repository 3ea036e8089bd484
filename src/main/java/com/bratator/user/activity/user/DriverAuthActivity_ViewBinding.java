/*
 * Connects a DriverAuthActivity to its layout. The constructor finds three text inputs, four image
 * views and a submit button by resource id and stores them in the activity's fields. It routes
 * clicks on the four images to selectImage, on the button to submitDriverAuth, and on the back
 * area to back. Each clicked view is also kept in a field here so that unbind can detach its
 * listener. Build the binding once after the content view is set, and call unbind once when the
 * activity is torn down.
 */
package com.bratator.user.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

public class DriverAuthActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private DriverAuthActivity target;

    /**
     * This field and the next five hold the views that got click listeners, kept only so that
     * unbind can clear those listeners.
     */
    private View view7f090148;

    private View view7f090146;

    private View view7f09014a;

    private View view7f0900f5;

    private View view7f0902ba;

    /**
     * The back area is bound only for its click, so this field is the binding's only reference to
     * it.
     */
    private View view7f090065;

    /**
     * Uses the window's decor view as the search root, so every id must sit in the activity's
     * content hierarchy.
     */
    public DriverAuthActivity_ViewBinding(DriverAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DriverAuthActivity_ViewBinding(final DriverAuthActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout change fails here rather than later with a null.
        target.idCardInput = Utils.findRequiredViewAsType(source, R.id.idCardInput, "field 'idCardInput'", EditText.class);
        target.carNumberInput = Utils.findRequiredViewAsType(source, R.id.carNumberInput, "field 'carNumberInput'", EditText.class);
        target.realNameInput = Utils.findRequiredViewAsType(source, R.id.realNameInput, "field 'realNameInput'", EditText.class);
        // The view is fetched once and then cast, because it serves both as a field and as a click
        // target.
        view = Utils.findRequiredView(source, R.id.idCardFrondShow, "field 'idCardFrondShow' and method 'selectImage'");
        target.idCardFrondShow = Utils.castView(view, R.id.idCardFrondShow, "field 'idCardFrondShow'", ImageView.class);
        view7f090148 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a fast double tap calls selectImage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four image views share selectImage, and the clicked view is passed so that
                // the activity can tell which image was chosen.
                target.selectImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.idCardBackShow, "field 'idCardBackShow' and method 'selectImage'");
        target.idCardBackShow = Utils.castView(view, R.id.idCardBackShow, "field 'idCardBackShow'", ImageView.class);
        view7f090146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.idCardHandShow, "field 'idCardHandShow' and method 'selectImage'");
        target.idCardHandShow = Utils.castView(view, R.id.idCardHandShow, "field 'idCardHandShow'", ImageView.class);
        view7f09014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.driverNumberShow, "field 'driverNumberShow' and method 'selectImage'");
        target.driverNumberShow = Utils.castView(view, R.id.driverNumberShow, "field 'driverNumberShow'", ImageView.class);
        view7f0900f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage(p0);
            }
        });
        // The submit button's handler takes no argument, unlike the image handlers.
        view = Utils.findRequiredView(source, R.id.submitAuthBtn, "field 'submitAuthBtn' and method 'submitDriverAuth'");
        target.submitAuthBtn = Utils.castView(view, R.id.submitAuthBtn, "field 'submitAuthBtn'", Button.class);
        view7f0902ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitDriverAuth();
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
        DriverAuthActivity target = this.target;
        // target is cleared first, so a second unbind hits this check instead of nulling fields
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idCardInput = null;
        target.carNumberInput = null;
        target.realNameInput = null;
        target.idCardFrondShow = null;
        target.idCardBackShow = null;
        target.idCardHandShow = null;
        target.driverNumberShow = null;
        target.submitAuthBtn = null;

        // Listeners are removed so that the kept views no longer reach the activity through the
        // anonymous listener classes.
        view7f090148.setOnClickListener(null);
        view7f090148 = null;
        view7f090146.setOnClickListener(null);
        view7f090146 = null;
        view7f09014a.setOnClickListener(null);
        view7f09014a = null;
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f0902ba.setOnClickListener(null);
        view7f0902ba = null;
        view7f090065.setOnClickListener(null);
        view7f090065 = null;
    }
}
