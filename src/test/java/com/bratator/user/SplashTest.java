package com.bratator.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import com.bratator.user.activity.LoginActivity;
import com.bratator.user.activity.WelcomeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    private Intent runSplash() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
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
        waitFor(() -> backend.push(1, "noop", null));
    }

    @Test
    public void expiredTokenIsDroppedAndOpensLogin() {
        Hawk.put("token", "no-such-token");
        assertEquals(LoginActivity.class.getName(), runSplash().getComponent().getClassName());
        assertFalse(Hawk.contains("token"));
    }
}
