/*
 * For the broadcast the service sends on pay type 2000 with a non-empty "orderVO" extra, closes
 * the pending-payment screen if registered and opens the order detail screen with the same intent;
 * no sound is played.
 */
package com.bratator.user.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.bratator.user.activity.order.OrderDetailActivity;
import com.bratator.user.activity.order.OrderInPayActivity;
import com.bratator.user.enums.socket.WebSocketTagEnum;

public class OrderOfflinePayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String orderVO = intent.getStringExtra("orderVO");
        if (StringUtils.isEmpty(orderVO)) {
            return;
        }

        if (null != OrderInPayActivity.getInstance()) {
            OrderInPayActivity.getInstance().finish();
        }

        intent.setClass(context, OrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "from" extra carries the need-pay tag code, next to the original "orderVO" extra
        // kept on the reused intent.
        intent.putExtra("from", WebSocketTagEnum.USER_NEED_PAY_ORDER.getCode());
        context.startActivity(intent);
    }
}
