/*
 * Binds each OrderFee in a list to one list-view row that shows its fee type text beside its
 * amount. The list passed to the constructor is kept by reference, so the row count and row
 * contents follow whatever that list holds when the view next asks.
 */
package com.bratator.user.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.model.dto.order.OrderFee;

import java.util.List;

public class OrderFeeAdapter extends BaseAdapter {

    private Context mContext;

    private List<OrderFee> orderFeeList;

    public OrderFeeAdapter(List<OrderFee> orderFeeList, Context context){
        this.orderFeeList = orderFeeList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is the current list size, so an empty list shows no rows.
        return orderFeeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same fee gets a different id if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderFee orderFee = orderFeeList.get(position);
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_fee, parent, false);
        TextView orderFeeName = convertView.findViewById(R.id.orderFeeName);
        TextView orderFeeMoney = convertView.findViewById(R.id.orderFeeMoney);
        // The amount text comes from the fee's toString, so its format is whatever that type
        // prints, and a null fee throws here.
        orderFeeMoney.setText(orderFee.getFee().toString());
        orderFeeName.setText(orderFee.getFeeTypeString());
        return convertView;
    }
}
