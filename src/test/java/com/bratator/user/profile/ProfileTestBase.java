package com.bratator.user.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bratator.user.AppTestBase;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.tools.DoubleUtils;
import com.orhanobut.hawk.Hawk;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.Backend;

abstract class ProfileTestBase extends AppTestBase {

    /** Signed in as a seeded user by the stored token, as the splash leaves it. */
    static void signedIn(String phone) {
        Hawk.put("token", "seed-token-" + phone);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small PNG file in the app's cache folder. */
    File png(String name) throws IOException {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), Backend.png(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)));
        return f;
    }

    /** Taps the view that opens the gallery (PictureConfig.CHOOSE_REQUEST); the gallery answers with these files. */
    static void pick(Activity activity, int opener, File... files) {
        // the picker refuses to open within 800 ms (of the real clock) of its last opening
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        activity.findViewById(opener).performClick();
        idle();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, opened.requestCode);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, pickedMedia(files));
        idle();
    }
}
