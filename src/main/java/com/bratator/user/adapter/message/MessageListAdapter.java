/*
 * Shows messages in an Android list widget, one inflated item_message_list row per MessageVO with
 * its creation time, title and text. The widget first calls getCount, which reads the size of the
 * list kept by reference from the constructor. It then calls getView for each position, so the
 * list must keep at least that many entries while rows are built.
 */
package com.bratator.user.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.model.dto.message.MessageVO;
import com.bratator.user.utils.DateUtil;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * 后台消息 列表 adapter
     */

    // 消息列表
    List<MessageVO> messageVOList;
    private Context mContext;

    // 构造函数
    public MessageListAdapter(List<MessageVO> messageVOList, Context mContext) {
        this.messageVOList = messageVOList;
        this.mContext = mContext;
    }

    // 获取数据总数
    @Override
    public int getCount() {
        return messageVOList.size();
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
        MessageVO messageVO = messageVOList.get(position);

        // 加载行布局
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false);

        // 绑定页面元素
        TextView messageTime = rowView.findViewById(R.id.messageTimeShow);
        TextView messageTitle = rowView.findViewById(R.id.showMessageTitle);
        TextView messageText = rowView.findViewById(R.id.showMessageText);

        // 设置信息
        messageTime.setText(DateUtil.getStringDate(messageVO.getCreateTime()));
        messageTitle.setText(messageVO.getTitle());
        messageText.setText(messageVO.getText());

        return rowView;
    }


}
