/*
 * Lists the coupons for couponTag "1000" with pull-to-refresh and paged load-more. initOrderData
 * posts a request for page 1 with 10 per page to the coupon list endpoint, swaps in a fresh list
 * and adapter, and lets boolShowNoOrder choose between the list and an empty-state panel.
 * loadMoreOrderData fetches the page after pageIndex and appends it. Both loaders depend on the
 * views found in onCreateView, so that method has to run before either of them. curItem follows
 * scrolling so that the visible row can be restored after an append.
 */
package com.bratator.user.activity.account.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bratator.user.R;
import com.bratator.user.adapter.coupon.UserCouponAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.coupon.UserCouponDTO;
import com.bratator.user.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponUnUseFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Last page loaded, counting from 1. It is set back to 1 by initOrderData and moved forward by
     * loadMoreOrderData only on success. Being static, it is shared by all instances of this
     * class.
     */
    static int pageIndex = 1;

    private String mParam1;
    private String mParam2;

    /**
     * First visible row, updated by the scroll listener and read back after each append to restore
     * the position.
     */
    int curItem;
    View rootView;

    ListView couponListView;

    ConstraintLayout noOrderShow;

    RefreshLayout refreshLayout;

    /**
     * Coupons on screen. It is null until page 1 loads successfully, and later pages are appended
     * to it.
     */
    List<UserCouponDTO> userCouponDTOList;


    /**
     * Reloads from page 1, then closes the refresh indicator after 100 ms regardless of the
     * outcome.
     */
    OnRefreshListener orderRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            initOrderData();
            refreshLayout.finishRefresh(100);
        }
    };

    /**
     * Requests the page after pageIndex, then closes the load-more indicator after 100 ms.
     */
    OnLoadMoreListener orderLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            loadMoreOrderData(pageIndex);
            refreshLayout.finishLoadMore(100);
        }
    };
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            curItem = firstVisibleItem;
        }
    };

    AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        }
    };


    public CouponUnUseFragment() {
    }

    /**
     * Puts both strings into the arguments bundle so that they survive re-creation and are read
     * again in onCreate.
     */
    public static CouponUnUseFragment newInstance(String param1, String param2) {
        CouponUnUseFragment fragment = new CouponUnUseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each resume reloads page 1, dropping appended pages and resetting pageIndex. On first
     * display it follows the load made in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.initOrderData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_coupon_un_use, container, false);
        couponListView = rootView.findViewById(R.id.orderListView);
        couponListView.setOnScrollListener(onScrollListener);
        couponListView.setOnItemClickListener(orderItemClickListener);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(orderRefreshListener);
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);
        refreshLayout.setOnLoadMoreListener(orderLoadMoreListener);
        noOrderShow = rootView.findViewById(R.id.noMessgeShow);
        // Hidden until a load decides whether the list is empty.
        noOrderShow.setVisibility(View.GONE);

        // 初始化表单数据
        initOrderData();

        return rootView;
    }

    /**
     * Sends an empty conditions list, couponTag "1000" and getPageParam(1, 10), then waits for the
     * response string. On failure it shows the server message and keeps the current list, adapter
     * and visibility as they were.
     */
    private void initOrderData() {
        // Reset before the request, so even if the reload fails the next load-more asks for page
        // 2.
        pageIndex = 1;

        Map<String, Object> param = new HashMap<>();
        param.put("conditions", new ArrayList<>());
        param.put("couponTag", "1000");
        param.put("page", OkHttpUtils.getPageParam(1, 10));
        String s = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.USER_COUPON_LIST, GsonUtils.toJson(param), OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(s)){
            ToastUtils.showShort(OkHttpUtils.getMsg(s));
            return;
        }
        // The parsed records become a new list under a new adapter, which replaces any pages
        // appended before.
        userCouponDTOList = OkHttpUtils.getResponseRecords(s, new TypeToken<List<UserCouponDTO>>(){}.getType());
        couponListView.setAdapter(new UserCouponAdapter(userCouponDTOList, rootView.getContext()));

        boolShowNoOrder();
    }


    /**
     * page is the last page loaded, and page + 1 is requested. Example: with page 1 loaded,
     * getPageParam(2, 10) is sent; on success pageIndex becomes 2, so the next call asks for page
     * 3.
     */
    private void loadMoreOrderData(int page) {
        // Without a first page there is nothing to add to, so that page is loaded instead.
        if (userCouponDTOList == null) {
            initOrderData();
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("conditions", new ArrayList<>());
        param.put("couponTag", "1000");
        param.put("page", OkHttpUtils.getPageParam(page + 1, 10));
        String s = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.USER_COUPON_LIST, GsonUtils.toJson(param), OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(s)){
            ToastUtils.showShort(OkHttpUtils.getMsg(s));
            return;
        }
        // Moved forward only on success, so after a failure the same page is requested again.
        pageIndex = page + 1;
        List<UserCouponDTO> couponList = OkHttpUtils.getResponseRecords(s, new TypeToken<List<UserCouponDTO>>(){}.getType());
        userCouponDTOList.addAll(couponList);
        // Setting a new adapter scrolls the list back to the top, so setSelection returns the
        // previously first visible row to view.
        couponListView.setAdapter(new UserCouponAdapter(userCouponDTOList, rootView.getContext()));
        couponListView.setSelection(curItem);
    }

    /**
     * Shows the empty-state panel instead of the list when the list is null or has no items, and
     * the list otherwise. Only page-1 loads call it, because an append never empties the list.
     */
    public void boolShowNoOrder() {
        if(userCouponDTOList == null || userCouponDTOList.isEmpty()){
            noOrderShow.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        } else {
            noOrderShow.setVisibility(View.GONE);
            couponListView.setVisibility(View.VISIBLE);
        }
    }
}
