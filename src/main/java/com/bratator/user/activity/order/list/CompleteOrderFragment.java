/*
 * Shows the user's orders tagged "complete" as a paged list loaded from the order-list endpoint. A
 * full load asks for page 1 and replaces the list; it runs on view creation, every resume and
 * pull-to-refresh. A pull-up fetches the page after the static pageIndex and appends it to
 * orderVOList. Every load sets a new adapter over that list, and the click handler reads the same
 * list, so a tapped row opens OrderDetailActivity for its own order. The scroll listener updates
 * curItem so that an append can put the user back on the same row.
 */
package com.bratator.user.activity.order.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderDetailActivity;
import com.bratator.user.adapter.order.OrderListAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CompleteOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompleteOrderFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    View rootView;
    ListView orderListView;
    RefreshLayout refreshLayout;
    ConstraintLayout noOrderShow;
    /**
     * Static, so it is shared by all instances of this class. It holds the last page loaded
     * successfully, set to 1 by a full load and raised by one on each successful append.
     */
    static int pageIndex = 1;
    /**
     * Index of the first visible row. Each scroll event updates it, and loadMoreOrderData reads it
     * after replacing the adapter.
     */
    int curItem;
    /**
     * Orders on screen, null until the first successful full load. The adapter is built from this
     * list, so the click position maps straight to an entry.
     */
    List<OrderVO> orderVOList;
    public CompleteOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CompleteOrderFragment.
     */
    public static CompleteOrderFragment newInstance(String param1, String param2) {
        CompleteOrderFragment fragment = new CompleteOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Reloads each time the fragment resumes, such as after the detail screen closes, so the list
     * reflects any change. On first display it comes after onCreateView, which has already loaded
     * once.
     */
    @Override //监听返回状态，更新订单信息
    public void onResume() {
        super.onResume();
        initOrderData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_complet_order, container, false);
        initView();
        return rootView;
    }

    /**
     * Needs rootView to be inflated first. The empty-order view is hidden at the start and is
     * shown only by boolShowNoOrder after a successful load finds no orders.
     */
    private void initView() {
        orderListView = rootView.findViewById(R.id.orderListView);
        orderListView.setOnScrollListener(onScrollListener);
        orderListView.setOnItemClickListener(orderItemClickListener);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(orderRefreshListener);
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);

        noOrderShow = rootView.findViewById(R.id.noMessgeShow);
        noOrderShow.setVisibility(View.GONE);

        initOrderData();
    }

    OnRefreshListener orderRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // 下拉刷新
            initOrderData();
            // The data is already loaded because postJson returns the response body directly. The
            // argument is the delay in milliseconds before the refresh header closes.
            refreshLayout.finishRefresh(100);

        }
    };

    OnLoadMoreListener orderLoadMoreListener = new OnLoadMoreListener() {
        // Passes the last loaded page. With pageIndex at 1, this fetches page 2 and on success
        // sets pageIndex to 2, so the next pull fetches page 3. A failed request keeps pageIndex,
        // so the same page is asked for again.
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // 加载更多
            loadMoreOrderData(pageIndex);
            refreshLayout.finishLoadMore(100);
        }
    };

    /**
     * Only onScroll has a body: it records the first visible row for loadMoreOrderData.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 当前显示第一个item的索引
            curItem = firstVisibleItem;
        }
    };

    // 点击Item项时触发的监听事件
    AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener() {
        // position can index orderVOList directly because the adapter was created from that list.
        // The detail screen is given the order number and also the whole order serialized by
        // MGsonUtil.gson.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 通过ListView的索引获得当前点击项
            OrderVO orderVO = orderVOList.get(position);

            Intent intent = new Intent();

            intent.setClass(rootView.getContext(), OrderDetailActivity.class);
            intent.putExtra("orderNo", orderVO.getOrder().getOrderNo());
            intent.putExtra("orderVO", MGsonUtil.gson.toJson(orderVO));
            startActivity(intent);
        }
    };

    /**
     * On success this replaces orderVOList, resets pageIndex and installs a new adapter. On
     * failure it shows the server message in a toast and leaves the old list and counter as they
     * were. postJson returns the body as a String, so this waits on the calling thread.
     */
    private void initOrderData() {
        Map<String, Object> queryOrderParam = new HashMap<>();
        queryOrderParam.put("conditions", new ArrayList<>());
        queryOrderParam.put("orderTag", "complete");
        queryOrderParam.put("page", OkHttpUtils.getPageParam(1,10));
        LogUtils.i("订单请求参数" + GsonUtils.toJson(queryOrderParam));

        String queryOrderResStr = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_LIST,
                GsonUtils.toJson(queryOrderParam),
                OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(queryOrderResStr)){
            ToastUtils.showShort(OkHttpUtils.getMsg(queryOrderResStr));
            return;
        }
        // 订单信息查询成功
        // A full load always starts over at page 1, with 10 orders per page.
        pageIndex = 1;
        // Replaces the list entirely, so rows appended by earlier load-more calls are lost along
        // with the old adapter.
        orderVOList = OkHttpUtils.getResponseRecords(queryOrderResStr, new TypeToken<List<OrderVO>>() {}.getType());
        OrderListAdapter orderListAdapter = new OrderListAdapter(orderVOList, rootView.getContext());
        orderListView.setAdapter(orderListAdapter);
        // Runs only on success, so an empty result hides the list and shows the empty-order view.
        boolShowNoOrder();
    }

    /**
     * The parameter shadows the static field of the same name, so the update below names the class
     * explicitly. The request keeps the tag and page size of initOrderData, so page numbers from
     * the two paths match.
     */
    private void loadMoreOrderData(int pageIndex){
        // Without a first page there is nothing to add to, so that page is loaded instead.
        if (orderVOList == null) {
            initOrderData();
            return;
        }
        Map<String, Object> queryOrderParam = new HashMap<>();
        queryOrderParam.put("conditions", new ArrayList<>());
        queryOrderParam.put("orderTag", "complete");
        queryOrderParam.put("page", OkHttpUtils.getPageParam(pageIndex + 1,10));
        LogUtils.i("订单请求参数" + GsonUtils.toJson(queryOrderParam));

        String queryOrderResStr = OkHttpUtils.postJson(
                Url.BASE_DOMAIN + Url.ORDER_LIST,
                GsonUtils.toJson(queryOrderParam),
                OkHttpUtils.getBaseHeaders());

        if(!OkHttpUtils.isSuccess(queryOrderResStr)){
            ToastUtils.showShort(OkHttpUtils.getMsg(queryOrderResStr));
            return;
        }

        // 订单信息查询成功
        List<OrderVO> addOrderVos = OkHttpUtils.getResponseRecords(queryOrderResStr, new TypeToken<List<OrderVO>>() {}.getType());
        // 记录已加载的页码
        CompleteOrderFragment.pageIndex = pageIndex + 1;
        // 合并数据
        orderVOList.addAll(addOrderVos);
        // 展示数据
        OrderListAdapter orderListAdapter = new OrderListAdapter(orderVOList, rootView.getContext());
        // A new adapter over the longer list resets the scroll to the top, so the next line moves
        // back to the row kept in curItem. This path does not re-evaluate the empty-order view.
        orderListView.setAdapter(orderListAdapter);
        // 滑动到指定的地方
        orderListView.setSelection(curItem);
    }

    // 空订单消息提示
    public void boolShowNoOrder(){
        // After this call exactly one of the empty-order view and the list is visible. A null list
        // is treated as empty, the same as a list with no entries.
        if(orderVOList == null || orderVOList.isEmpty()){
            noOrderShow.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        } else {
            noOrderShow.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
        }
    }
}
