/*
 * Connects MainFragment to its layout. The constructor looks up each view by id inside source,
 * stores typed references in the fragment's fields, and attaches click listeners that forward to
 * the fragment's handlers. It also keeps its own reference to every view that got a listener, so
 * that unbind can detach those listeners and null both sets of references. The constructor needs
 * the fragment's view to exist already, and unbind may run only once.
 */
package com.bratator.user.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

/**
 * Binds MainFragment's views and clicks inside the fragment's layout.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds null and throws.
   */
  private MainFragment target;

  /**
   * These View fields exist so that unbind can remove the listeners; most point at the same views
   * the fragment holds, and three point at views the fragment has no field for.
   */
  private View startPlaceInputView;

  private View forOtherRadioView;

  private View orderTypeOrderBtnView;

  private View orderTypeRealTimeBtnView;

  private View businessNameView;

  private View forOtherTextView;

  private View endPlaceInputView;

  private View preOrderMoneyShowView;

  private View relocateBtnView;

  private View paotuiBtnView;

  private View createOrderBtnView;

  private View view2131296406;

  private View view2131296407;

  private View view2131296475;

  /**
   * source is the fragment's inflated root. Every lookup is required, so a layout that lacks one
   * of these ids throws IllegalStateException quoting the field or method text, and the fields
   * assigned before that point stay set.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup with a type check: a view that is not a TextView fails here rather than
    // later inside the fragment.
    target.citydname = Utils.findRequiredViewAsType(source, R.id.citydname, "field 'citydname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_place_input, "field 'startPlaceInput' and method 'gotoSelectPlace'");
    target.startPlaceInput = Utils.castView(view, R.id.start_place_input, "field 'startPlaceInput'", EditText.class);
    startPlaceInputView = view;
    // Debounced: after one click is handled, ButterKnife ignores clicks on every debounced view
    // until the main loop runs the re-enable it posts, so a double tap calls gotoSelectPlace once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSelectPlace();
      }
    });
    target.orderTimeWrapper = Utils.findRequiredViewAsType(source, R.id.order_time_wrapper, "field 'orderTimeWrapper'", ConstraintLayout.class);
    target.forOtherWrapper = Utils.findRequiredViewAsType(source, R.id.for_other_wrapper, "field 'forOtherWrapper'", ConstraintLayout.class);
    // The checkbox and forOtherText both call changeForOther, so tapping the label toggles the
    // same state as tapping the box.
    view = Utils.findRequiredView(source, R.id.for_other_radio, "field 'forOtherRadio' and method 'changeForOther'");
    target.forOtherRadio = Utils.castView(view, R.id.for_other_radio, "field 'forOtherRadio'", CheckBox.class);
    forOtherRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeForOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_type_order_btn, "field 'orderTypeOrderBtn' and method 'setOrderType'");
    target.orderTypeOrderBtn = Utils.castView(view, R.id.order_type_order_btn, "field 'orderTypeOrderBtn'", Button.class);
    orderTypeOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both order-type buttons share setOrderType and pass in the clicked view, which is how
        // the fragment tells orderTypeOrderBtn from orderTypeRealTimeBtn.
        target.setOrderType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_type_realtime_btn, "field 'orderTypeRealTimeBtn' and method 'setOrderType'");
    target.orderTypeRealTimeBtn = Utils.castView(view, R.id.order_type_realtime_btn, "field 'orderTypeRealTimeBtn'", Button.class);
    orderTypeRealTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOrderType(p0);
      }
    });
    // The id is businessNameShow while the field is businessName; the failure message uses the
    // fragment's field name.
    view = Utils.findRequiredView(source, R.id.businessNameShow, "field 'businessName' and method 'showBusinessSelect'");
    target.businessName = Utils.castView(view, R.id.businessNameShow, "field 'businessName'", TextView.class);
    businessNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBusinessSelect();
      }
    });
    target.businessWrapper = Utils.findRequiredViewAsType(source, R.id.businessWrapper, "field 'businessWrapper'", ConstraintLayout.class);
    target.otherPhoneInput = Utils.findRequiredViewAsType(source, R.id.otherPhoneInput, "field 'otherPhoneInput'", EditText.class);
    target.choseTimeText = Utils.findRequiredViewAsType(source, R.id.choseTimeText, "field 'choseTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.for_other_text, "field 'forOtherText' and method 'changeForOther'");
    target.forOtherText = Utils.castView(view, R.id.for_other_text, "field 'forOtherText'", TextView.class);
    forOtherTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeForOther();
      }
    });
    // Start and end places are both EditTexts that open a selection on click, with a separate
    // handler for each field.
    view = Utils.findRequiredView(source, R.id.end_place_input, "field 'endPlaceInput' and method 'gotoSelectPlaceOfEnd'");
    target.endPlaceInput = Utils.castView(view, R.id.end_place_input, "field 'endPlaceInput'", EditText.class);
    endPlaceInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSelectPlaceOfEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.preOrderMoneyShow, "field 'preOrderMoneyShow' and method 'preOrderMoneyinfo'");
    target.preOrderMoneyShow = Utils.castView(view, R.id.preOrderMoneyShow, "field 'preOrderMoneyShow'", TextView.class);
    preOrderMoneyShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preOrderMoneyinfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.relocateBtn, "field 'relocateBtn' and method 'relocateAction'");
    target.relocateBtn = Utils.castView(view, R.id.relocateBtn, "field 'relocateBtn'", ImageButton.class);
    relocateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relocateAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.paotuiBtn, "field 'paotuiBtn' and method 'gotoPaotui'");
    target.paotuiBtn = Utils.castView(view, R.id.paotuiBtn, "field 'paotuiBtn'", Button.class);
    paotuiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPaotui();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_order_btn, "field 'createOrderBtn' and method 'createOrder'");
    target.createOrderBtn = Utils.castView(view, R.id.create_order_btn, "field 'createOrderBtn'", Button.class);
    createOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
    // Click targets only, with no fields.
    view = Utils.findRequiredView(source, R.id.choseTimeRow, "method 'choseOrderTime'");
    // view2131296406 and view2131296407 hold choseTimeRow and choseTimeBtn; both call
    // choseOrderTime, so the whole row and its button open the same time choice.
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseOrderTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.choseTimeBtn, "method 'choseOrderTime'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseOrderTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.cusPhoneBtn, "method 'cusPhone'");
    // Kept only for unbind; the fragment has no field for cusPhoneBtn.
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cusPhone();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Guards against a second call, which would otherwise dereference the view fields cleared
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that the guard trips on any later call even if the rest of this method
    // fails.
    this.target = null;

    // Drops the fragment's references to views that belong to a layout that is going away.
    target.citydname = null;
    target.startPlaceInput = null;
    target.orderTimeWrapper = null;
    target.forOtherWrapper = null;
    target.forOtherRadio = null;
    target.orderTypeOrderBtn = null;
    target.orderTypeRealTimeBtn = null;
    target.businessName = null;
    target.businessWrapper = null;
    target.otherPhoneInput = null;
    target.choseTimeText = null;
    target.forOtherText = null;
    target.endPlaceInput = null;
    target.preOrderMoneyShow = null;
    target.relocateBtn = null;
    target.paotuiBtn = null;
    target.createOrderBtn = null;

    // Each listener captures target, so removing the listeners stops a view that outlives the
    // unbind from calling into the fragment.
    startPlaceInputView.setOnClickListener(null);
    startPlaceInputView = null;
    forOtherRadioView.setOnClickListener(null);
    forOtherRadioView = null;
    orderTypeOrderBtnView.setOnClickListener(null);
    orderTypeOrderBtnView = null;
    orderTypeRealTimeBtnView.setOnClickListener(null);
    orderTypeRealTimeBtnView = null;
    businessNameView.setOnClickListener(null);
    businessNameView = null;
    forOtherTextView.setOnClickListener(null);
    forOtherTextView = null;
    endPlaceInputView.setOnClickListener(null);
    endPlaceInputView = null;
    preOrderMoneyShowView.setOnClickListener(null);
    preOrderMoneyShowView = null;
    relocateBtnView.setOnClickListener(null);
    relocateBtnView = null;
    paotuiBtnView.setOnClickListener(null);
    paotuiBtnView = null;
    createOrderBtnView.setOnClickListener(null);
    createOrderBtnView = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
