/*
 * Lists the orders tagged "uncomment" in a pull-to-refresh ListView, fetching them synchronously
 * from the order-list endpoint with a page number and 10. initOrderData requests page 1, replaces
 * orderVOList, sets a new adapter and toggles the empty view. loadMoreOrderData requests the page
 * after the static pageIndex, appends to the same list and scrolls back to the row saved in
 * curItem by the scroll listener. Both loaders use rootView, orderListView and noOrderShow, so
 * onCreateView must have run before either is called. Tapping a row opens OrderDetailActivity with
 * that order's number and the whole OrderVO as JSON.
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

// 待评价类型订单
public class UnCommentOrderFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    //订单页
    static int pageIndex = 1;
    /**
     * Index of the first visible row, updated on every scroll, used to put the list back in place
     * after loadMoreOrderData swaps in a new adapter.
     */
    int curItem;
    //当前视图
    View rootView;
    //订单列表
    List<OrderVO> orderVOList;
    //上下拉刷新
    RefreshLayout refreshLayout;
    /**
     * Pull-down rebuilds the list from page 1 and resets pageIndex on success; finishRefresh(100)
     * ends the refresh animation after a 100 ms delay.
     */
    OnRefreshListener orderRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            initOrderData();
            refreshLayout.finishRefresh(100);
        }
    };
    /**
     * Pull-up asks for the page after pageIndex; the field is static, so its value is shared by
     * every instance of this fragment class.
     */
    OnLoadMoreListener orderLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            loadMoreOrderData(pageIndex);
            refreshLayout.finishLoadMore(100);
        }
    };
    ListView orderListView;
    //当前item
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            curItem = firstVisibleItem;
        }
    };

    //订单列表点击事件
    AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener() {
        // 当用户点击订单时，跳转到查看订单详情界面
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //获取点击的订单
            OrderVO order = orderVOList.get(position);

            // Rows map one to one onto orderVOList because every adapter is built on that list, so
            // position picks the tapped order; the detail screen gets its order number and the
            // full OrderVO serialized with MGsonUtil.gson under the key "orderVO".
            Intent it = new Intent();
            it.setClass(rootView.getContext(), OrderDetailActivity.class);
            it.putExtra("orderNo", order.getOrder().getOrderNo());
            it.putExtra("orderVO", MGsonUtil.gson.toJson(order));
            startActivity(it);
        }
    };
    private String mParam1;
    private String mParam2;
    ConstraintLayout noOrderShow;

    public UnCommentOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UnCommentOrderFragment.
     */
    public static UnCommentOrderFragment newInstance(String param1, String param2) {
        UnCommentOrderFragment fragment = new UnCommentOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, getArguments returns null and both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so pages appended by load-more are dropped and the list restarts
        // from page 1.
        super.onResume();
        //数据初始化
        initOrderData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_un_comment_order, container, false);
        orderListView = rootView.findViewById(R.id.orderListView);
        orderListView.setOnScrollListener(onScrollListener);
        orderListView.setOnItemClickListener(orderItemClickListener);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        //设置下拉刷新方法
        refreshLayout.setOnRefreshListener(orderRefreshListener);
        //设置加载更多
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);
        //设置上拉加载更多
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);
        // The empty-state view starts hidden; boolShowNoOrder shows it only after a successful
        // load finds no orders.
        noOrderShow = rootView.findViewById(R.id.noMessgeShow);
        noOrderShow.setVisibility(View.GONE);
        //初始化数据
        initOrderData();

        return rootView;
    }

    /**
     * 渲染相应类型的订单
     */
    private void initOrderData() {
        // Always page 1: this method rebuilds the list from scratch, while loadMoreOrderData
        // appends.
        int page = 1;

        //请求参数
        Map params = new HashMap();
        // The conditions list is sent empty, so "uncomment" is the only filter this request sets.
        List conditions = new ArrayList();
        params.put("conditions", conditions);

        params.put("orderTag", "uncomment");
        params.put("page", OkHttpUtils.getPageParam(page, 10));
        LogUtils.i("订单请求参数" + GsonUtils.toJson(params));
        //请求数据
        String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_LIST, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
        // On failure the server message is toasted and the previous list, adapter and pageIndex
        // are all left as they were.
        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        // Reset only after a successful reply, so the next pull-up asks for page 2.
        pageIndex = 1;

        //解析数据
        List<OrderVO> collectList = OkHttpUtils.getResponseRecords(result, new TypeToken<List<OrderVO>>() {
        }.getType());
        // The list is replaced, not merged, so any pages added by earlier load-more calls are
        // discarded here.
        orderVOList = collectList;
        //动态加载界面
        OrderListAdapter adapter = new OrderListAdapter(orderVOList, rootView.getContext());
        orderListView.setAdapter(adapter);
        //判断是否有订单
        boolShowNoOrder();
    }

    /**
     * 加载更多订单
     */
    private void loadMoreOrderData(int pageIndex) {
        // Without a first page there is nothing to add to, so that page is loaded instead.
        if (orderVOList == null) {
            initOrderData();
            return;
        }
        //请求参数
        Map params = new HashMap();
        List conditions = new ArrayList();
        params.put("conditions", conditions);

        params.put("orderTag", "uncomment");
        // Asks for the page after the last one loaded: with pageIndex 1 this requests page 2, and
        // on success stores 2 so the next call requests page 3.
        params.put("page", OkHttpUtils.getPageParam(pageIndex + 1, 10));
        LogUtils.i("订单请求参数" + GsonUtils.toJson(params));
        //请求数据
        String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ORDER_LIST, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
        // A failed request leaves pageIndex unchanged, so the next pull-up asks for the same page
        // again.
        if (!OkHttpUtils.isSuccess(result)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }

        //解析数据
        List<OrderVO> collectList = OkHttpUtils.getResponseRecords(result, new TypeToken<List<OrderVO>>() {
        }.getType());
        // Appending to the list the click listener reads keeps tap positions aligned with the rows
        // shown.
        orderVOList.addAll(collectList);
        //记录已加载的页码
        UnCommentOrderFragment.pageIndex = pageIndex + 1;
        //动态加载界面
        OrderListAdapter adapter = new OrderListAdapter(orderVOList, rootView.getContext());
        // A new adapter sends the ListView back to the top, so the row saved in curItem is
        // selected again right after.
        orderListView.setAdapter(adapter);
        orderListView.setSelection(curItem);
    }

    /**
     * 订单无商品显示
     */
    public void boolShowNoOrder() {
        //如果没有订单
        if (orderVOList == null || orderVOList.isEmpty()) {
            // Null and empty are handled alike, both showing the placeholder and hiding the list;
            // any orders reverse that.
            noOrderShow.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        } else {
            noOrderShow.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
        }
    }
}
