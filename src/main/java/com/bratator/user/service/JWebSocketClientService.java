/*
 * Keeps one WebSocket connection to Url.WS_URL alive from a foreground service and turns each
 * incoming message's action tag into an explicit broadcast to one order receiver plus a status
 * notification. Each start command swaps in a fresh client, connected on a worker thread, and
 * queues a main-thread heartbeat that every ten seconds pings an open socket, reconnects a closed
 * one or rebuilds a missing one. The client field is shared by the handler, the connect and
 * reconnect threads, and bound callers using sendMsg or closeConnect. A partial wake lock taken on
 * the first start is held until onDestroy.
 */
package com.bratator.user.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.consts.Url;
import com.bratator.user.enums.socket.WebSocketTagEnum;
import com.bratator.user.model.command.ConnectWebSocketCommand;
import com.bratator.user.model.dto.order.Order;
import com.bratator.user.utils.OkHttpUtils;
import com.bratator.user.websocket.JWebSocketClient;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClientService extends Service {
    /**
     * Replaced on each start command and on each heartbeat that finds it null, and set to null by
     * closeConnect; code on other threads reads whichever instance is current.
     */
    public JWebSocketClient client;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    /**
     * Shared by GrayInnerService and this service's own startForeground calls, so both post under
     * the same notification id.
     */
    private final static int GRAY_SERVICE_ID = 1001;

    //灰色保活
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Posts an empty foreground notification under the shared id, removes it at once with
            // stopForeground(true) and stops itself; it is started only in the API range chosen in
            // onStartCommand.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    /**
     * A Handler built with no arguments binds to the creating thread's looper; services are
     * constructed on the main thread, so every heartbeat run executes there.
     */
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("JWebSocketClientService", "心跳包检测websocket连接状态");
            if (client != null) {
                // A closed client is reconnected in place; a null client is replaced by a new
                // instance; one still connecting is left to its connect.
                if (client.isClosed()) {
                    // reconnectWs removes pending heartbeat runs, but this run re-posts itself at
                    // the end, so exactly one run stays queued after a reconnect.
                    reconnectWs();
                } else if (client.isOpen()) {
                    client.send("ping");
                }
            } else {
                //如果client已为空，重新初始化连接
                client = null;
                // initSocketClient assigns the new client before returning and connects it on a
                // worker thread, so the next run finds a non-null client.
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };
    /**
     * Taken once by acquireWakeLock and released in onDestroy; shared across start commands.
     */
    PowerManager.WakeLock wakeLock;

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The null check makes repeated start commands take the lock only once; wake locks are
        // reference-counted, so a second acquire would need a second release.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off, so heartbeats
            // and socket reads continue while the device sleeps.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    public class JWebSocketClientBinder extends Binder {
        /**
         * Returns the outer service, so a caller bound in the same process can call sendMsg and
         * closeConnect directly.
         */
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command closes the old client, creates a new one and keeps one heartbeat run
        // queued.
        closeConnect();
        initSocketClient();
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
        /*
         * 如果Service被终止
         * 当资源再是可用时，会尝试去重新启动Service
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from API 26 on, and sendNotification posts to this same
            // id, so the channel must exist before either notification is shown.
            NotificationChannel channel = new NotificationChannel("com.example.recyclerviewtest.N1", "TEST", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Intent intents = new Intent(this, MainActivity.class);
        //PendingIntent类似于Intent的封装类，使用广泛，滥用更可以。
        PendingIntent pi = PendingIntent.getActivity(this, 0, intents, 0);
        //1.创建NotificationCompat对象
        Notification notification = new NotificationCompat.Builder(this, "com.example.recyclerviewtest.N1")
                .setSmallIcon(R.drawable.ic_launcher_background)
                .build();

        // Worked cases: API 16 takes the first branch, API 21 starts GrayInnerService before going
        // foreground, and API 18 itself and API 25 and above take the last branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, notification);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            startService(new Intent(this, GrayInnerService.class));
            startForeground(GRAY_SERVICE_ID, notification);

        } else {
            startForeground(GRAY_SERVICE_ID, notification);
        }

        acquireWakeLock();
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The heartbeat is removed before closing, so a queued run cannot build a new client after
        // the old one is closed.
        mHandler.removeCallbacks(heartBeatRunnable);
        if (wakeLock != null) {
            wakeLock.release();
        }
        closeConnect();
        super.onDestroy();
    }

    /**
     * 初始化websocket连接
     */
    private void initSocketClient() {
        URI uri = URI.create(Url.WS_URL);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                String tag = OkHttpUtils.getActionTag(message);
                // Messages without an action tag are dropped before any broadcast or notification.
                if (StringUtils.isEmpty(tag)) {
                    return;
                }

                Intent intent = new Intent();
                // Stays empty for the two wait tags and for any case that sets nothing, which
                // gives a notification with no text.
                String checkLockNotice = "";
                // Each case targets one receiver by explicit component, so delivery does not
                // depend on the action string; the raw message text, not a parsed Order, becomes
                // the "orderVO" extra.
                switch (WebSocketTagEnum.of(tag)) {
                    case USER_NEED_PAY_ORDER:
                        // A message that does not parse into an Order ends here with no broadcast
                        // and no notification; pay type 1000 routes to the online-pay receiver and
                        // 2000 to the offline one.
                        Order order = OkHttpUtils.getResponseData(message, Order.class);
                        if (null != order) {
                            LogUtils.e("订单数据");
                            LogUtils.e(message);
                            if (order.getPayType() == 1000) {
                                intent.setAction(tag);
                                intent.putExtra("orderVO", message);
                                intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderOnLinePayReceiver"));
                                checkLockNotice = "您的订单需要在线支付";

                            } else if (order.getPayType() == 2000) {
                                intent.setAction(tag);
                                intent.putExtra("orderVO", message);
                                intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderOfflinePayReceiver"));
                                checkLockNotice = "您的订单已选择现金收款";
                            }

                        } else {
                            LogUtils.e("无法获取订单信息");
                            return;
                        }

                        break;

                    case USER_ORDER_ACCEPT:
                        intent.setAction(tag);
                        intent.putExtra("orderVO", message);
                        intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderAcceptReceiver"));
                        checkLockNotice = "司机已接单";
                        break;

                    case USER_ORDER_CANCEL:
                        intent.setAction(tag);
                        intent.putExtra("orderVO", message);
                        intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderCancelReceiver"));
                        checkLockNotice = "订单已取消";
                        break;

                    case USER_START_SERVE:
                        intent.setAction(tag);
                        intent.putExtra("orderVO", message);
                        intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderStartServeReceiver"));
                        checkLockNotice = "订单已开启服务";
                        break;

                    case USER_STOP_SERVE:
                        intent.setAction(tag);
                        intent.putExtra("orderVO", message);
                        intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderStopServeReceiver"));
                        checkLockNotice = "订单已结束服务";
                        break;

                    case USER_START_WAIT:
                        intent.setAction(tag);
                        intent.putExtra("orderVO", message);
                        intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderStartWaitReceiver"));
                        break;
                    case USER_STOP_WAITE:
                        intent.setAction(tag);
                        intent.putExtra("orderVO", message);
                        intent.setComponent(new ComponentName("com.bratator.user", "com.bratator.user.receivers.OrderStopWaitReceiver"));
                        break;
                }
                // Every tag that gets here is broadcast and notified; one that no case sets up
                // sends an empty intent and an empty notification text.
                sendBroadcast(intent);
                checkLockAndShowNotification(checkLockNotice);

            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                // Only logs; in this class the login token is sent from reconnectWs, not on the
                // first open.
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
            }
        };
        connect();
    }

    /**
     * 连接websocket
     */
    private void connect() {
        // connectBlocking waits for the handshake, so it runs on a new thread instead of the
        // caller's, which is the main thread from onStartCommand and from the heartbeat.
        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(String msg) {
        // A null client, as between closeConnect and the next initSocketClient, makes this a
        // silent no-op.
        if (null != client) {
            Log.e("JWebSocketClientService", "发送的消息：" + msg);
            client.send(msg);
        }
    }

    /**
     * 断开连接
     */
    public void closeConnect() {
        try {
            // The finally block nulls the field even if close throws, which lets the heartbeat's
            // null branch rebuild the client.
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    // -------------------判断是否需要发送通知--------------------
    private void checkLockAndShowNotification(String message) {
        //管理锁屏的一个服务
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // When locked with the screen off, a screen-bright wake lock with ACQUIRE_CAUSES_WAKEUP is
        // taken and released at once to turn the screen on; both branches then post the same
        // notification.
        if (km.inKeyguardRestrictedInputMode()) {//锁屏
            //获取电源管理器对象
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();  //点亮屏幕
                wl.release();  //任务结束后释放
            }
            sendNotification(message);
        } else {
            sendNotification(message);
        }
    }

    // -------------------------发送通知--------------------------
    private void sendNotification(String message) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent that opens
        // MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(this, "com.example.recyclerviewtest.N1")
                .setAutoCancel(true)
                // 设置该通知优先级
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContentTitle("")
                .setContentText(message)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis())
                // 向通知添加声音、闪灯和振动效果
                .setDefaults(Notification.DEFAULT_ALL | Notification.FLAG_SHOW_LIGHTS)
                .setContentIntent(pendingIntent)
                .build();
        // The fixed id 1 makes each notification replace the previous one instead of stacking.
        manager.notify(1, notification);
    }

    /**
     * 开启重连
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("JWebSocketClientService", "开启重连user");
                    // Reconnects the same client object unless closeConnect has dropped it; the token
                    // is sent only once it is open again.
                    JWebSocketClient reconnecting = client;
                    if (null != reconnecting && reconnecting.reconnectBlocking()) {
                        sendOutToken();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 发送登录token
     **/
    private void sendOutToken() {
        // The command carries a fixed action tag and the token read from Hawk, is serialized by
        // Gson and is sent through sendMsg, which drops it if the client is null.
        ConnectWebSocketCommand command = new ConnectWebSocketCommand();
        command.setActionTag("websocket_apply_connect");
        command.setToken(Hawk.get("token"));
        sendMsg(GsonUtils.toJson(command));
    }
}
