/*
 * Runs when a driver accepts an order: if the "orderVO" extra holds text, it plays the accept
 * sound, closes the calling screen if one is registered, and forwards the same intent to the
 * in-service screen.
 */
package com.bratator.user.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.StringUtils;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderInCallActivity;
import com.bratator.user.activity.order.OrderInServeActivity;

public class OrderAcceptReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String orderVO = intent.getStringExtra("orderVO");
        if (StringUtils.isEmpty(orderVO)) {
            return;
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.notice_driver_accept_order);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();

        // 关闭正在呼叫中页面
        if (null != OrderInCallActivity.getInstance()) {
            OrderInCallActivity.getInstance().finish();
        }

        // The incoming intent is reused, so its action and extras carry over; the new-task flag is
        // needed to start an activity from a receiver's context.
        intent.setClass(context, OrderInServeActivity.class);
        intent.putExtra("orderVO", orderVO);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
