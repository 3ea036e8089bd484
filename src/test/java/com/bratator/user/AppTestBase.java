package com.bratator.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bratator.user.activity.main.MainFragment;
import com.bratator.user.service.JWebSocketClientService;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Does the host's part for every test: the backend stand-in on loopback (its address set before the app's
 * Url class loads), the location permission granted, and the websocket service started and bound as the
 * system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        Backend.get();
    }

    protected Backend backend;
    protected Application app;
    protected JWebSocketClientService service;
    private ServiceController<JWebSocketClientService> serviceController;

    @Before
    public void startHost() {
        backend = Backend.get();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // a fresh process: utilcodex set up on the main thread (its provider does that), no MainFragment kept, and
        // the picker's double-tap guard (800 ms of the real clock) not holding a tap from an earlier test
        Utils.init(app);
        setStatic(MainFragment.class, "fragment", null);
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        serviceController = Robolectric.buildService(JWebSocketClientService.class).create().startCommand(0, 0);
        service = serviceController.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JWebSocketClientService.class), service.onBind(new Intent()));
        waitFor(() -> service.client != null && service.client.isOpen());
        if (!Hawk.isBuilt()) {
            Hawk.init(app).build();
        }
        Hawk.deleteAll(); // Hawk keeps its storage across tests
    }

    @After
    public void stopHost() {
        serviceController.destroy();
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as a seeded user, as LoginActivity leaves it: token and user stored, socket applied. */
    protected void loginAs(String phone, String password) {
        Activity login = Robolectric.buildActivity(com.bratator.user.activity.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phoneInput)).setText(phone);
        ((TextView) login.findViewById(R.id.imageCodeInput)).setText(password);
        login.findViewById(R.id.getCodeBtn).performClick();
        idle();
        assertTrue(Hawk.contains("token"));
    }

    /** Runs the step with an unknown token, so the backend refuses its requests (code 100). */
    protected static void refused(Runnable step) {
        String token = Hawk.get("token");
        Hawk.put("token", "stale");
        try {
            step.run();
        } finally {
            Hawk.put("token", token);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the socket and its pushes run on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity that the given one started last. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The picker's answer for these picked files: a content:// path each, and the path of the
     * picker's copy only when the chain asked for that copy (isAndroidQTransform).
     */
    protected static Intent pickedMedia(File... files) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath("content://media/external/images/media/" + media.size());
            if (PictureSelectionConfig.getInstance().isAndroidQTransform) {
                m.setAndroidQToPath(f.getPath());
            }
            media.add(m);
        }
        return new Intent().putParcelableArrayListExtra("extra_result_media", media);
    }

    /** The text of the latest toast (utilcodex's toasts use a custom view). */
    protected static String latestToast() {
        idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
