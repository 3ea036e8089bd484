/*
 * Shows account ledger entries in an Android list widget by turning each LogAccountVO into one
 * inflated item_account_detail row. The widget calls getCount to learn how many rows exist and
 * then getView for each position. Both read the same list held by reference, so that list must not
 * shrink between those calls. Each row mixes fields of the entry itself with fields of its nested
 * change log.
 */
package com.bratator.user.adapter.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.model.dto.account.LogAccountChange;
import com.bratator.user.model.dto.account.LogAccountVO;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    /**
     * 我的账户记录 列表 adapter
     */

    // 账户流水列表
    List<LogAccountVO> accountList;
    private Context mContext;

    // 构造函数
    public AccountListAdapter(List<LogAccountVO> accountList, Context mContext) {
        // The list reference is stored as is, so later edits by the caller show up the next time
        // the widget asks for rows.
        this.accountList = accountList;
        this.mContext = mContext;
    }

    // 获取数据总数
    @Override
    public int getCount() {
        return accountList.size();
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
        LogAccountVO accountVO = accountList.get(position);
        // The nested log supplies the description and the amount, so a null log would fail at the
        // setText calls below.
        LogAccountChange log = accountVO.getLog();

        // 加载行布局
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_account_detail, parent, false);

        // 绑定页面元素
        TextView day = rowView.findViewById(R.id.dayShow);
        TextView week = rowView.findViewById(R.id.weekShow);
        TextView actionType = rowView.findViewById(R.id.actionTypeShow);
        TextView actionInfo = rowView.findViewById(R.id.actionInfoShow);
        TextView isPlus = rowView.findViewById(R.id.boolPlusShow);
        TextView actionMoney = rowView.findViewById(R.id.actionMoneyShow);
        TextView accountAfter = rowView.findViewById(R.id.accountMoneyShow);

        // 设置数据
        day.setText(String.valueOf(accountVO.getDay()));
        week.setText(String.valueOf(accountVO.getDayOfWeek()));
        week.setText(String.valueOf(accountVO.getDayOfWeek()));
        actionType.setText(accountVO.getActionType());
        actionInfo.setText(log.getActionInfo());
        // The sign sits in its own view: it starts as minus and becomes plus only when getIsPlus
        // is true, e.g. a plus entry of 20.5 reads + and 20.5.
        isPlus.setText("-");
        if (accountVO.getIsPlus()) {
            isPlus.setText("+");
        }
        actionMoney.setText(String.valueOf(log.getActionAmount()));
        accountAfter.setText(String.valueOf(accountVO.getAccountAfter()));


        return rowView;
    }

}
