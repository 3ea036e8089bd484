/*
 * Supplies MainActivity's pager with one tab, titled from TAB_TITLES; getCount follows the length
 * of that array.
 */
package com.bratator.user.activity.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * MainActivity's tabs. MainFragment.newInstance hands back one shared instance, so there is one tab.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TAB_TITLES = new String[]{"代驾"};

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions start at 0, but newInstance receives them counted from 1, so the only tab
        // passes 1.
        return MainFragment.newInstance(position + 1);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside the array throws; the pager asks only for positions below getCount.
        return TAB_TITLES[position];
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
