/*
 * Robolectric tests of the manager's home page and the statistics screens it opens, run on a
 * screen 1000dp tall. setUp calls StandIn.start() and stores the user id, vcode and region in
 * SpFile; the region decides which weather the home receives. home() waits for the five rows of
 * the home list. opened() reports which activity a click started and its hqcType. Robolectric's
 * WebView never finishes loading by itself, so finishLoading triggers onPageFinished, and the
 * tests then check the javascript: URLs the screens load to push data into the pages.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.mvc.controller.Activity_index_monitor;
import com.dravevel.jingguan.project.index.Activity_Index_Fuhe;
import com.dravevel.jingguan.project.mine.Activity_Mine_Message;
import com.dravevel.jingguan.project.scenic.Activity_Num;
import com.dravevel.jingguan.utils.DayNightUtils;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeTest extends StandIn {
    /**
     * The ISO yyyy-MM-dd form matches the time fields expected in the JSON pushed to the
     * statistics pages.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        SpFile.putString("id", "1");
        SpFile.putString("vcode", "JG001");
        SpFile.putString("region", "西安");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String opened(Activity from, View click) {
        click.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The short class name is relative to the app package and is followed by the hqcType
        // extra, which reads "null" when absent; for example
        // ".project.mine.Activity_Mine_Message:null".
        return next.getComponent().getShortClassName() + ":" + next.getStringExtra("hqcType");
    }

    private static ActivityController<MainActivity> home() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.main_home_rv);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five children means the head, three figure rows and the bottom row have all been
                // laid out, which in turn shows the data has arrived.
                return list.getChildCount() == 5;
            }
        });
        return controller;
    }

    private static void waitForLoad(final WebView web, final String prefix) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl().startsWith(prefix);
            }
        });
    }

    private static void finishLoading(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homePageShowsTodayAndOpensEachStatistics() throws Exception {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_home_rv);
        View head = list.getChildAt(0);
        assertEquals("8650", text(head, R.id.head_tv_youke));
        assertEquals("43%", text(head, R.id.head_tv_fuhedu));
        assertEquals("舒适", text(head, R.id.head_tv_shushidu));
        assertEquals("38优", text(head, R.id.head_tv_qlty));
        assertEquals("今天", text(head, R.id.head_tv_date_first));
        // substring(5) drops the "yyyy-" prefix and leaves "MM-dd" for the day after tomorrow.
        assertEquals(LocalDate.now().plusDays(2).toString().substring(5), text(head, R.id.head_tv_date_thread));
        // The expected weather is chosen with the same DayNightUtils.isNight() check as the text
        // shown, so the test holds both by day and by night.
        assertEquals(DayNightUtils.isNight() ? "阴" : "小雨", text(head, R.id.head_tvweather_thread));
        assertEquals("12-26℃", text(head, R.id.head_tv_tmp_first));
        assertEquals("8650 今日游客 7920 昨日游客", text(list.getChildAt(1), R.id.item_tv_first_num) + " " + text(list.getChildAt(1), R.id.item_tv_first_text)
                + " " + text(list.getChildAt(1), R.id.item_tv_second_num) + " " + text(list.getChildAt(1), R.id.item_tv_second_text));
        assertEquals("16569", text(list.getChildAt(2), R.id.item_tv_thrild_num));
        assertEquals("600 219 540", text(list.getChildAt(3), R.id.item_tv_first_num) + " " + text(list.getChildAt(3), R.id.item_tv_second_num)
                + " " + text(list.getChildAt(3), R.id.item_tv_thrild_num));
        final View bottom = list.getChildAt(4);
        assertEquals("1", text(bottom, R.id.bottom_tv_red));

        assertEquals(".project.index.Activity_Index_Fuhe:peoplestatistics", opened(main, head.findViewById(R.id.head_ll)));
        assertEquals(".project.scenic.Activity_Num:1", opened(main, list.getChildAt(1)));
        assertEquals(".project.scenic.Activity_Num:1", opened(main, list.getChildAt(2)));
        assertEquals(".project.index.Activity_Index_Fuhe:park", opened(main, list.getChildAt(3)));
        assertEquals(".project.mine.Activity_Mine_Message:null", opened(main, bottom.findViewById(R.id.llred)));
        assertEquals(".project.index.Activity_Index_Fuhe:holiday-statistics-list", opened(main, bottom.findViewById(R.id.llHoliday)));
        assertEquals(".project.index.Activity_Index_Fuhe:MobaiPhone", opened(main, bottom.findViewById(R.id.llphone)));

        // 读完消息回到首页，角标消失
        StandIn.server.find("notices", "id", "2").getJSONArray("readBy").add("1");
        // Pausing and then resuming makes the home fetch the unread count again. Once user 1 has
        // read notice 2, the badge hides.
        controller.pause().resume();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bottom.findViewById(R.id.bottom_tv_red).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void aRegionWithoutWeatherLeavesTheHomePageEmpty() throws Exception {
        // No weather is stored for this region, so the home shows a toast and never sets an
        // adapter on its list.
        SpFile.putString("region", "兰州");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "没有该地区的天气".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(((RecyclerView) main.findViewById(R.id.main_home_rv)).getAdapter());
    }

    /** 手指在分页上横划 dx 像素后抬起：dx 为负向左 */
    private static void swipe(View pager, float dx) {
        // The finger goes down at x=300, moves halfway at 10 ms and lifts at 300+dx at 20 ms.
        // Idling the looper then lets the pager settle on its new page.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scenicStatisticsLoadEachPageWhenItsButtonIsCheckedOrItIsSwipedTo() throws Exception {
        Activity_Num num = Robolectric.buildActivity(Activity_Num.class, new Intent().putExtra("hqcType", "1")).setup().get();
        assertEquals(View.VISIBLE, num.findViewById(R.id.activity_num_back).getVisibility());
        int[] buttons = {R.id.ac_num_rb_a, R.id.ac_num_rb_b, R.id.ac_num_rb_c, R.id.ac_num_rb_d};
        int[] webs = {R.id.fg_num_web_qushi, R.id.fg_num_month_web_qushi, R.id.fg_num_year_web_qushi, R.id.fg_num_holiday_web_qushi};
        String[] pages = {"day-statistics.html", "month-statistics.html", "year-statistics.html", "holiday-statistics-list.html"};
        for (int i = 0; i < 4; i++) {
            // The looper is idled so the page switch and the WebView's load finish before the URL
            // is read.
            num.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Constant.WEB_URL + pages[i], shadowOf((WebView) num.findViewById(webs[i])).getLastLoadedUrl());
            // 不预加载：只有当前页
            assertNull(num.findViewById(webs[(i + 1) % 4]));
        }
        // 末页再左滑、首页再右滑都不动；从日左滑两次到年，再右滑回月，按钮跟着选中
        View pager = num.findViewById(R.id.ac_num_viewpager);
        // Starting on the last page, d, a left swipe stays there, because there is no page after
        // it.
        swipe(pager, -200);
        assertEquals(R.id.ac_num_rb_d, ((RadioGroup) num.findViewById(R.id.ac_num_rg)).getCheckedRadioButtonId());
        num.findViewById(R.id.ac_num_rb_a).performClick();
        swipe(pager, 200);
        assertEquals(R.id.ac_num_rb_a, ((RadioGroup) num.findViewById(R.id.ac_num_rg)).getCheckedRadioButtonId());
        swipe(pager, -200);
        swipe(pager, -200);
        assertEquals(R.id.ac_num_rb_c, ((RadioGroup) num.findViewById(R.id.ac_num_rg)).getCheckedRadioButtonId());
        assertEquals(Constant.WEB_URL + pages[2], shadowOf((WebView) num.findViewById(webs[2])).getLastLoadedUrl());
        swipe(pager, 200);
        assertEquals(R.id.ac_num_rb_b, ((RadioGroup) num.findViewById(R.id.ac_num_rg)).getCheckedRadioButtonId());
        assertEquals(Constant.WEB_URL + pages[1], shadowOf((WebView) num.findViewById(webs[1])).getLastLoadedUrl());
        // The year page's WebView is gone once the pager has moved back to the month page.
        assertNull(num.findViewById(webs[2]));
        num.findViewById(R.id.activity_num_back).performClick();
        assertTrue(num.isFinishing());
    }

    @Test
    public void statisticsPageLoadsThePageOfItsTypeAndFeedsItThisMonth() throws Exception {
        String[] types = {"peoplestatistics", "park", "MobaiPhone", "holiday-statistics-list"};
        String[] titles = {"人数统计", "停车场统计", "手机信令统计", "节假日统计"};
        // These are the expected endings of the pushed array: today's entry comes last, hence the
        // closing "]". The holiday page expects nothing to be pushed.
        String[] pushed = {"{\"time\":\"" + TODAY + "\",\"num\":8650,\"load\":43}]", "{\"time\":\"" + TODAY + "\",\"num\":540}]",
                "{\"time\":\"" + TODAY + "\",\"num\":6920}]", null};
        for (int i = 0; i < 4; i++) {
            Activity_Index_Fuhe page = Robolectric.buildActivity(Activity_Index_Fuhe.class, new Intent().putExtra("hqcType", types[i])).setup().get();
            assertEquals(titles[i], text(page.getWindow().getDecorView(), R.id.title_bar_title));
            WebView web = (WebView) page.findViewById(R.id.webView_fuhe);
            assertEquals(Constant.WEB_URL + types[i] + ".html", shadowOf(web).getLastLoadedUrl());
            finishLoading(web);
            if (pushed[i] == null) {
                // 节假日页由服务器填数据，不再送
                assertEquals(Constant.WEB_URL + types[i] + ".html", shadowOf(web).getLastLoadedUrl());
            } else {
                waitForLoad(web, "javascript:setData([");
                // The URL is passed as the assertion message, so a failure shows what was actually
                // pushed.
                assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith(pushed[i] + ")"));
            }
        }
    }

    @Test
    public void realtimeMonitorOpensFromTheHomeFiguresAndSwitchesItsData() throws Exception {
        final MainActivity main = home().get();
        main.findViewById(R.id.head_ll_realtime).performClick();
        // A one-element array holds the intent, because the anonymous Callable can only capture
        // final locals.
        final Intent[] next = new Intent[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(main).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // The home passes its hourly data to the monitor as a JSON string in the JsonResult extra.
        assertTrue(next[0].getStringExtra("JsonResult").contains("\"hours\":[{\"time\":\"08:00\",\"people\":620,\"car\":40"));
        Activity_index_monitor monitor = Robolectric.buildActivity(Activity_index_monitor.class, next[0]).setup().get();
        View m = monitor.getWindow().getDecorView();
        // The monitor formats the visitor count with a grouping comma, unlike the home's plain
        // "8650".
        assertEquals("8,650 43 600 219", text(m, R.id.tv_monitor_real_people) + " " + text(m, R.id.tv_monitor_real_fuhe)
                + " " + text(m, R.id.tv_monitor_cared) + " " + text(m, R.id.tv_monitor_car));
        WebView web = (WebView) monitor.findViewById(R.id.webView_monitor);
        assertEquals(Constant.WEB_URL + "realtimeData.html", shadowOf(web).getLastLoadedUrl());
        finishLoading(web);
        // Finishing the load pushes dataset 0; checking the income button switches it to dataset
        // 3.
        assertEquals("javascript:setRealtimeData(0)", shadowOf(web).getLastLoadedUrl());
        monitor.findViewById(R.id.rbtn_monitor_income).performClick();
        assertEquals("javascript:setRealtimeData(3)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theWebPageProgressBarFollowsTheLoad() throws Exception {
        Activity_Index_Fuhe page = Robolectric.buildActivity(Activity_Index_Fuhe.class, new Intent().putExtra("hqcType", "park")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView_fuhe);
        // The progress bar is the WebView's first child view.
        View bar = web.getChildAt(0);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Advancing the clock by 300 ms runs the delayed hide that is posted after progress
        // reaches 100.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
