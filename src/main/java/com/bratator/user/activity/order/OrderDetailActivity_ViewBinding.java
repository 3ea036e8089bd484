/*
 * Connects the views of the order-detail layout to the matching fields and click handlers of
 * OrderDetailActivity. The constructor finds each required view by id, stores it in the activity's
 * field, and attaches a debounced click listener that calls the activity method for that view.
 * Each view that gets a listener is also kept in this binder. unbind can then null the activity's
 * view fields and detach exactly those listeners. unbind may run only once per binder, because a
 * second call throws IllegalStateException.
 */
package com.bratator.user.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratator.user.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Holds the target plus one reference for each view that received a click listener, so unbind can
 * detach exactly those listeners; views bound only as fields need no entry here because nothing
 * was attached to them.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;
  private View createOrderView;
  private View commentShowWrapperView;
  private View cancelOrderBtnView;
  private View submitCommentBtnView;
  private View orderComplainTextView;
  private View showOrderFeeListBtnView;
  private View phoneBtnView;
  private View commentBtnView;
  private View closeCommentBtnView;
  private View backAreaView;

  /**
   * Searches from the activity window's decor view, so it can only find the views after the
   * activity's content view has been set; called earlier, the required lookups throw.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at bind time
   * instead of leaving a null field. Views that also take a click handler are found once and then
   * cast, so one view object serves as both the field and the listener host.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    target.feeScrollView = Utils.findRequiredViewAsType(source, R.id.feeScrollView, "field 'feeScrollView'", ConstraintLayout.class);
    target.bottomCardWrapper = Utils.findRequiredViewAsType(source, R.id.bottomCardWrapper, "field 'bottomCardWrapper'", ConstraintLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'commentText'", EditText.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.orderCommentRate = Utils.findRequiredViewAsType(source, R.id.orderCommentRate, "field 'orderCommentRate'", MaterialRatingBar.class);
    target.orderNoShow = Utils.findRequiredViewAsType(source, R.id.orderNoShow, "field 'orderNoShow'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.orderTypeShow = Utils.findRequiredViewAsType(source, R.id.orderTypeShow, "field 'orderTypeShow'", TextView.class);
    target.orderStartPlaceShow = Utils.findRequiredViewAsType(source, R.id.orderStartPlaceShow, "field 'orderStartPlaceShow'", TextView.class);
    target.orderEndPlaceShow = Utils.findRequiredViewAsType(source, R.id.orderEndPlaceShow, "field 'orderEndPlaceShow'", TextView.class);
    target.orderMoneyShow = Utils.findRequiredViewAsType(source, R.id.orderMoneyShow, "field 'orderMoneyShow'", TextView.class);
    target.orderFeeListView = Utils.findRequiredViewAsType(source, R.id.orderFeeListView, "field 'orderFeeListView'", ListView.class);
    target.userGroupShow = Utils.findRequiredViewAsType(source, R.id.userGroupShow, "field 'userGroupShow'", TextView.class);
    // The description names both the field and the method, so the exception thrown for a missing
    // view shows which binding needed it.
    View view = Utils.findRequiredView(source, R.id.createOrder, "field 'createOrder' and method 'createOrder'");
    target.createOrder = Utils.castView(view, R.id.createOrder, "field 'createOrder'", Button.class);
    createOrderView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call createOrder
    // twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
    target.payActionWrapper = Utils.findRequiredViewAsType(source, R.id.payActionWrapper, "field 'payActionWrapper'", ConstraintLayout.class);
    // Tapping the comment overlay wrapper itself calls hideComment, the same handler that
    // closeCommentBtn uses further down.
    view = Utils.findRequiredView(source, R.id.commentShowWrapper, "field 'commentShowWrapper' and method 'hideComment'");
    target.commentShowWrapper = Utils.castView(view, R.id.commentShowWrapper, "field 'commentShowWrapper'", ConstraintLayout.class);
    commentShowWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideComment();
      }
    });
    target.commentWrapper = Utils.findRequiredViewAsType(source, R.id.commentWrapper, "field 'commentWrapper'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelOrderBtn, "field 'cancelOrderBtn' and method 'cancelOrder'");
    target.cancelOrderBtn = Utils.castView(view, R.id.cancelOrderBtn, "field 'cancelOrderBtn'", Button.class);
    cancelOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    // From here on, the views are bound only for clicks; the activity has no fields for them, so
    // unbind clears only their listeners.
    view = Utils.findRequiredView(source, R.id.submitCommentBtn, "method 'doSubmitComment'");
    submitCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSubmitComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderComplainText, "method 'gotoOrderComplain'");
    orderComplainTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderComplain();
      }
    });
    view = Utils.findRequiredView(source, R.id.showOrderFeeListBtn, "method 'showOrderFeeList'");
    showOrderFeeListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderFeeList();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneBtn, "method 'callDriver'");
    phoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentBtn, "method 'showComment'");
    commentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showComment();
      }
    });
    // closeCommentBtn hides the comment panel that commentBtn opens.
    view = Utils.findRequiredView(source, R.id.closeCommentBtn, "method 'hideComment'");
    closeCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.backArea, "method 'back'");
    backAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops the activity from keeping the view tree reachable
    // after unbinding.
    target.feeScrollView = null;
    target.bottomCardWrapper = null;
    target.commentText = null;
    target.pageTitle = null;
    target.orderCommentRate = null;
    target.orderNoShow = null;
    target.userAvatar = null;
    target.orderTypeShow = null;
    target.orderStartPlaceShow = null;
    target.orderEndPlaceShow = null;
    target.orderMoneyShow = null;
    target.orderFeeListView = null;
    target.userGroupShow = null;
    target.createOrder = null;
    target.payActionWrapper = null;
    target.commentShowWrapper = null;
    target.commentWrapper = null;
    target.cancelOrderBtn = null;

    // Detaching the listeners drops the references that the anonymous classes hold to the
    // activity. These stored views are all non-null here, because the constructor either sets all
    // ten or throws.
    createOrderView.setOnClickListener(null);
    createOrderView = null;
    commentShowWrapperView.setOnClickListener(null);
    commentShowWrapperView = null;
    cancelOrderBtnView.setOnClickListener(null);
    cancelOrderBtnView = null;
    submitCommentBtnView.setOnClickListener(null);
    submitCommentBtnView = null;
    orderComplainTextView.setOnClickListener(null);
    orderComplainTextView = null;
    showOrderFeeListBtnView.setOnClickListener(null);
    showOrderFeeListBtnView = null;
    phoneBtnView.setOnClickListener(null);
    phoneBtnView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    closeCommentBtnView.setOnClickListener(null);
    closeCommentBtnView = null;
    backAreaView.setOnClickListener(null);
    backAreaView = null;
  }
}
