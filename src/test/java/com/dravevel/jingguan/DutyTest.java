/*
 * Tests the duty roster and sign-in screens, building each from the intent that the
 * personal-centre screen starts from its row, against the data StandIn.start seeds. The roster
 * test follows the month picker from this month to last month and to an empty month two back. The
 * sign-in tests cover signing at a point, the list of everyone, search by name and date headers.
 * Asynchronous replies are awaited with StandIn.waitFor on adapter counts, animator children or
 * toasts. Expected dates come from the current clock, so they hold on any day the tests run.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.mvc.controller.Activity_Mine_Phone_Search;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Qian;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_ZhiBan;
import com.dravevel.jingguan.project.mine.MineActivity;
import com.dravevel.jingguan.project.scenic.Activity_Num;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

/** Duty roster and sign-in, started as the personal centre starts them. */
@RunWith(RobolectricTestRunner.class)
public class DutyTest extends StandIn {
    /**
     * The month is zero-padded here, unlike the roster header, which pickMonth expects unpadded.
     */
    private static final String THIS_MONTH = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy年MM月"));

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        SpFile.putString("vcode", "JG001");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int shown(Activity activity, int animator) {
        return ((ViewAnimator) activity.findViewById(animator)).getDisplayedChild();
    }

    /** Row position of a list or grid, drawn by its adapter. */
    private static View row(AdapterView<?> list, int position) {
        // Inflates and binds a new row on every call, so rows can be read in any order and without
        // a layout pass; the header test relies on this.
        return list.getAdapter().getView(position, null, list);
    }

