package com.bratator.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.Utils;
import com.bratator.user.activity.WelcomeActivity;
import com.bratator.user.service.JWebSocketClientService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * Starts the app from its launcher and shows each screen it reaches: the visible texts and a PNG under
 * target/start/. Robolectric plays the device (the host's part only): the location permission granted,
 * the websocket service started and bound, the backend stand-in on loopback.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=NATIVE
 * (native graphics draw the PNGs; Robolectric ships them for Linux x86_64 and macOS: elsewhere leave the last
 * setting out, and the texts are shown with blank PNGs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static {
        // before the app's Url class loads: points bratator.baseDomain and bratator.wsUrl at the stand-in
        Backend.get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what utilcodex's provider does at process start on a device (Robolectric installs no providers)
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<JWebSocketClientService> service = Robolectric.buildService(JWebSocketClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JWebSocketClientService.class), service.get().onBind(new Intent()));

        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        settle(1000);
        show(splash, "welcome");

        // the countdown runs 3 s, then the splash opens the next screen (LoginActivity on a fresh install)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity login = follow(splash);
        show(login, "login");

        // log in with the seeded user
        ((TextView) login.findViewById(R.id.phoneInput)).setText("13812345678");
        ((TextView) login.findViewById(R.id.imageCodeInput)).setText("123456");
        login.findViewById(R.id.getCodeBtn).performClick();
        settle(500);
        Activity main = follow(login);
        settle(3000);
        show(main, "main");
        ((DrawerLayout) main.findViewById(R.id.main_drawer)).openDrawer(android.view.Gravity.START, false);
        settle(1000);
        show(main, "drawer");
        service.destroy();
    }

    /** Builds and shows the activity that this one started. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    /** Lets the app's threads, the socket and image loads answer; the fake clock moves on by the given time. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/start/" + name + ".png)");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
