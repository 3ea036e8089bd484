/*
 * Shows the user's orders in five tabs, each backed by its own fragment in a ViewPager, with a
 * sliding tab strip above the pager. onCreate reads the "orderTag" extra and then builds the tabs,
 * and the tag decides which tab is shown first. The back area closes the screen, and a separate
 * button opens the complaint order list.
 */
package com.bratator.user.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.order.list.AppointOrderFragment;
import com.bratator.user.activity.order.list.ClosedOrderFragment;
import com.bratator.user.activity.order.list.CompleteOrderFragment;
import com.bratator.user.activity.order.list.UnCommentOrderFragment;
import com.bratator.user.activity.order.list.UnPayOrderFragment;
import com.bratator.user.enums.order.OrderActionTagEnum;
import com.bratator.user.utils.ViewFindUtils;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity implements OnTabSelectListener {
    private Context mContext = this;

    /**
     * Filled by initHeaderTab in the same order as mTitles, so index i of this list is the
     * fragment shown under mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "已预约",
            "待支付",
            "待评价",
            "已完成",
            "已关闭"
    };
    /**
     * Overwritten in onCreate with the "orderTag" extra and converted to OrderActionTagEnum in
     * initHeaderTab.
     */
    String orderTag = "";
    private OrderListPageAdapter mAdapter;

    /**
     * Serves pages straight from mFragments and titles from mTitles, so both must have the same
     * length and order.
     */
    private class OrderListPageAdapter extends FragmentPagerAdapter {
        public OrderListPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    public void initHeaderTab () {
        // Maps each title to its fragment, so reordering mTitles reorders the pages to match.
        for (String title : mTitles) {
            switch (title) {
                case "已预约":
                    mFragments.add(new AppointOrderFragment());
                    break;
                case "待支付":
                    mFragments.add(new UnPayOrderFragment());
                    break;
                case "待评价":
                    mFragments.add(new UnCommentOrderFragment());
                    break;
                case "已完成":
                    mFragments.add(new CompleteOrderFragment());
                    break;
                case "已关闭":
                    mFragments.add(new ClosedOrderFragment());
                    break;
            }
        }

        // Chooses the start page from the tag. For example, COMPLETE gives 3, the index of "已完成"
        // in mTitles. Any other enum value keeps 0, the first tab.
        int defaultTabIndex = 0;
        OrderActionTagEnum flag = OrderActionTagEnum.of(orderTag);
        switch (flag) {
            case COMPLETE:
                defaultTabIndex = 3;
                break;
            case UNCOMMENT:
                defaultTabIndex = 2;
                break;
            case UNPAY:
                defaultTabIndex = 1;
                break;
        }

        View decorView = getWindow().getDecorView();
        ViewPager viewPager = ViewFindUtils.find(decorView, R.id.orderListVP);
        mAdapter = new OrderListPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Set after the adapter so that the index refers to a populated pager.
        viewPager.setCurrentItem(defaultTabIndex);
        SlidingTabLayout tabLayout = ViewFindUtils.find(decorView, R.id.headerTabs);
        // The tab strip takes its titles from the pager's adapter, so it is attached last.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onTabSelect(int position) {
        Toast.makeText(mContext, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(mContext, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        initHawk(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Read before initHeaderTab because the default tab depends on it.
        orderTag = intent.getStringExtra("orderTag");

        initHeaderTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.backArea)
    public void back () {
        finish();
    }

    @OnClick(R.id.complainListBtn)
    public void complainList() {
        startActivity(new Intent(this, ComplainOrderListActivity.class));
    }
}
