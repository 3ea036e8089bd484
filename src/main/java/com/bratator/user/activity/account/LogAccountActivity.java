/*
 * Shows the account log as a paged list under a balance heading, fetched by blocking POST calls to
 * the account-list endpoint ten records per page. onCreate loads page 1 through initAccountData,
 * sets the year-month heading from the first record, then attaches the scroll, click and
 * SmartRefresh listeners. Pull-to-refresh reloads page 1 and replaces accountList. Load-more asks
 * for the page after pageIndex, appends it, rebuilds the adapter and scrolls back to the row the
 * scroll listener saved in curItem. Tapping a row opens one of two detail screens and passes the
 * log's id as the "id" extra.
 */
package com.bratator.user.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.adapter.account.AccountListAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.account.LogAccountVO;
import com.bratator.user.utils.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogAccountActivity extends BaseActivity {
    @BindView(R.id.userAccountMoneyShow)
    TextView userAccountMoneyShow;
    @BindView(R.id.userPhoneShow)
    TextView yearAndMonthShow;
    RefreshLayout refreshLayout;
    ListView accountListView;
    /**
     * Rows shown by the list. It stays null until initAccountData gets a successful response, is
     * replaced on each refresh and is appended to in place by loadMoreAccountData.
     */
    List<LogAccountVO> accountList;
    /**
     * Last page number loaded. It is static, so every instance of this activity shares it.
     * initAccountData resets it to 1, and loadMoreAccountData advances it only after a non-empty
     * page.
     */
    static int pageIndex = 1;
    /**
     * Index of the first visible row, updated on every scroll; loadMoreAccountData scrolls back to
     * it after swapping in a new adapter.
     */
    int curItem;
    ConstraintLayout noAccountLogShow;
    LogAccountVO firstVisibleItem;

    //下拉刷新监听
    OnRefreshListener accountRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // initAccountData returns only after its request has completed, so the 100 ms delay on
            // finishRefresh below starts once the new data is already showing.
            initAccountData();
            refreshLayout.finishRefresh(100);
        }
    };

    //加载更多
    OnLoadMoreListener accountLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Passes the last page loaded; loadMoreAccountData asks for the one after it, so
            // pageIndex 2 requests page 3.
            loadMoreAccountData(pageIndex);
            refreshLayout.finishLoadMore(100);
        }
    };

    //    滑动时获取当前项
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            curItem = firstVisibleItem;
        }
    };

    //    条目点击事件
    AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes accountList directly, which matches the rows because every adapter
            // here is built over this same list.
            LogAccountVO logAccountVO = accountList.get(position);
            Intent intent = new Intent();
            LogUtils.i(logAccountVO);
            intent.putExtra("id", logAccountVO.getLog().getId());
            // Action type 3000 opens the income detail screen, which reads the extra as a long
            // with default 0; every other type opens ChangeDetailActivity.
            if (logAccountVO.getLog().getActionType() == 3000) {
                intent.setClass(LogAccountActivity.this, LogAccountIncomeActivity.class);
            } else {
                intent.setClass(LogAccountActivity.this, ChangeDetailActivity.class);
            }
            startActivity(intent);
        }
    };

    /**
     * Resets paging and posts an empty conditions list with page 1, size 10. On success it shows
     * the balance when extraData has it, then replaces accountList and the adapter. On failure it
     * only shows the server message, and the list and balance keep their old content.
     */
    private void initAccountData() {
        pageIndex = 1;
        Map paramMap = new HashMap();
        paramMap.put("conditions", new ArrayList());
        paramMap.put("page", OkHttpUtils.getPageParam(pageIndex, 10));
        String response = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ACCOUNT_LIST, GsonUtils.toJson(paramMap), OkHttpUtils.getBaseHeaders());
        LogUtils.i(response);
        if (!OkHttpUtils.isSuccess(response)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(response));
            return;
        }
        Map extraData = OkHttpUtils.getExtraData(response);
        if (extraData != null && extraData.containsKey("account")) {
            // Two decimals, so a balance of 12.5 shows as "12.50".
            userAccountMoneyShow.setText(String.format("%.2f", extraData.get("account")));
        }
        Type type = new TypeToken<List<LogAccountVO>>() {
        }.getType();
        accountList = OkHttpUtils.getResponseRecords(response, type);
        LogUtils.i(accountList);
        // Setting a new adapter rather than updating the old one also puts the list back at its
        // top.
        accountListView.setAdapter(new AccountListAdapter(accountList, this));
        this.boolShowNoAccount();
    }

    /**
     * With no record it shows the current date's year and month. DateUtil.month counts from 0,
     * hence the + 1, so index 0 shows as 1月. A record's year and month are shown as the record
     * gives them.
     */
    public void initYearAndMonthShow(LogAccountVO firstVisibleItem) {
        if (firstVisibleItem == null) {
            Date currentDate = new Date();
            yearAndMonthShow.setText(DateUtil.year(currentDate) + "年" + (DateUtil.month(currentDate) + 1) + "月");
        } else {
            yearAndMonthShow.setText(firstVisibleItem.getYear() + "年" + firstVisibleItem.getMonth() + "月");
        }
    }

    /**
     * Posts the same body as initAccountData for page currentPage + 1. An empty page shows a
     * no-more-data toast and leaves pageIndex unchanged, so the next pull asks for that page
     * again. Otherwise the rows are appended, the adapter is rebuilt and the list returns to
     * curItem.
     */
    private void loadMoreAccountData(int currentPage) {
        // Without a first page there is nothing to add to, so that page is loaded instead.
        if (accountList == null) {
            initAccountData();
            return;
        }
        Map paramMap = new HashMap();
        paramMap.put("conditions", new ArrayList());
        paramMap.put("page", OkHttpUtils.getPageParam(currentPage + 1, 10));
        LogUtils.i("账户信息请求参数" + GsonUtils.toJson(paramMap));
        String response = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ACCOUNT_LIST, GsonUtils.toJson(paramMap), OkHttpUtils.getBaseHeaders());
        if (!OkHttpUtils.isSuccess(response)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(response));
            return;
        }
        Type type = new TypeToken<List<LogAccountVO>>() {
        }.getType();
        List<LogAccountVO> newAccount = OkHttpUtils.getResponseRecords(response, type);
        if (newAccount.isEmpty()) {
            ToastUtils.showShort("无更多数据");
            return;
        }
        accountList.addAll(newAccount);
        // 记录已加载的页码，下次加载下一页
        pageIndex = currentPage + 1;
        accountListView.setAdapter(new AccountListAdapter(accountList, this));
        accountListView.setSelection(curItem);
    }

    public void boolShowNoAccount() {
        // Null or empty shows the empty-state view and hides the list; data shows the list.
        if (accountList == null || accountList.isEmpty()) {
            noAccountLogShow.setVisibility(View.VISIBLE);
            accountListView.setVisibility(View.GONE);
        } else {
            noAccountLogShow.setVisibility(View.GONE);
            accountListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_account);
        initHawk(this);
        // Looked up before initAccountData runs, because boolShowNoAccount sets this view's
        // visibility at the end of that load.
        noAccountLogShow = findViewById(R.id.noAccountLogShow);
        ButterKnife.bind(this);
        accountListView = findViewById(R.id.accountLogList);
        noAccountLogShow.setVisibility(View.GONE);
        // Must come before the heading is chosen below, since the heading takes its year and month
        // from the first loaded record.
        initAccountData();
        if (accountList == null || accountList.isEmpty()) {
            initYearAndMonthShow(null);
        } else {
            initYearAndMonthShow(accountList.get(0));
        }
        accountListView.setOnScrollListener(onScrollListener);
        accountListView.setOnItemClickListener(accountItemClickListener);
        // The refresh and load-more listeners are attached only after the first load has returned.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(accountRefreshListener);
        refreshLayout.setOnLoadMoreListener(accountLoadMoreListener);
        refreshLayout.setOnLoadMoreListener(accountLoadMoreListener);
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
