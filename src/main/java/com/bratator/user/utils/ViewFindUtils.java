/*
 * Finds child views by id. hold caches each result in a SparseArray kept as the parent's tag, so
 * repeat lookups skip findViewById.
 */
package com.bratator.user.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 目标：减少ID查找的时间
 */
public class ViewFindUtils {

    public static <T extends View> T find(View parent, int id) {

        return parent.findViewById(id);
    }

    /**
     * 查找过的控件缓存在 parent 的 tag（SparseArray）中
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T hold(View parent, int id) {
        // Any other object already set as the parent's tag throws ClassCastException here.
        SparseArray mSparseArray = (SparseArray) parent.getTag();
        if (mSparseArray == null) {
            mSparseArray = new SparseArray();
            parent.setTag(mSparseArray);
        }
        View view = (View) mSparseArray.get(id);
        if (view == null) {
            view = parent.findViewById(id);
            mSparseArray.put(id, view);
        }
        return (T) view;
    }
}
