/*
 * Shows the user's coupons on three swipeable pages under a sliding tab strip. initHeaderTab
 * builds one fragment per title in mTitles, in the same order, and an adapter hands those
 * fragments and titles to the ViewPager, which the SlidingTabLayout then follows. The adapter
 * reads both lists by the same index, so they must keep the same length and order.
 */
package com.bratator.user.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.account.coupon.CouponTimeOutFragment;
import com.bratator.user.activity.account.coupon.CouponUnUseFragment;
import com.bratator.user.activity.account.coupon.CouponUsedFragment;
import com.bratator.user.utils.ViewFindUtils;

import java.util.ArrayList;

public class UserCouponListActivity extends BaseActivity {

    private Context mContext = this;

    String orderTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_coupon_list);
        initHawk(this);
        ButterKnife.bind(this);

        // Meant to run once per creation; a second call would append three more fragments to
        // mFragments.
        initHeaderTab();
    }


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "未使用", "已使用", "已过期"
    };
    private UserCouponListPageAdapter userCouponListPageAdapter;
    public void initHeaderTab() {
        for(String str: mTitles) {
            // Each title picks its fragment, so the order of mTitles fixes the page order; a title
            // with no case adds nothing and would leave the two lists out of step.
            switch(str) {
                case "未使用":
                    mFragments.add(new CouponUnUseFragment());
                    break;
                case "已使用":
                    mFragments.add(new CouponUsedFragment());
                    break;
                case "已过期":
                    mFragments.add(new CouponTimeOutFragment());
                    break;
                default: break;
            }
        }
        View decorView = getWindow().getDecorView();
        ViewPager vp = ViewFindUtils.find(decorView, R.id.orderListVP);
        userCouponListPageAdapter = new UserCouponListPageAdapter(getSupportFragmentManager());
        vp.setAdapter(userCouponListPageAdapter);
        SlidingTabLayout stl = ViewFindUtils.find(decorView, R.id.headerTabs);
        // setViewPager must come after setAdapter, because the tab strip builds its tabs from the
        // adapter's count and titles.
        stl.setViewPager(vp);
    }

    @OnClick({R.id.header_back_btn, R.id.backArea})
    public void back() {
        finish();
    }

    private class UserCouponListPageAdapter extends FragmentPagerAdapter {

        public UserCouponListPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same index as getItem: position 1 gives the second title and the CouponUsedFragment.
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
}
