/*
 * When the stop-serve broadcast carries an "orderVO" extra, it plays its sound, finishes the
 * in-service screen if registered, and starts the pending-payment screen with the same intent and
 * extra.
 */
package com.bratator.user.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.StringUtils;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderInPayActivity;
import com.bratator.user.activity.order.OrderInServeActivity;

public class OrderStopServeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String orderVO = intent.getStringExtra("orderVO");
        if (StringUtils.isEmpty(orderVO)) {
            return;
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.notice_driver_stop_serve);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();

        // 关闭订单服务中页面
        Activity orderInServeActivity = OrderInServeActivity.getInstance();
        if (null != orderInServeActivity) {
            orderInServeActivity.finish();
        }

        // 打开待支付页面
        intent.putExtra("orderVO", orderVO);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, OrderInPayActivity.class);
        context.startActivity(intent);
    }
}
