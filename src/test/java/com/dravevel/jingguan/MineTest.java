/*
 * Tests the personal centre and the screens it opens: personal info, phone change with an SMS
 * code, password change, about and logout. The helpers chain screens the way a user moves through
 * them. next asserts the class of the next started activity and returns its intent, and open
 * builds the target from that intent so its extras carry over. signIn goes through the real login
 * screen, so the session in SpFile comes from the server reply; tests that skip it put id and
 * vcode into SpFile themselves. Outcomes are read from toasts, the right-hand text of info rows,
 * the StandIn server's rows and SpFile.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.jingguan.mvc.controller.Activity_Mine_PerInfo;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_PerInfo_phone;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Phone_Change;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Setting_Mima;
import com.dravevel.jingguan.mvc.controller.LoginActivity;
import com.dravevel.jingguan.project.mine.Activity_Mine_Message;
import com.dravevel.jingguan.project.mine.Activity_Mine_Phone;
import com.dravevel.jingguan.project.mine.Activity_Mine_Setting;
import com.dravevel.jingguan.project.mine.MineActivity;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends StandIn {
    private MainActivity main;
    /**
     * Kept as a controller so a test can pause and resume the centre to make it fetch again.
     */
    private ActivityController<MineActivity> mine;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Signs in through the login screen; true when it went on to the main screen. */
    private static boolean signIn(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reset so the wait below sees only a toast from this attempt, not one left over from an
        // earlier sign-in in the same test.
        ShadowToast.reset();
        type(login, R.id.ac_login_et_user, account);
        type(login, R.id.ac_login_et_mima, password);
        login.findViewById(R.id.denglu).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stops on either outcome: the login screen finishing on success, or any toast on
                // failure.
                return login.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        if (login.isFinishing()) {
            // Takes the started MainActivity intent off the queue and checks its class; the intent
            // itself is not used further.
            next(login, MainActivity.class);
        }
        // Returns whether the screen finished, so a caller can assert a refused login as well as a
        // successful one.
        return login.isFinishing();
    }

    /** The main screen's 我的 opens the personal centre. */
    private MineActivity openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine button starts MineActivity as a new screen, so its intent is taken from the
        // main screen's started activities.
        main.findViewById(R.id.main_rb_mine).performClick();
        // main is kept in a field so the logout test can check that the main screen finishes too.
        mine = Robolectric.buildActivity(MineActivity.class, next(main, MineActivity.class)).setup();
        return mine.get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be
     * checked only once; if nothing was started it returns null and getComponent throws.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String right(Activity activity, int row) {
        // Finds the row view by id, then the right-hand text view inside it, which is where each
        // row shows its value.
        return text(activity.findViewById(row).findViewById(R.id.super_tv_right));
    }

    private static void waitToast(final String toast) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitText(final View view, final String expected) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(view));
            }
        });
    }

    /** Personal info opened from the centre's header, with the session that the login stored. */
    private Activity_Mine_PerInfo openInfo() {
        MineActivity activity = openMine();
        // Clicking the header title opens personal info.
        activity.findViewById(R.id.ac_mine_title).performClick();
        return open(Activity_Mine_PerInfo.class, next(activity, Activity_Mine_PerInfo.class));
    }

    /** From personal info through the phone screen to the change screen, a code sent for the phone. */
    private Activity_Mine_Phone_Change sendCode(String phone) throws Exception {
        Activity_Mine_PerInfo info = openInfo();
        info.findViewById(R.id.ac_mine_perinfo_phone).performClick();
        Activity_Mine_PerInfo_phone phoneScreen = open(Activity_Mine_PerInfo_phone.class, next(info, Activity_Mine_PerInfo_phone.class));
        // Before any change, the phone screen shows the number the admin row already holds.
        assertEquals("13800000001", right(phoneScreen, R.id.stv_info_phone));
        phoneScreen.findViewById(R.id.ac_mine_per_info_phone_btn).performClick();
        Activity_Mine_Phone_Change change = open(Activity_Mine_Phone_Change.class, next(phoneScreen, Activity_Mine_Phone_Change.class));
        type(change, R.id.et_edit_phone, phone);
        change.findViewById(R.id.tv_send_sms).performClick();
        // sendCode returns only after the confirmation toast, so by then the server holds a code
        // row for that phone.
        waitToast("验证码已发送");
        return change;
    }

    @Test
    public void personalCentreShowsTheUnreadBadgeAndOpensItsRows() throws Exception {
        SpFile.putString("id", "1");
        SpFile.putString("vcode", "JG001");
        MineActivity activity = openMine();
        assertEquals("公司领导", text(activity.findViewById(R.id.ac_mine_title)));
        assertEquals("领导", text(activity.findViewById(R.id.tv_sex)));
        // The badge shows user 1's unread count, which is fetched after the screen opens, so the
        // test waits for it.
        waitText(activity.findViewById(R.id.tv_redtext), "1");
        // 回到个人中心时重新取未读数
        StandIn.server.list("notices").getJSONObject(1).getJSONArray("readBy").add("1");
        mine.pause().resume();
        waitText(activity.findViewById(R.id.tv_redtext), "0");

        // rows and screens are parallel arrays: the row at each index must start the activity at
        // the same index.
        int[] rows = {R.id.ac_mine_stv_xiaoxi, R.id.ac_mine_stv_tongxun, R.id.ac_mine_stv_stting, R.id.ac_mine_stv_mima};
        Class<?>[] screens = {Activity_Mine_Message.class, Activity_Mine_Phone.class, Activity_Mine_Setting.class, Activity_Mine_Setting_Mima.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            next(activity, screens[i]);
        }
    }

    @Test
    public void personalInfoShowsTheSignedInUser() throws Exception {
        // Signs in as a different staff member, so the info screen has to show that user's data
        // and not the admin's.
        assertTrue(signIn("zhangli", "123456"));
        Activity_Mine_PerInfo info = openInfo();
        // The header shows only the first character of the full name.
        assertEquals("张", text(info.findViewById(R.id.info_mine_name)));
        int[] rows = {R.id.ac_mine_perinfo_name, R.id.ac_mine_perinfo_phone, R.id.ac_mine_perinfo_department,
                R.id.ac_mine_perinfo_job, R.id.ac_mine_perinfo_sex, R.id.ac_mine_perinfo_birthday};
        String[] values = {"张丽", "13800000003", "游客服务部", "服务员", "女", "1990-03-02"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(values[i], right(info, rows[i]));
        }
    }

    @Test
    public void phoneChangeWithTheSmsCodeSavesTheNewPhone() throws Exception {
        assertTrue(signIn("admin", "123456"));
        Activity_Mine_Phone_Change change = sendCode("13912345678");
        // Reads the code the server stored for this phone, so the test does not depend on how
        // codes are made.
        type(change, R.id.et_phone_sms, StandIn.server.find("smsCodes", "phone", "13912345678").getString("code"));
        change.findViewById(R.id.btn_upload_phone).performClick();
        waitToast("手机号修改成功");
        // A successful change returns to personal info, which then shows the new phone.
        Activity_Mine_PerInfo info = open(Activity_Mine_PerInfo.class, next(change, Activity_Mine_PerInfo.class));
        assertEquals("13912345678", right(info, R.id.ac_mine_perinfo_phone));
        assertEquals("13912345678", StandIn.server.find("staff", "id", "1").getString("phone"));
        // The code row is removed once it has been used, so it cannot be used a second time.
        assertNull(StandIn.server.find("smsCodes", "phone", "13912345678"));
        // The new phone is also written to SpFile.
        assertEquals("13912345678", SpFile.getString("phone"));
    }

    @Test
    public void wrongSmsCodeOrPhoneIsRefused() throws Exception {
        assertTrue(signIn("admin", "123456"));
        Activity_Mine_Phone_Change change = sendCode("13912345678");
        String code = StandIn.server.find("smsCodes", "phone", "13912345678").getString("code");
        // Types a six-digit code that is sure to differ from the real one: if the server's code
        // equals the first fallback, the second is used instead.
        type(change, R.id.et_phone_sms, code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.btn_upload_phone).performClick();
        waitToast("验证码错误");
        // 验证码只对发送时的号码有效
        type(change, R.id.et_edit_phone, "13912340000");
        type(change, R.id.et_phone_sms, code);
        // Reset so the second wait cannot pass on the identical toast left by the first rejection.
        ShadowToast.reset();
        change.findViewById(R.id.btn_upload_phone).performClick();
        waitToast("验证码错误");
        // A number that fails the client's format check is refused before any request, so the
        // toast is read without waiting.
        type(change, R.id.et_edit_phone, "12912345678");
        change.findViewById(R.id.tv_send_sms).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(change).getNextStartedActivity());
        // None of the refused attempts changed the phone stored on the server.
        assertEquals("13800000001", StandIn.server.find("staff", "id", "1").getString("phone"));
    }

    @Test
    public void passwordChangeReturnsToLoginWhereOnlyTheNewPasswordSignsIn() throws Exception {
        assertTrue(signIn("admin", "123456"));
        MineActivity activity = openMine();
        activity.findViewById(R.id.ac_mine_stv_mima).performClick();
        Activity_Mine_Setting_Mima mima = open(Activity_Mine_Setting_Mima.class, next(activity, Activity_Mine_Setting_Mima.class));
        type(mima, R.id.et_old_pwd, "123456");
        type(mima, R.id.et_new_pwd, "abc789");
        type(mima, R.id.et_renew_pwd, "abc789");
        mima.findViewById(R.id.btn_update_pwd).performClick();
        // The success toast asks the user to log in again, and the screen then starts
        // LoginActivity.
        waitToast("密码修改成功，请重新登录");
        assertEquals("POST null", StandIn.server.lastRequest.get("/api/UPDATE_PWD_URL"));
        next(mima, LoginActivity.class);
        // Both the saved password and the id are cleared from SpFile.
        assertEquals("", SpFile.getString("password"));
        assertEquals("", SpFile.getString("id"));
        // The server now refuses the old password with the account-or-password toast, and only the
        // new password signs in.
        assertFalse(signIn("admin", "123456"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn("admin", "abc789"));
    }

    @Test
    public void passwordEmptyWrongOrMismatchedIsRefused() throws Exception {
        SpFile.putString("id", "1");
        // Built directly with the id set by hand, because these checks need no login.
        Activity_Mine_Setting_Mima mima = Robolectric.buildActivity(Activity_Mine_Setting_Mima.class).setup().get();
        // Each case is old password, new password, repeat and expected toast: each of the three
        // fields left empty, a wrong old password, and a repeat that does not match.
        String[][] cases = {{"", "abc789", "abc789", "请输入原密码"}, {"123456", "", "abc789", "请输入新密码"},
                {"123456", "abc789", "", "请再次输入新密码"}, {"654321", "abc789", "abc789", "原密码错误"},
                {"123456", "abc789", "abc788", "两次输入的新密码不一致"}};
        for (String[] c : cases) {
            // Reset for every case so each wait sees only the toast from its own click.
            ShadowToast.reset();
            type(mima, R.id.et_old_pwd, c[0]);
            type(mima, R.id.et_new_pwd, c[1]);
            type(mima, R.id.et_renew_pwd, c[2]);
            mima.findViewById(R.id.btn_update_pwd).performClick();
            waitToast(c[3]);
        }
        // No case left the screen, and the old password still signs in afterwards, so none of them
        // changed the password.
        assertNull(shadowOf(mima).getNextStartedActivity());
        assertTrue(signIn("admin", "123456"));
    }

    @Test
    public void aboutShowsTheVersionFromTheManifest() {
        Activity_Mine_Setting about = Robolectric.buildActivity(Activity_Mine_Setting.class).setup().get();
        assertEquals("版本号：V1.0", text(about.findViewById(R.id.tv_version)));
    }

    @Test
    public void logOutAfterConfirmClearsTheSessionAndShowsLogin() throws Exception {
        assertTrue(signIn("admin", "123456"));
        MineActivity activity = openMine();
        activity.findViewById(R.id.mine_tv_exit).performClick();
        // Logout asks for confirmation in a popup; pressing cancel closes it and keeps the centre
        // open.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定要退出登录吗？", text(popup.findViewById(R.id.pop_content)));
        popup.findViewById(R.id.cancel).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.mine_tv_exit).performClick();
        // The second click opens a new popup, so it is looked up again before ok is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
        next(activity, LoginActivity.class);
        assertEquals("", SpFile.getString("token"));
        assertEquals("", SpFile.getString("id"));
        // Confirming clears the token and id and finishes both the centre and the main screen
        // beneath it.
        assertTrue(activity.isFinishing() && main.isFinishing());
    }
}
