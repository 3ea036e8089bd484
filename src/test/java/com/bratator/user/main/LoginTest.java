/*
 * Walks the login screens against the test backend: password login into the main screen with the
 * drawer's masked phone and avatar, a rejected password, SMS login through the captcha and code
 * screens, and the checks run before anything is sent. The click helper idles after each press and
 * returns the intent the screen started, or null when none was started. Each next screen is then
 * built from that intent, as the framework would start it.
 */
package com.bratator.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratator.user.AppTestBase;
import com.bratator.user.MainActivity;
import com.bratator.user.R;
import com.bratator.user.activity.CodeLoginActivity;
import com.bratator.user.activity.LoginActivity;
import com.bratator.user.activity.LoginByCodeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LoginTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so the backend's answer has been handled before the started intent is
     * read.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return nextStarted(a);
    }

    @Test
    public void passwordLoginShowsUserInDrawer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneInput, "13812345678");
        type(login, R.id.imageCodeInput, "123456");
        // Submits the phone and password; a successful login starts MainActivity.
        Intent next = click(login, R.id.getCodeBtn);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The drawer masks the middle of the phone: 13812345678 keeps the first three and last
        // four digits and becomes 138****5678.
        assertEquals("138****5678", ((TextView) main.findViewById(R.id.driverPhoneShow)).getText().toString());
        // the seeded avatar served by the backend, not the error image
        ImageView avatar = main.findViewById(R.id.driverHeaderShow);
        waitFor(() -> {
            // Picasso's dispatcher batches its results 200 ms on the fake clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar.getDrawable() instanceof BitmapDrawable;
        });
        // The drawable was not built from the fallback mipmap, so the backend's image was loaded.
        assertNotEquals(R.mipmap.ic_main_side_header, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneInput, "13812345678");
        type(login, R.id.imageCodeInput, "000000");
        // No screen is started on a rejected password.
        assertNull(click(login, R.id.getCodeBtn));
        assertEquals("账号或密码错误", latestToast());
        assertFalse(login.isFinishing());
        // A failed login stores no token.
        assertFalse(Hawk.contains("token"));
    }

    @Test
    public void smsCodeLoginOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent byCode = click(login, R.id.passwordLogin);
        LoginByCodeActivity screen = Robolectric.buildActivity(LoginByCodeActivity.class, byCode).setup().get();
        // The captcha image was decoded into a bitmap 120 pixels wide.
        assertEquals(120, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageCodeShow)).getDrawable()).getBitmap().getWidth());

        type(screen, R.id.phoneInput, "13900001111");
        // The answer to the captcha the backend served last.
        type(screen, R.id.imageCodeInput, backend.lastCaptchaAnswer());
        Intent next = click(screen, R.id.getCodeBtn);
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());

        CodeLoginActivity codeLogin = Robolectric.buildActivity(CodeLoginActivity.class, next).setup().get();
        // The code the backend issued for this phone.
        type(codeLogin, R.id.smsCodeInput, backend.lastSmsCode("13900001111"));
        assertEquals(MainActivity.class.getName(), click(codeLogin, R.id.codeLoginBtn).getComponent().getClassName());
        // A successful code login stores a token.
        assertNotNull(Hawk.get("token"));
    }

    @Test
    public void badPhoneOrEmptyCaptchaSendsNothing() {
        LoginByCodeActivity screen = Robolectric.buildActivity(LoginByCodeActivity.class).setup().get();
        // A ten-digit phone fails the phone check, so no code is requested.
        type(screen, R.id.phoneInput, "1390000111");
        type(screen, R.id.imageCodeInput, backend.lastCaptchaAnswer());
        assertNull(click(screen, R.id.getCodeBtn));
        assertEquals("请输入正确手机号", latestToast());

        type(screen, R.id.phoneInput, "13900001111");
        type(screen, R.id.imageCodeInput, "");
        assertNull(click(screen, R.id.getCodeBtn));
        assertEquals("请输入验证码", latestToast());
        // Neither rejected attempt made the backend issue a code.
        assertNull(backend.lastSmsCode("13900001111"));
    }
}
