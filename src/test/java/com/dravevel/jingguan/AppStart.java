/*
 * Walks through the app as a user would and saves a PNG of each screen reached: login, the home
 * list, the monitoring tab, complaints, patrol, the mine page and ElectronActivity. Each step
 * clicks a view, then either builds the screen from the Intent that the click started or uses
 * StandIn.waitFor until the screen shows its data, and only then calls shot. Native graphics mode
 * makes the views draw real pixels into those bitmaps.
 */
package com.dravevel.jingguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.jingguan.mvc.controller.Activity_Index_Advice;
import com.dravevel.jingguan.mvc.controller.ElectronActivity;
import com.dravevel.jingguan.mvc.controller.LoginActivity;
import com.dravevel.jingguan.project.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user would (README): the stand-in server up, LoginActivity launched, a
 * seeded account signed in; a screenshot of each screen opened goes to target/screens/.
 * Not a test: run only by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn.start();
        // After setup, the user and password fields are filled with the account that the login
        // must accept.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ac_login_et_user)).setText("admin");
        ((EditText) login.findViewById(R.id.ac_login_et_mima)).setText("123456");
        shot(login, "01-login");
        login.findViewById(R.id.denglu).performClick();
        // A successful login finishes LoginActivity, and its next started Intent is the one
        // MainActivity is built from.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        final Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final View home = main.findViewById(R.id.main_home_rv);
        // The first shot waits until the home list has at least one row.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) home).getChildCount() > 0;
            }
        });
        shot(main, "02-main");
        main.findViewById(R.id.main_rb_security).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 摄像头缩略图下载完
                ViewGroup cameras = (ViewGroup) main.findViewById(R.id.fg_security_rv);
                // A TransitionDrawable marks a thumbnail whose image has arrived; the crossfade
                // itself is completed below.
                return cameras.getChildCount() > 0 && ((ImageView) cameras.getChildAt(0).findViewById(R.id.iv)).getDrawable() instanceof TransitionDrawable;
            }
        });
        // 由占位图渐变到缩略图：第一次绘制才开始计时，画一次再等渐变走完
        View window = main.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shot(main, "03-monitor");
        main.findViewById(R.id.fg_security_advice).performClick();
        // The complaint list opened from the monitoring tab must show rows before its shot.
        final Activity advice = Robolectric.buildActivity(Activity_Index_Advice.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) advice.findViewById(R.id.ac_index_advice_rv)).getChildCount() > 0;
            }
        });
        shot(advice, "03b-complaints");
        main.findViewById(R.id.main_rb_patrol).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewById returns null until the patrol page's views are in place, so the
                // check tolerates null.
                View devices = main.findViewById(R.id.petrol_rv);
                return devices != null && ((ViewGroup) devices).getChildCount() > 0;
            }
        });
        shot(main, "04-patrol");
        main.findViewById(R.id.main_rb_mine).performClick();
        // The mine page is shot straight after setup, with no wait for data.
        shot(Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(), "05-mine");
        main.findViewById(R.id.main_tv_electron).performClick();
        final Activity electron = Robolectric.buildActivity(ElectronActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Non-empty text in the people field shows that ElectronActivity has loaded its
                // data.
                return ((TextView) electron.findViewById(R.id.ac_Electron_tv_people)).getText().length() > 0;
            }
        });
        shot(electron, "06-electron");
    }

    /**
     * Idles the main looper first so posted layout and data updates are on screen, then draws the
     * whole decor view into an ARGB_8888 bitmap of its own size. Files land in target/screens
     * under the working directory and replace any file of the same name. The quality argument has
     * no effect for PNG.
     */
    static void shot(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
