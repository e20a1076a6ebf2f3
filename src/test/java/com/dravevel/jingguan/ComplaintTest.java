/*
 * Robolectric tests for complaints. They cover the totals and yearly chart on the overview screen,
 * its handled-state and month filters, the per-period tabs, the details screen, and the failure
 * path when the server cannot serve complaints. Expected numbers are not fixed; they are
 * recomputed from the seeded complaints, each dated by its daysAgo value relative to today, so the
 * tests hold on any date. Filters are driven through the real popups, DateSelectPopupWindow
 * included, found as the application's latest popup window.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dravevel.jingguan.mvc.controller.Activity_Index_Advice;
import com.dravevel.jingguan.mvc.controller.Activity_Index_AdviceTol;
import com.dravevel.jingguan.project.petrol.PoliceXqActivity;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest extends StandIn {
    /**
     * LocalDate.toString gives yyyy-MM-dd, so the first 4 characters are the year and the first 7
     * the month, which are the prefixes count() matches.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        SpFile.putString("id", "1");
        SpFile.putString("vcode", "JG001");
    }

    /** Seeded complaints made on a day whose date starts with the prefix. */
    private static int count(String prefix) {
        int n = 0;
        for (int i = 0; i < StandIn.server.list("complaints").size(); i++) {
            // Each complaint's date is today minus daysAgo; a prefix of the year, the month or the
            // whole day counts it in that period.
            n += LocalDate.now().minusDays(StandIn.server.list("complaints").getJSONObject(i).getIntValue("daysAgo")).toString().startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    private static int[] totals() {
        // First month of the current quarter: for August, (8 - 1) / 3 * 3 + 1 = 7, so July to
        // September are summed as yyyy-07, yyyy-08 and yyyy-09.
        int first = (LocalDate.now().getMonthValue() - 1) / 3 * 3 + 1;
        int quarter = 0;
        for (int month = first; month < first + 3; month++) {
            quarter += count(String.format("%s-%02d", TODAY.substring(0, 4), month));
        }
        // The order is day, month, quarter, year, matching the period tabs' indexes 0 to 3.
        return new int[]{count(TODAY), count(TODAY.substring(0, 7)), quarter, count(TODAY.substring(0, 4))};
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitForText(final View parent, final int id, final String text) throws Exception {
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(parent, id).equals(text);
            }
        });
    }

    private static Intent clicked(Activity from, View view) {
        view.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    private static Activity_Index_Advice advice() {
        return Robolectric.buildActivity(Activity_Index_Advice.class).setup().get();
    }

    /** The month-by-month counts the chart page was last fed, once it holds the year. */
    private static JSONArray chart(final WebView web, final String year) throws Exception {
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The URL must be a setData call whose first entry's time starts with the year, so
                // an earlier call for another year does not satisfy the wait.
                return shadowOf(web).getLastLoadedUrl().startsWith("javascript:setData([{\"time\":\"" + year);
            }
        });
        String url = shadowOf(web).getLastLoadedUrl();
        // Strips the javascript:setData( prefix and the closing parenthesis, leaving the JSON
        // array passed to the page.
        return JSON.parseArray(url.substring("javascript:setData(".length(), url.length() - 1));
    }

    @Test
    public void securityPageOpensComplaintsWithTheirTotalsAndTheYearsChart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rb_security).performClick();
        ShadowLooper.idleMainLooper();
        // Opening through the security tab checks the Intent that the entry sends, not just the
        // screen.
        Intent next = clicked(main, main.findViewById(R.id.fg_security_advice));
        Activity_Index_Advice advice = Robolectric.buildActivity(Activity_Index_Advice.class, next).setup().get();
        View root = advice.getWindow().getDecorView();
        int[] totals = totals();
        waitForText(root, R.id.ac_index_advice_tv_year, "" + totals[3]);
        // Two complaints are expected today; the next assertion checks the day, month and quarter
        // texts against the computed totals.
        assertEquals("2", text(root, R.id.ac_index_advice_tv_day));
        assertEquals(totals[0] + " " + totals[1] + " " + totals[2], text(root, R.id.ac_index_advice_tv_day) + " "
                + text(root, R.id.ac_index_advice_tv_month) + " " + text(root, R.id.ac_index_advice_tv_quarter));
        // Once the counts are shown, the loading dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        WebView web = (WebView) advice.findViewById(R.id.webView_advice);
        assertEquals(com.dravevel.jingguan.common.Constant.WEB_URL + "complaint.html", shadowOf(web).getLastLoadedUrl());
        // Fires the client's page-finished callback by hand before waiting for the chart data.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        JSONArray months = chart(web, TODAY.substring(0, 4));
        assertEquals(12, months.size());
        // The entry at index month - 1 must be the current month and carry the month total.
        assertEquals(TODAY.substring(0, 7), months.getJSONObject(LocalDate.now().getMonthValue() - 1).getString("time"));
        assertEquals(totals[1], months.getJSONObject(LocalDate.now().getMonthValue() - 1).getIntValue("num"));

        // 换上一年
        String last = String.valueOf(LocalDate.now().getYear() - 1);
        advice.findViewById(R.id.act_advice_tv_time).performClick();
        // The date popup's year picker spans ten years back, so last year is in range; month and
        // day are left as they are.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.date_select_year)).setValue(Integer.parseInt(last));
        popup.findViewById(R.id.date_select_ok).performClick();
        assertEquals(last, text(root, R.id.act_advice_tv_time));
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += chart(web, last).getJSONObject(i).getIntValue("num");
        }
        // The twelve monthly numbers for last year must add up to that year's seeded complaints.
        assertEquals(count(last), sum);
    }

    /** Picks an option in the latest bottom popup and confirms it. */
    private static void pick(int option, int confirm) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(option).performClick();
        popup.findViewById(confirm).performClick();
    }

    /** Waits for the list to show that many rows, the first with that text. */
    private static void waitForRows(final RecyclerView list, final int rows, final int id, final String first) throws Exception {
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires the first row's text too, because a new filter can show the same row
                // count with different data.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows
                        && text(list.getChildAt(0), id).equals(first);
            }
        });
    }

    @Test
    public void overviewListFiltersByHandledStateAndMonthAndARowOpensItsDetails() throws Exception {
        Activity_Index_Advice advice = advice();
        RecyclerView list = (RecyclerView) advice.findViewById(R.id.ac_index_advice_rv);
        assertEquals(TODAY.substring(0, 7), text(advice.getWindow().getDecorView(), R.id.advice_filter_time));
        // 本月的前三条，多出的条数在底部
        int month = totals()[1];
        // Expected rows: with 5 complaints this month, 3 plus one extra row makes 4; with 2
        // complaints, just 2 rows.
        waitForRows(list, Math.min(month, 3) + (month > 3 ? 1 : 0), R.id.item_advice_tv_content2, "观光车司机态度恶劣");

        advice.findViewById(R.id.advice_filter_none).performClick();
        // The option chosen in the state popup narrows this month's list to its single unhandled
        // complaint.
        pick(R.id.pop_rb22, R.id.pop_tv_queding2);
        waitForRows(list, 1, R.id.item_advice_tv_content2, "东门售票处排队过长，无人疏导");
        assertEquals("未处理", text(list.getChildAt(0), R.id.item_advice_btn2));
        assertEquals(TODAY + " 08:30:00  来自  服务人员", text(list.getChildAt(0), R.id.item_advice_tv_time2));

        // The month 40 days back is set as year and 1-based month; parsing "03" from yyyy-03 gives
        // 3.
        String month40 = LocalDate.now().minusDays(40).toString().substring(0, 7);
        advice.findViewById(R.id.advice_filter_time).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.date_select_year)).setValue(Integer.parseInt(month40.substring(0, 4)));
        ((NumberPicker) popup.findViewById(R.id.date_select_month)).setValue(Integer.parseInt(month40.substring(5)));
        popup.findViewById(R.id.date_select_ok).performClick();
        waitForRows(list, 1, R.id.item_advice_tv_content2, "有人在景区内私自兜售纪念品");
        Intent next = clicked(advice, list.getChildAt(0));
        assertEquals(PoliceXqActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is told which complaint to show through the adaviceId extra.
        assertEquals("5", next.getStringExtra("adaviceId"));
    }

    @Test
    public void periodTabsListTheirComplaintsWithTheCountAndARowOpensItsDetails() throws Exception {
        Activity_Index_Advice advice = advice();
        Intent next = clicked(advice, advice.findViewById(R.id.ac_index_advice_stv_total));
        Activity_Index_AdviceTol periods = Robolectric.buildActivity(Activity_Index_AdviceTol.class, next).setup().get();
        ViewPager pager = (ViewPager) periods.findViewById(R.id.ac_index_advice_total_viewpager);
        int[] totals = totals();
        // Visits the tabs from year down to day, so the day page is current when its list is
        // checked.
        for (int i = 3; i >= 0; i--) {
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            // Tab i shows totals[i]: 0 for today, 1 for this month, 2 for this quarter and 3 for
            // this year.
            waitForText(page.getView(), R.id.fg_advice_tol_num, "" + totals[i]);
        }
        View day = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView list = (RecyclerView) day.findViewById(R.id.fg_advice_rv);
        waitForRows(list, 2, R.id.item_advice_tv_content, "观光车司机态度恶劣");
        assertEquals(TODAY + " 10:15:00  来自  服务人员", text(list.getChildAt(0), R.id.item_advice_tv_time));
        assertEquals("已处理", text(list.getChildAt(0), R.id.item_advice_btn));
        assertEquals("未处理", text(list.getChildAt(1), R.id.item_advice_btn));
        Intent details = clicked(periods, list.getChildAt(1));
        assertEquals(PoliceXqActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("adaviceId"));
        // The day tab passes its period as advicetype, along with the row's id.
        assertEquals("day", details.getStringExtra("advicetype"));
    }

    @Test
    public void complaintDetailsShowContentTypeTimeStateAndHandling() throws Exception {
        // Opened directly with the same extras that a day-tab row sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoliceXqActivity.class).putExtra("adaviceId", "2").putExtra("advicetype", "day");
        View root = Robolectric.buildActivity(PoliceXqActivity.class, intent).setup().get().getWindow().getDecorView();
        waitForText(root, R.id.advice_xq_tv_content, "观光车司机态度恶劣");
        assertEquals("已启用", text(root, R.id.y_chuiwei_tv));
        assertEquals("服务人员", text(root, R.id.advice_xq_tv_1));
        assertEquals(TODAY + " 10:15:00  陈先生投诉", text(root, R.id.advice_xq_tv_bottom));
        // Handler, result and handling time are joined with spaces so they are compared in one
        // assertion.
        assertEquals("王建国 已约谈司机并通报批评 " + TODAY + " 11:00:00",
                text(root, R.id.tv_people) + " " + text(root, R.id.tv_jieguo_tv) + " " + text(root, R.id.tv_time));
    }

    @Test
    public void failedCountRequestClosesTheLoadingDialogAndSaysSo() throws Exception {
        // 服务器取不到投诉时断开连接
        StandIn.server.data.remove("complaints");
        // The activity is built without keeping a reference; only the dialog and the toast are
        // checked.
        advice();
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }
}
