/*
 * Lists the user's orders tagged "complain" in pages of 10, with pull-to-refresh, pull-up
 * load-more and an empty view. Tapping an order opens OrderDetailActivity with the order number
 * and the order serialized as JSON. initOrderData resets the static pageIndex and replaces the
 * list. loadMoreOrderData requests the next page, appends it, rebuilds the adapter and restores
 * the scroll row saved in curItem. The scroll and click listeners are attached once in onCreate,
 * before any data exists.
 */
package com.bratator.user.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bratator.user.R;
import com.bratator.user.adapter.order.OrderListAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainOrderListActivity extends AppCompatActivity {

    ListView orderListView;
    RefreshLayout refreshLayout;
    ConstraintLayout noOrderShow;

    View rootView;

    List<OrderVO> orderVOList;
    /**
     * Last page loaded, shared by every instance because it is static. It is reset to 1 on refresh
     * and advanced only after a successful load-more.
     */
    static int pageIndex = 1;
    /**
     * First visible row, updated on every scroll and used to restore the position after the
     * adapter is replaced.
     */
    int curItem;

    private OrderVO orderVO;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_order_list);
        ButterKnife.bind(this);
        orderListView = findViewById(R.id.orderListView);
        orderListView.setOnScrollListener(onScrollListener);
        orderListView.setOnItemClickListener(orderItemClickListener);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(orderRefreshListener);
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);

        // Hidden at start. Only a successful initOrderData calls boolShowNoOrder, so after a
        // failed first load neither the empty view nor any rows appear.
        noOrderShow = findViewById(R.id.noMessgeShow);
        noOrderShow.setVisibility(View.GONE);

        initOrderData();
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            curItem = firstVisibleItem;
        }
    };

    AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes orderVOList, the list the current adapter was built from.
            OrderVO orderVO = orderVOList.get(position);
            Intent intent = new Intent();
            intent.setClass(ComplainOrderListActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderNo", orderVO.getOrder().getOrderNo());
            // The order number travels as its own extra, and the whole order as a JSON string
            // under "orderVO", written with MGsonUtil.gson.
            intent.putExtra("orderVO", MGsonUtil.gson.toJson(orderVO));
            ComplainOrderListActivity.this.startActivity(intent);
        }
    };

    OnRefreshListener orderRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            //下拉刷新
            initOrderData();
            // initOrderData has already returned with its data, so the indicator is simply closed
            // after 100 ms.
            refreshlayout.finishRefresh(100);
        }
    };

    OnLoadMoreListener orderLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            //上拉加载
            loadMoreOrderData(pageIndex);
            // The page is already appended when the load-more indicator is closed.
            refreshlayout.finishLoadMore(100);
        }
    };


    /**
     * Requests page 1 of 10 complaint-tagged orders and replaces the list. On failure it shows the
     * server message and keeps whatever was displayed before.
     */
    private void initOrderData(){
        pageIndex = 1;
        Map<String,Object> map = new HashMap<>();

        map.put("conditions",new ArrayList<>());
        // The same tag is sent with load-more, so later pages continue the same filtered query.
        map.put("orderTag","complain");
        map.put("page", OkHttpUtils.getPageParam( 1, 10));
        LogUtils.i("订单请求参数"+ GsonUtils.toJson(map));
        String res = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_LIST, GsonUtils.toJson(map), OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(res)){
            ToastUtils.showShort(OkHttpUtils.getMsg(res));
            return;
        }
        // This replaces rather than appends, so a refresh drops earlier pages.
        this.orderVOList = OkHttpUtils.getResponseRecords(res,new TypeToken<List<OrderVO>>(){}.getType());

        orderListView.setAdapter(new OrderListAdapter(orderVOList, ComplainOrderListActivity.this));
        boolShowNoOrder();
    }

    /**
     * Requests page pageIndex + 1. After the first load pageIndex is 1, so page 2 is requested.
     * The parameter shadows the static field. When no first page was loaded, it loads that instead.
     */
    private void loadMoreOrderData(int pageIndex){
        if(this.orderVOList == null){
            initOrderData();
            return;
        }
        Map<String,Object> map = new HashMap<>();

        map.put("conditions",new ArrayList<>());
        map.put("orderTag","complain");
        map.put("page", OkHttpUtils.getPageParam( pageIndex + 1, 10));
        LogUtils.i("订单请求参数"+ GsonUtils.toJson(map));
        String res = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_LIST, GsonUtils.toJson(map), OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(res)){
            ToastUtils.showShort(OkHttpUtils.getMsg(res));
            return;
        }
        // 记录已加载的页码
        ComplainOrderListActivity.pageIndex = pageIndex + 1;
        List<OrderVO> orderList_more = OkHttpUtils.getResponseRecords(res,new TypeToken<List<OrderVO>>(){}.getType());

        // The new rows are appended in place to the list that item clicks read from.
        this.orderVOList.addAll(orderList_more);

        // A fresh adapter scrolls to the top, so setSelection(curItem) puts back the row that was
        // first visible.
        orderListView.setAdapter(new OrderListAdapter(orderVOList,ComplainOrderListActivity.this));
        orderListView.setSelection(curItem);
    }

    /**
     * Shows the empty view when the list is null or empty; otherwise shows the list.
     */
    public void boolShowNoOrder(){
        if(this.orderVOList == null || this.orderVOList.isEmpty()){
            noOrderShow.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        }else{
            noOrderShow.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The generated binding calls this when the back area is clicked.
     */
    @OnClick(R.id.backArea)
    public void back(){
        this.finish();
    }
}
