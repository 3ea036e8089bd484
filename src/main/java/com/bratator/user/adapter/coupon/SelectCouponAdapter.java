/*
 * Shows the user's own coupons as rows to choose from, one inflated item_select_coupon row per
 * entry with name, validity window and amount. The widget sizes the list through getCount and
 * builds each row on demand in getView from the list held by reference.
 */
package com.bratator.user.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.model.dto.coupon.UserCouponDTO;
import com.bratator.user.utils.DateUtil;

import java.util.List;

public class SelectCouponAdapter extends BaseAdapter {
    /**
     * 选择优惠券 列表 adapter
     */

    // 优惠券列表
    List<UserCouponDTO> couponDTOList;
    private Context mContext;

    // 构造函数
    public SelectCouponAdapter(List<UserCouponDTO> couponDTOList, Context mContext) {
        this.couponDTOList = couponDTOList;
        this.mContext = mContext;
    }

    // 获取数据总数
    @Override
    public int getCount() {
        return couponDTOList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取当前行数据
        UserCouponDTO couponDTO = couponDTOList.get(position);

        // 加载行布局
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_select_coupon, parent, false);

        // 绑定页面元素
        TextView couponName = rowView.findViewById(R.id.couponNameShow);
        TextView couponTime = rowView.findViewById(R.id.couponTimeShow);
        TextView couponMoney = rowView.findViewById(R.id.couponMoneyShow);

        // 设置值
        couponName.setText(String.valueOf(couponDTO.getCouponName()));
        // Unlike the claimable coupon list, this window runs from when the user got the coupon to
        // when it becomes invalid.
        couponTime.setText(DateUtil.getStringDate(couponDTO.getGetTime())
                + "-" + DateUtil.getStringDate(couponDTO.getInvalidTime()));
        // setScale(2) without a rounding mode pads 5 to 5.00. It throws ArithmeticException for an
        // amount such as 12.345 that would need rounding, so amounts must carry at most two
        // decimals.
        couponMoney.setText(String.valueOf(couponDTO.getCouponMoney().setScale(2)));

        return rowView;
    }
}
