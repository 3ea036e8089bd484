/*
 * Robolectric tests of the welcome screen's routing and of the websocket service's life, built on
 * the host AppTestBase sets up: the backend on loopback and the service started and bound.
 * runSplash builds WelcomeActivity, advances the main looper and reads which activity it started;
 * the token tests seed Hawk before that. The service tests work on the service AppTestBase opened.
 * They check its notification, a restart that swaps sockets, and a heartbeat that must not crash
 * on a connecting or dead socket and must stop, releasing its wake lock, when the service is
 * destroyed.
 */
package com.bratator.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.bratator.user.activity.LoginActivity;
import com.bratator.user.activity.WelcomeActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.service.JWebSocketClientService;
import com.bratator.user.websocket.JWebSocketClient;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.URI;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    private Intent runSplash() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash must decide within four seconds of looper time; Robolectric's paused clock
        // moves only through this call, so nothing really waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return nextStarted(splash);
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void validTokenAppliesSocketAndOpensMain() {
        Hawk.put("token", "seed-token-13812345678");
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        // Polls until the backend's push reports true, so the test passes only once the main
        // screen has applied the socket for this token.
        waitFor(() -> backend.push(1, "noop", null));
    }

    @Test
    public void expiredTokenIsDroppedAndOpensLogin() {
        Hawk.put("token", "no-such-token");
        assertEquals(LoginActivity.class.getName(), runSplash().getComponent().getClassName());
        // The refused token must be removed from Hawk, not just ignored.
        assertFalse(Hawk.contains("token"));
    }

    @Test
    public void serviceShowsItsNotificationAndASecondStartClosesTheOldSocket() {
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        JWebSocketClient old = service.client;
        // startId 2 stands for a second start of the service; the old client must end up closed
        // and a new one open.
        service.onStartCommand(new Intent(), 0, 2); // the splash opened again
        waitFor(() -> old.isClosed() && service.client.isOpen());
    }

    @Test
    public void heartbeatPingsOnlyAnOpenSocketAndEndsWithTheService() throws InterruptedException {
        // A throwable on a heartbeat thread would not fail the test by itself, so a default
        // handler stores any uncaught one in crash[0]; the old handler is restored before the
        // assertion.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        service.closeConnect();
        // A client that has never connected is not open; ten seconds of looper time let the
        // heartbeat meet that state.
        service.client = new JWebSocketClient(URI.create(Url.WS_URL)); // still connecting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Port 1 on loopback refuses the connection, so connectBlocking leaves a closed client for
        // the heartbeat to try to reconnect.
        service.client = new JWebSocketClient(URI.create("ws://127.0.0.1:1/websocket")); // the server gone
        service.client.connectBlocking();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // reconnects and fails
        // Real time for the reconnect attempt on its own thread to fail before the handler is put
        // back.
        Thread.sleep(1000);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(crash[0]);

        // A second service, so that destroying it leaves the base's service to stopHost; the
        // latest wake lock created is this service's lock.
        ServiceController<JWebSocketClientService> other = Robolectric.buildService(JWebSocketClientService.class).create().startCommand(0, 0);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        other.destroy();
        // Ten more seconds after destroy must not bring a client back, and the lock must no longer
        // be held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(other.get().client);
        assertFalse(lock.isHeld());
    }
}
