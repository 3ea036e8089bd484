/*
 * Renders OrderVO entries as order rows, each showing the creation time, the start and end place
 * names, and one status line. Each OrderVO supplies both an Order and an OrderPlace, and getView
 * reads from both. It picks the status text by whether the order carries a complaint. The list is
 * held by reference, so changes to it appear once the view redraws.
 */
package com.bratator.user.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.model.dto.order.Order;
import com.bratator.user.model.dto.order.OrderPlace;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.utils.DateUtil;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Unlike the context, this field is package-visible, so other classes in this package can read
     * or replace the list directly.
     */
    List<OrderVO> orderVOList;

    public OrderListAdapter(List<OrderVO> orderVOList, Context context) {
        this.orderVOList = orderVOList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return orderVOList.size();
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

        OrderVO orderVO = orderVOList.get(position);
        // Both the order and its place are dereferenced below, so an entry missing either one
        // makes getView throw.
        Order order = orderVO.getOrder();
        OrderPlace orderPlace = orderVO.getOrderPlace();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        TextView orderTime = convertView.findViewById(R.id.orderTimeShow);
        TextView orderStartPlace = convertView.findViewById(R.id.orderStartPlaceShow);
        TextView orderEndPlace = convertView.findViewById(R.id.orderEndPlaceShow);
        TextView orderStatus = convertView.findViewById(R.id.orderStatusShow);

        // The creation time is turned into display text by DateUtil.getStringDate rather than
        // formatted here.
        orderTime.setText(DateUtil.getStringDate(order.getCreateTime()));
        orderStartPlace.setText(orderPlace.getStartPlaceName());
        orderEndPlace.setText(orderPlace.getEndPlaceName());
        // A complaint takes priority over the ordinary order status: when getBoolComplain is true,
        // the row shows getComplainStatusString, otherwise getOrderStatusString.
        if(order.getBoolComplain()){
            orderStatus.setText(orderVO.getComplainStatusString());
        }else {
            orderStatus.setText(orderVO.getOrderStatusString());
        }
        return convertView;
    }
}
