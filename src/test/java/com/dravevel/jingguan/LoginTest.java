/*
 * Drives the login screen under Robolectric against the StandIn server. Each test builds a fresh
 * LoginActivity after StandIn.start(), fills the account and password fields through signIn and
 * clicks the login button. A successful sign-in is checked by the next started activity and by the
 * session values SpFile holds afterwards. Failing or empty input must leave the screen open, start
 * nothing and store no token. The last test covers the clear button's visibility, the
 * forgot-password popup and the back key.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dravevel.jingguan.mvc.controller.LoginActivity;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandIn {
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // setup() runs the activity through create, start and resume, so its views exist and their
        // listeners are bound before any test clicks.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Sets both fields and clicks in one step; passing an empty string leaves that field blank, so
     * the screen's own empty-field checks run.
     */
    private void signIn(String account, String password) {
        ((EditText) activity.findViewById(R.id.ac_login_et_user)).setText(account);
        ((EditText) activity.findViewById(R.id.ac_login_et_mima)).setText(password);
        activity.findViewById(R.id.denglu).performClick();
    }

    @Test
    public void signInOpensMainAndStoresTheSession() throws Exception {
        signIn("admin", "123456");
        // The login reply arrives asynchronously, so the test waits until the activity finishes
        // and both cached lists are non-empty before it reads anything from SpFile.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing() && !SpFile.getString("VideoListJson").isEmpty()
                        && !SpFile.getString("personnelList").isEmpty();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 密码在提交的表单里，不在地址上
        assertEquals("POST null", StandIn.server.lastRequest.get("/api/WaiLoginUrl"));
        // The stored token must equal the one the server holds for that staff row, so the client
        // takes it from the reply.
        assertEquals(StandIn.server.find("staff", "account", "admin").getString("token"), SpFile.getString("token"));
        assertEquals("1", SpFile.getString("id"));
        assertEquals("王建国", SpFile.getString("name"));
        assertEquals("JG001", SpFile.getString("vcode"));
        assertEquals("1", SpFile.getString("permission"));
        assertEquals("manager", SpFile.getString("roleCode"));
        assertTrue(SpFile.getString("personnelList").contains("李小兵"));
        assertTrue(SpFile.getString("VideoListJson").contains("南门摄像机"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        signIn("admin", "654321");
        // A wrong password changes nothing on the screen, so the toast text is the only signal
        // there is to wait for.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The token key is still empty afterwards, so a refused login writes no session.
        assertEquals("", SpFile.getString("token"));
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        // These checks run before any request is made, so the toast is read at once without
        // waiting.
        signIn("", "123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        signIn("admin", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearButtonsForgotPasswordAndBack() {
        EditText user = (EditText) activity.findViewById(R.id.ac_login_et_user);
        View clear = activity.findViewById(R.id.activity_login_cancleuser);
        // The clear button follows the user field's text: hidden while it is empty, shown once it
        // has characters, and hidden again after it is cleared.
        assertEquals(View.GONE, clear.getVisibility());
        user.setText("admin");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", user.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        activity.findViewById(R.id.ac_login_tv_fragive).performClick();
        // The forgot-password link opens a PopupWindow rather than a new activity, so the test
        // finds it through the application shadow.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.popup_interpolator_content) != null);

        // A back key release finishes the login screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
