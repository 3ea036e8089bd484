/*
 * Lists the user's coupons together with their status, one item_user_coupon row per entry. getView
 * fills in the name, the window from when the coupon was got to when it turns invalid, and the
 * amount. It then turns the status code into the label on the row's button view and greys out
 * expired coupons.
 */
package com.bratator.user.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratator.user.R;
import com.bratator.user.model.dto.coupon.UserCouponDTO;
import com.bratator.user.utils.DateUtil;

import java.util.List;

public class UserCouponAdapter extends BaseAdapter {
    /**
     * 用户优惠券 列表 adapter
     */

    // 优惠券列表
    List<UserCouponDTO> couponDTOList;
    private Context mContext;

    // 构造函数
    public UserCouponAdapter(List<UserCouponDTO> couponDTOList, Context mContext) {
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
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_user_coupon, parent, false);

        // 绑定页面元素
        TextView couponName = rowView.findViewById(R.id.couponNameShow);
        TextView couponTime = rowView.findViewById(R.id.couponTimeShow);
        TextView couponMoney = rowView.findViewById(R.id.couponMoneyShow);
        TextView getCouponBtn = rowView.findViewById(R.id.getCouponBtn);
        ConstraintLayout bgCl = rowView.findViewById(R.id.bg);

        // 设置值
        couponName.setText(String.valueOf(couponDTO.getCouponName()));
        couponTime.setText(DateUtil.getStringDate(couponDTO.getGetTime())
                + "-" + DateUtil.getStringDate(couponDTO.getInvalidTime()));
        // As in the select list, setScale(2) needs amounts with at most two decimals, or it throws
        // ArithmeticException.
        couponMoney.setText(String.valueOf(couponDTO.getCouponMoney().setScale(2)));

        // 状态描述
        switch (couponDTO.getCouponStatus()) {
            case 1000:
                getCouponBtn.setText("未使用");
                break;
            case 2000:
                getCouponBtn.setText("已使用");
                break;
            case 3000:
                getCouponBtn.setText("已过期");
                // Only expired coupons get the grey background. Every row is freshly inflated, so
                // the other rows keep the layout's own background without being reset.
                bgCl.setBackgroundResource(R.mipmap.bg_coupon_gray);
                break;
        }

        return rowView;
    }


}