    private static void waitForRows(final AdapterView<?> list, final int rows) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can be null until the first reply sets it, hence the check before
                // counting.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    private static View popup() {
        // Read anew on each call, so once another popup opens it returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pickMonth(Activity duty, YearMonth month) {
        duty.findViewById(R.id.iv_choice_date).performClick();
        ((NumberPicker) popup().findViewById(R.id.date_select_year)).setValue(month.getYear());
        ((NumberPicker) popup().findViewById(R.id.date_select_month)).setValue(month.getMonthValue());
        popup().findViewById(R.id.date_select_ok).performClick();
        // The header shows the month without padding, so March is expected as "3月".
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(duty.getWindow().getDecorView(), R.id.tv_date));
    }

    @Test
    public void dutyRosterShowsThisMonthAnotherPickedMonthAndAnEmptyOne() throws Exception {
        // Opened through the personal centre's roster row, so the intent carries whatever extras
        // that path sets.
        final Activity_Mine_ZhiBan duty = Robolectric.buildActivity(Activity_Mine_ZhiBan.class, fromMine(R.id.ac_mine_stv_zhiban)).setup().get();
        AdapterView<?> grid = (AdapterView<?>) duty.findViewById(R.id.gv_zhiban);
        waitForRows(grid, 3);
        YearMonth now = YearMonth.now();
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", text(duty.getWindow().getDecorView(), R.id.tv_date));
        // The first duty day shows "今天" only when today is the 1st; otherwise it shows
        // LocalDate.toString of day 1, in yyyy-MM-dd form.
        assertEquals(LocalDate.now().getDayOfMonth() == 1 ? "今天" : now.atDay(1).toString(), text(row(grid, 0), R.id.tv_duty_date));
        assertEquals("领导  王建国", text(row(grid, 0), R.id.tv_duty_leader));
        assertEquals("李小兵、张丽", text(row(grid, 2), R.id.tv_duty_people));

        pickMonth(duty, now.minusMonths(1));
        // Last month has two duty days, the first on the 15th.
        waitForRows(grid, 2);
        assertEquals(now.minusMonths(1).atDay(15).toString(), text(row(grid, 0), R.id.tv_duty_date));
        assertEquals("张丽", text(row(grid, 0), R.id.tv_duty_people));

        // Two months back has no duty, so the wait ends on the empty page (child 1).
        pickMonth(duty, now.minusMonths(2));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(duty, R.id.animator_zhiban) == 1;
            }
        });
    }

    /** The screen that the personal centre's row opens. */
    private static Intent fromMine(int row) {
        // A fresh personal-centre screen each time; its started queue then holds exactly the one
        // intent the row click produced.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(row).performClick();
        return shadowOf(mine).getNextStartedActivity();
    }

    /** The sign-in screen as user id, on its first page (my sign-ins), once the sign-in points have come. */
    private static Activity_Mine_Qian openSignIn(String id, int rows) throws Exception {
        SpFile.putString("id", id);
        final Activity_Mine_Qian qian = Robolectric.buildActivity(Activity_Mine_Qian.class, fromMine(R.id.ac_mine_stv_qian)).setup().get();
        waitForRows((AdapterView<?>) qian.findViewById(R.id.list_my_sign), rows);
        // The sign button gets its click listener only once the sign-in points have come, so
        // signing before then would do nothing.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qian.findViewById(R.id.ll_signwee).hasOnClickListeners();
            }
        });
        return qian;
    }

    /**
     * point is the index of the radio button to pick in the popup's group.
     */
    private static void sign(Activity qian, int point, final String toast) throws Exception {
        qian.findViewById(R.id.ll_signwee).performClick();
        ((RadioGroup) popup().findViewById(R.id.rg_popup)).getChildAt(point).performClick();
        popup().findViewById(R.id.id_btn_date_ok).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void signingInAtAPointAddsItToMySignInsAndSigningAgainIsAnsweredSigned() throws Exception {
        Activity_Mine_Qian qian = openSignIn("1", 1);
        AdapterView<?> list = (AdapterView<?>) qian.findViewById(R.id.list_my_sign);
        assertEquals("东门岗亭", text(row(list, 0), R.id.tv_my_sign_address));
        sign(qian, 1, "签到成功");
        waitForRows(list, 2);
        // The new sign-in appears at position 0, above the older one, with this month's header and
        // a time that starts with "今天 ".
        assertEquals("南门停车场", text(row(list, 0), R.id.tv_my_sign_address));
        assertEquals(THIS_MONTH, text(row(list, 0), R.id.tv_my_sign_date));
        assertTrue(text(row(list, 0), R.id.tv_my_sign_time).startsWith("今天 "));
        // The server now holds two sign records for person "1".
        assertEquals(2, StandIn.server.findAll("signs", "dutypersonnelId", "1").size());
        // 签过的点再签：弹窗停在上次选的点
        sign(qian, 1, "今天已签到");
        // The repeated sign adds no record.
        assertEquals(2, StandIn.server.findAll("signs", "dutypersonnelId", "1").size());
    }

    @Test
    public void dateHeadersStayRightWhenRowsAreDrawnBottomUp() throws Exception {
        AdapterView<?> list = (AdapterView<?>) openSignIn("2", 3).findViewById(R.id.list_my_sign);
        // 往回滚：先画下面的行。本月两次、四十天前一次
        boolean[] headers = new boolean[3];
        // Going from position 2 down to 0 means each row is drawn before the one above it. Only
        // the first row of each month shows its header, so a header decided by the previously
        // drawn row, rather than by the previous position, would give the wrong pattern.
        for (int i = 2; i >= 0; i--) {
            headers[i] = row(list, i).findViewById(R.id.tv_my_sign_date).getVisibility() == View.VISIBLE;
        }
        assertArrayEquals(new boolean[]{true, false, true}, headers);
    }

    @Test
    public void signListShowsEveryoneAndTheSearchFindsSignInsByName() throws Exception {
        Activity_Mine_Qian qian = openSignIn("1", 1);
        qian.findViewById(R.id.ac_mine_qian_rb_list).performClick();
        // Idling the main looper lets the tab switch post its request before the wait begins.
        ShadowLooper.idleMainLooper();
        AdapterView<?> list = (AdapterView<?>) qian.findViewById(R.id.list_sign);
        // The list holds the five sign-ins of all people, and today's entries show their time as
        // "今天 HH:mm:ss".
        waitForRows(list, 5);
        assertEquals(THIS_MONTH, text(row(list, 0), R.id.tv_sign_date));
        assertEquals("李", text(row(list, 0), R.id.tv_sign_icon));
        assertEquals("今天 08:05:00", text(row(list, 0), R.id.tv_sign_time));
        assertEquals("张丽", text(row(list, 2), R.id.tv_sign_name));
        assertEquals("游客服务中心", text(row(list, 2), R.id.tv_sign_address));

        qian.findViewById(R.id.ac_mine_qian_search).performClick();
        Intent intent = shadowOf(qian).getNextStartedActivity();
        assertEquals(Activity_Mine_Phone_Search.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
        final Activity_Mine_Phone_Search search = Robolectric.buildActivity(Activity_Mine_Phone_Search.class, intent).setup().get();
        final RecyclerView found = (RecyclerView) search.findViewById(R.id.contact_search_list);
        // Each case is a query and the expected row count as a string, or null for the empty page.
        String[][] cases = {{"赵", null}, {"小兵", "3"}, {"张", "1"}};
        for (final String[] c : cases) {
            ((EditText) search.findViewById(R.id.et_contact_search)).setText(c[0]);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            StandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return c[1] == null ? shown(search, R.id.animator_contact_search) == 1
                            : shown(search, R.id.animator_contact_search) == 0 && found.getAdapter().getItemCount() == Integer.parseInt(c[1]);
                }
            });
        }
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        // Results reuse the contact row layout: the phone field holds the place, and the time
        // field holds yesterday's full date, with 日, followed by the time.
        assertEquals("张丽", text(found.getChildAt(0), R.id.tv_user_item_name));
        assertEquals("游客服务中心", text(found.getChildAt(0), R.id.tv_user_item_phone));
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + " 09:10:00",
                text(found.getChildAt(0), R.id.tv_user_item_time));
    }

    @Test
    public void aSignInWhoseNameIsEmptyShowsUnknownForTheInitial() throws Exception {
        // Staff "2" owns the first row of the everyone list, so its initial falls back to "未知".
        StandIn.server.find("staff", "id", "2").put("name", "");
        Activity_Mine_Qian qian = openSignIn("1", 1);
        qian.findViewById(R.id.ac_mine_qian_rb_list).performClick();
        ShadowLooper.idleMainLooper();
        AdapterView<?> list = (AdapterView<?>) qian.findViewById(R.id.list_sign);
        waitForRows(list, 5);
        assertEquals("未知", text(row(list, 0), R.id.tv_sign_icon));
    }

    @Test
    public void scenicStatisticsCalendarPicksAMonth() {
        Activity_Num num = Robolectric.buildActivity(Activity_Num.class).setup().get();
        // The statistics calendar reuses the month picker with its day column hidden.
        num.findViewById(R.id.fg_num_day_ibn_data).performClick();
        assertEquals(View.VISIBLE, popup().findViewById(R.id.date_select_month).getVisibility());
        assertEquals(View.GONE, popup().findViewById(R.id.date_select_day).getVisibility());
    }
}
