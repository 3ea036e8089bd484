/*
 * Robolectric tests for the settings and feedback screens, run against the in-process backend
 * whose stored state is read back through backend.store() and ProfileRoutes.state. Each test
 * builds a screen, drives it with clicks and text, then checks both what the app shows (texts,
 * toasts, started intents, finishing state) and what reached the backend's store or is served over
 * HTTP. Screens that a click opens are not launched by Robolectric, so each test builds the next
 * screen itself from the recorded Intent.
 */
package com.bratator.user.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.LoginActivity;
import com.bratator.user.activity.setting.FeedBackActivity;
import com.bratator.user.activity.setting.SettingActivity;
import com.bratator.user.activity.setting.SettingWebViewActivity;
import com.bratator.user.utils.ImageUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import backend.ProfileRoutes;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SettingTest extends ProfileTestBase {

    /** The row opens the page in SettingWebViewActivity, which loads it from the backend. */
    private static void opensPage(SettingActivity settings, int row, String title) throws Exception {
        settings.findViewById(row).performClick();
        idle();
        // Robolectric only records a started activity, so the recorded Intent is turned into a
        // real SettingWebViewActivity here to check what the page screen does with it.
        Intent intent = nextStarted(settings);
        SettingWebViewActivity page = Robolectric.buildActivity(SettingWebViewActivity.class, intent).setup().get();
        assertEquals(title, text(page, R.id.pageTitle));
        // A Robolectric WebView does not fetch anything; its shadow only remembers the URL last
        // passed to loadUrl, which must be the intent's actionUrl extra.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("actionUrl"), url);
        // Fetching the same URL over HTTP checks that the backend serves a page whose h1 heading
        // is exactly the title the screen shows.
        assertTrue(OkHttpUtils.get(url, null, null).contains("<h1>" + title + "</h1>"));
    }

    @Test
    public void settingsDialAndOpenTheServedPages() throws Exception {
        signedIn("13812345678");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The shown number and the dial URI below must carry the same digits.
        assertEquals("4008001234", text(settings, R.id.servicePhoneShow));
        settings.findViewById(R.id.servicePhoneWrapper).performClick();
        Intent dial = nextStarted(settings);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        idle();
        opensPage(settings, R.id.userAgreeWrapper, "用户协议");
        opensPage(settings, R.id.insuranceWrapper, "保险说明");
    }

    @Test
    public void logoutClearsLoginFinishesScreensAndOpensLogin() {
        loginAs("13812345678", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings screen is built from the Intent that MainActivity started, so MainActivity
        // is still open beneath it when logout runs.
        main.findViewById(R.id.setttingWrapper).performClick();
        idle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(main)).setup().get();
        settings.findViewById(R.id.logoutBtn).performClick();
        // Logout must remove both Hawk keys, not only the token.
        assertFalse(Hawk.contains("token"));
        assertFalse(Hawk.contains("userInfo"));
        // MainActivity finishing as well shows that logout closes the screens beneath settings,
        // not just itself, before LoginActivity opens.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void feedbackWithImagesIsPosted() throws Exception {
        signedIn("13812345678");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        File photo = png("feedback.png");
        // The same photo is picked twice, so two images are expected; the size check below shows
        // duplicates are kept, not merged.
        pick(screen, R.id.imageSelecterBtn, photo, photo);
        ((EditText) screen.findViewById(R.id.feedTextInput)).setText("司机很专业");
        screen.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("操作成功", latestToast());
        assertTrue(screen.isFinishing());
        // The first stored feedback is taken from the backend's ProfileRoutes state.
        JsonObject feedback = ProfileRoutes.state(backend.store()).feedbacks.get(0);
        assertEquals("司机很专业", feedback.get("feedBackText").getAsString());
        JsonArray images = feedback.getAsJsonArray("feedBackImages");
        assertEquals(2, images.size());
        // The second stored image path is turned into a URL by ImageUtil.getImageAccessUrl and
        // fetched with a plain OkHttp client. Equal bytes show the upload stored the file
        // unchanged.
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url(ImageUtil.getImageAccessUrl(images.get(1).getAsString())).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served);
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        signedIn("13812345678");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // No text and no image are given before submitting.
        screen.findViewById(R.id.submitFeedBackBtn).performClick();
        assertEquals("请输入反馈内容", latestToast());
        assertFalse(screen.isFinishing());
        // Nothing reaches the store, so the empty-text check stops the submit before anything is
        // saved.
        assertTrue(ProfileRoutes.state(backend.store()).feedbacks.isEmpty());
    }
}
