/*
 * Shows cancellation reasons as rows, each with a radio button and the reason text. Each button's
 * checked state comes from that reason's own select flag. The adapter keeps no selection of its
 * own, so changing which reason looks chosen means updating the flags in the shared list and
 * redrawing.
 */
package com.bratator.user.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.model.dto.order.CancelReasonDTO;

import java.util.List;

public class ReasonAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Package-visible, so other classes in this package can update the select flags in this list
     * directly before a redraw.
     */
    List<CancelReasonDTO> reasonList;

    public ReasonAdapter(List<CancelReasonDTO> reasonList, Context context){
        this.reasonList = reasonList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return reasonList.size();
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
        CancelReasonDTO cancelReasonDTO = reasonList.get(position);
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_cancel_reason, parent, false);
        RadioButton radioButton = convertView.findViewById(R.id.bool_select);
        TextView textView = convertView.findViewById(R.id.reason_text);
        // The checked state is reset from the stored flag every time a row is built, so the flag
        // in the list, not the last tap, decides what appears checked.
        radioButton.setChecked(cancelReasonDTO.getBoolSelect());
        textView.setText(cancelReasonDTO.getReason());
        return convertView;
    }
}
