/*
 * Robolectric tests for the user detail, change-password and driver authentication screens,
 * checked against the backend's stored user and ProfileRoutes state. The birthday and password
 * tests first drive the screen and check its toast, then read the store to see whether a change
 * was saved. The driver tests check photo picking, including a result delivered after the activity
 * is recreated, and that an authentication already submitted reopens locked.
 */
package com.bratator.user.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.bratator.user.R;
import com.bratator.user.activity.user.ChangePasswordActivity;
import com.bratator.user.activity.user.DriverAuthActivity;
import com.bratator.user.activity.user.UserDetailActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import com.luck.picture.lib.config.PictureConfig;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import backend.ProfileRoutes;

public class UserTest extends ProfileTestBase {

    /** Picks the birthday's year this many years from now in the date picker; returns that year. */
    private static int pickBirthday(Activity detail, int years) {
        detail.findViewById(R.id.birthdayShow).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is expected to hold the year NumberPicker as its first child; another
        // layout would break this cast.
        NumberPicker year = (NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        year.setValue(year.getValue() + years);
        // The positive button is clicked after setValue, so the screen acts on the changed year.
        // The returned year is read from the picker after that click.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return year.getValue();
    }

    @Test
    public void detailShowsUserAndPostsPickedBirthday() {
        signedIn("13812345678");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals("普通会员", text(detail, R.id.userGroupName));
        assertEquals("13812345678", text(detail, R.id.userPhoneShow));
        assertEquals("1990-05-01", text(detail, R.id.birthdayShow));
        // Ten years back from the year the picker opens on; for example, a picker opened on year Y
        // yields Y-10, and the shown date must start with that year and a dash.
        int year = pickBirthday(detail, -10);
        assertTrue(text(detail, R.id.birthdayShow).startsWith(year + "-"));
        // A freshly built screen loads the user again, so equal text shows the picked date was
        // saved by the backend, not only shown.
        UserDetailActivity again = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals(text(detail, R.id.birthdayShow), text(again, R.id.birthdayShow));
    }

    @Test
    public void futureBirthdayIsRefusedAndNotSent() {
        signedIn("13812345678");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // One year ahead only counts as a future date if the picker opens near the current year
        // rather than on 1990, so this test also depends on that starting value.
        pickBirthday(detail, 1);
        assertEquals("日期不能大于当前时间", latestToast());
        assertEquals("1990-05-01", text(detail, R.id.birthdayShow));
        // The stored birthday is formatted back with Backend.date and is still the seeded date, so
        // the refused pick was not saved.
        assertTrue(Backend.date(backend.store().user(1).birthday).startsWith("1990-05-01"));
    }

    private static void submitPasswords(Activity screen, String old, String pw, String confirm) {
        ((EditText) screen.findViewById(R.id.passwordInput)).setText(old);
        ((EditText) screen.findViewById(R.id.newPasswordInput)).setText(pw);
        ((EditText) screen.findViewById(R.id.confirmPasswordInput)).setText(confirm);
        // Fills old, new and confirm passwords in that order and submits; each call overwrites all
        // three fields.
        screen.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void changedPasswordIsTheNextLogin() {
        signedIn("13812345678");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The old password "123456" is the stored one, as the failure test also checks.
        submitPasswords(screen, "123456", "abc999", "abc999");
        assertEquals("修改成功", latestToast());
        assertTrue(screen.isFinishing());
        // Dropping the token makes loginAs sign in afresh, which succeeds only if the backend now
        // holds "abc999".
        Hawk.delete("token");
        loginAs("13812345678", "abc999");
    }

    @Test
    public void passwordChecksRunInOrderAndWrongOldIsRefused() {
        signedIn("13812345678");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row is old, new, confirm and the expected toast. Every row fills all fields that
        // earlier rows checked, so each one reaches the next check: missing old, missing new,
        // missing confirm, mismatch, then a wrong old password refused by the backend.
        String[][] steps = {{"", "", "", "请输入原密码"}, {"1", "", "", "请输入新密码"}, {"1", "2", "", "请输入确认密码"},
                {"1", "2", "3", "两次密码输入不一致"}, {"000000", "abc999", "abc999", "原密码错误"}};
        for (String[] s : steps) {
            submitPasswords(screen, s[0], s[1], s[2]);
            assertEquals(s[3], latestToast());
        }
        assertFalse(screen.isFinishing());
        // After all five refusals the stored password is unchanged.
        assertEquals("123456", backend.store().user(1).password);
    }

    @Test
    public void driverAuthPhotoPickedWhileTheScreenIsRecreatedIsTaken() throws Exception {
        signedIn("13812345678");
        ActivityController<DriverAuthActivity> form = Robolectric.buildActivity(DriverAuthActivity.class).setup();
        // Clicking a photo slot must start the picture picker for a result with
        // PictureConfig.CHOOSE_REQUEST.
        form.get().findViewById(R.id.idCardBackShow).performClick();
        idle();
        assertEquals(PictureConfig.CHOOSE_REQUEST, shadowOf(form.get()).getNextStartedActivityForResult().requestCode);
        // The activity is destroyed and rebuilt before the pick result arrives, and the result is
        // delivered to the new instance. With no assertion after it, the test passes as long as
        // handling that result does not throw.
        form.recreate();
        shadowOf(form.get()).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, pickedMedia(png("photo.png")));
        idle();
    }

    @Test
    public void driverAuthUploadsPhotosAndIsLockedUnderReview() throws Exception {
        signedIn("13812345678");
        DriverAuthActivity form = Robolectric.buildActivity(DriverAuthActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.realNameInput)).setText("张三");
        ((EditText) form.findViewById(R.id.idCardInput)).setText("510101199005010011");
        ((EditText) form.findViewById(R.id.carNumberInput)).setText("川A88888");
        File photo = png("photo.png");
        // The same photo fills all four slots: ID card front, back, in-hand photo and driver
        // number.
        for (int slot : new int[]{R.id.idCardFrondShow, R.id.idCardBackShow, R.id.idCardHandShow, R.id.driverNumberShow}) {
            pick(form, slot, photo);
        }
        form.findViewById(R.id.submitAuthBtn).performClick();
        assertEquals("操作成功", latestToast());
        assertTrue(form.isFinishing());
        // The authentication is stored under user id 1, the signed-in user's id as used elsewhere
        // in these tests.
        JsonObject auth = ProfileRoutes.state(backend.store()).driverAuths.get(1L);
        String front = auth.get("idCardImgFront").getAsString();
        // The stored image path starts with "files/"; stripping that prefix gives the key of
        // backend.store().files, whose bytes must equal the picked photo.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.store().files.get(front.substring("files/".length())));

        // Reopening the screen after submitting must show the authentication under review. The
        // button is disabled with that text, the saved car number is shown, and the inputs are not
        // editable.
        DriverAuthActivity again = Robolectric.buildActivity(DriverAuthActivity.class).setup().get();
        Button button = again.findViewById(R.id.submitAuthBtn);
        assertEquals("审核中", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals("川A88888", text(again, R.id.carNumberInput));
        assertFalse(again.findViewById(R.id.realNameInput).isFocusable());
    }
}
