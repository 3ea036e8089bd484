/*
 * Plays the stop-wait sound, retitles the registered in-service screen and hides its cancel
 * button, then finishes the calling screen if one is registered; it matches the start-wait
 * receiver except for the sound and the title text.
 */
package com.bratator.user.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bratator.user.R;
import com.bratator.user.activity.order.OrderInCallActivity;
import com.bratator.user.activity.order.OrderInServeActivity;

/**
 * Gated on the "orderVO" extra; when it is empty there is no sound and no screen change.
 */
public class OrderStopWaitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String orderVO = intent.getStringExtra("orderVO");
        if (StringUtils.isEmpty(orderVO)) {
            return;
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.notice_driver_stop_wait);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();

        //修改服务中页面显示信息
        Activity orderInServeActivity = OrderInServeActivity.getInstance();
        if (null != orderInServeActivity) {
            ((TextView) orderInServeActivity.findViewById(R.id.pageTitle)).setText("待服务");
            // Each wait and serve stage hides the button again, so it stays hidden whichever of
            // these broadcasts arrives first.
            orderInServeActivity.findViewById(R.id.orderCancelBtn).setVisibility(View.GONE);
        }

        // 关闭正在呼叫中页面
        if (null != OrderInCallActivity.getInstance()) {
            OrderInCallActivity.getInstance().finish();
        }
    }
}
