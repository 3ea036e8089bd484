/*
 * Lists coupons that can be claimed and lets the user claim one from its row. getView fills each
 * row with the coupon name, its validity window and its amount, and wires the row's button to
 * doGetCoupon with that coupon's code. doGetCoupon posts the code as JSON to the claim endpoint
 * with the shared base headers and returns whether it succeeded. On failure it toasts the server's
 * message itself, so the click handler only needs to toast on success.
 */
package com.bratator.user.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.coupon.CouponDTO;
import com.bratator.user.utils.DateUtil;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter extends BaseAdapter {
    /**
     * 优惠券 列表 adapter
     */

    // 优惠券列表
    List<CouponDTO> couponDTOList;
    private Context mContext;

    // 构造函数
    public CouponAdapter(List<CouponDTO> couponDTOList, Context mContext) {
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
        CouponDTO couponDTO = couponDTOList.get(position);

        // 加载行布局
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);

        // 绑定页面元素
        TextView couponName = rowView.findViewById(R.id.couponNameShow);
        TextView couponTime = rowView.findViewById(R.id.couponTimeShow);
        TextView couponMoney = rowView.findViewById(R.id.couponMoneyShow);
        Button getCoupon = rowView.findViewById(R.id.getCouponBtn);

        // 设置页面数据显示
        couponName.setText(String.valueOf(couponDTO.getCouponName()));
        couponTime.setText(DateUtil.getStringDate(couponDTO.getStartTime()) + "-"
                + DateUtil.getStringDate(couponDTO.getEndTime()));
        // Dividing by one at scale 2 with RoundingMode.DOWN truncates to two decimals and cannot
        // throw for extra digits: 12.349 shows as 12.34 and 5 as 5.00.
        couponMoney.setText(String.valueOf(
                couponDTO.getCouponMoney().divide(BigDecimal.ONE, 2, RoundingMode.DOWN)));

        // 绑定点击事件
        getCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this row's coupon, so each button claims the coupon its
                // row was drawn with; postJson hands back the response text, so the handler waits
                // for it before deciding on the toast.
                if (doGetCoupon(couponDTO.getCouponCode())) {
                    ToastUtils.showShort("优惠券领取成功，快去使用吧");
                }
            }
        });

        return rowView;
    }

    /**
     * 领取优惠券
     */
    public boolean doGetCoupon(String couponCode) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("couponCode", couponCode);
        LogUtils.i(MGsonUtil.gson.toJson(paramMap));
        LogUtils.i(Url.BASE_DOMAIN + Url.DOGET_COUPON);
        String responseData = OkHttpUtils.postJson(
                Url.BASE_DOMAIN + Url.DOGET_COUPON,
                GsonUtils.toJson(paramMap), OkHttpUtils.getBaseHeaders());
        LogUtils.i(responseData);
        // Success is judged by OkHttpUtils.isSuccess on the raw response text; the failure message
        // is shown here, which is why the caller stays silent when false comes back.
        if (!OkHttpUtils.isSuccess(responseData)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(responseData));
            return false;
        }
        return true;
    }
}
