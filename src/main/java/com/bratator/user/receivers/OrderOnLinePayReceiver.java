/*
 * Plays the need-to-pay sound when the broadcast carries a non-empty "orderVO" extra, and
 * otherwise does nothing; it opens and changes no screen.
 */
package com.bratator.user.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.StringUtils;
import com.bratator.user.R;

public class OrderOnLinePayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String orderVO = intent.getStringExtra("orderVO");
        if (StringUtils.isEmpty(orderVO)) {
            return;
        }

        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.notice_order_need_to_pay);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }
}
