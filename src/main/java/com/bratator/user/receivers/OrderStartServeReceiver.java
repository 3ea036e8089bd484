/*
 * On the start-serve broadcast, plays its sound and, if the in-service screen is registered,
 * retitles it and hides its cancel button; it reads no extra, so any delivery triggers both.
 */
package com.bratator.user.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.bratator.user.R;
import com.bratator.user.activity.order.OrderInServeActivity;

public class OrderStartServeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.notice_driver_start_serve);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();

        // 修改页面显示信息
        Activity orderInServeActivity = OrderInServeActivity.getInstance();
        if (null != orderInServeActivity) {
            ((TextView) orderInServeActivity.findViewById(R.id.pageTitle)).setText("服务中");
            orderInServeActivity.findViewById(R.id.orderCancelBtn).setVisibility(View.GONE);
        }
    }
}
