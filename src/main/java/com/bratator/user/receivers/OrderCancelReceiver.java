/*
 * On an order-cancel broadcast, plays the cancel sound and finishes whichever of the calling and
 * in-service screens is registered. Unlike the accept, pay, wait and stop-serve receivers, it
 * reads no extra, so any delivery triggers it.
 */
package com.bratator.user.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.bratator.user.R;
import com.bratator.user.activity.order.OrderInCallActivity;
import com.bratator.user.activity.order.OrderInServeActivity;

public class OrderCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The completion listener releases the player once the clip ends, so each broadcast
        // creates one short-lived player.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.notice_order_cancel);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();

        if (null != OrderInCallActivity.getInstance()) {
            OrderInCallActivity.instance.finish();
        }

        if (null != OrderInServeActivity.getInstance()) {
            OrderInServeActivity.instance.finish();
        }
    }
}
