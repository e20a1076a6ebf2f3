/*
 * Robolectric tests that drive the patrol and event screens end to end: the main screen's entry,
 * the manager overview, the four tabbed lists and their detail screens, and the staff map. setUp
 * writes a manager session into SpFile after StandIn.start(), so every screen built later reads
 * the same identity and scenic code. Some tests add records to StandIn.server's lists before
 * building a screen, which changes what it loads. The helpers read views as "|"-joined text, wait
 * for asynchronous loads to land, and take the next started intent from Robolectric shadows to
 * check navigation.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dravevel.jingguan.mvc.controller.Activity_ElectronAn;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Management;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_RouteXq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Toatalnew;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_Collect_Xq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_PeoPlanXq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_Xq;
import com.dravevel.jingguan.mvc.controller.ElectronActivity;
import com.dravevel.jingguan.mvc.electron.manage.Electron_Manage_BigMapActivity2;
import com.dravevel.jingguan.project.mine.Activity_Mine_Phone;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ElectronManagerTest extends StandIn {

    @Before
    public void setUp() throws Exception {
        // The session is written after StandIn.start(). Each pair goes into SpFile, so the screens
        // see permission "1" and vcode JG001; the first test relies on this to reach the manager
        // overview.
        StandIn.start();
        String[][] session = {{"id", "1"}, {"permission", "1"}, {"roleCode", "manager"}, {"vcode", "JG001"}, {"account", "admin"}, {"name", "王建国"}};
        for (String[] pair : session) {
            SpFile.putString(pair[0], pair[1]);
        }
    }

    /** The texts of the views, joined by "|". */
    private static String text(View view, int... ids) {
        // A separator is added only before the second and later entries, so texts "2" and "1" give
        // "2|1". Each id must name a TextView inside the view: any other view type throws
        // ClassCastException, and a missing id throws NullPointerException.
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(all.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
        }
        return all.toString();
    }

    /** Waits until the views show the texts. */
    private static void waitText(final View view, final String texts, final int... ids) throws Exception {
        // The condition goes to StandIn.waitFor. Because the whole joined string is compared,
        // every listed view must show its text at the same time.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts.equals(text(view, ids));
            }
        });
    }

    private static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View popup() {
        // This reads the latest popup known to the application shadow. It is only meaningful right
        // after a click that opened one, because earlier popups are not returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts. If nothing was started, the result is null and getComponent throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks a row of a list; the intent it starts. */
    private static Intent openRow(Fragment page, int list) {
        RecyclerView rv = (RecyclerView) page.getView().findViewById(list);
        // Measuring and laying out at a fixed 1000x3000 size makes the RecyclerView create its
        // rows. Without this step getChildAt(0) would be null and the click would fail.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.getChildAt(0).performClick();
        return shadowOf(page.getActivity()).getNextStartedActivity();
    }

    private static Activity start(Intent intent, Class<? extends Activity> expected) {
        // The target class is checked before the screen is built, so a wrong navigation fails on
        // this assertion instead of building the wrong screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A tap on the marker of the i-th person, through the screen's own marker listener. */
    private static void tapMarker(AMap.OnMarkerClickListener map, int i) {
        // The screen's private "aMap" field is read by reflection, and a marker whose title is the
        // index as text is added to it; index 1 gives title "1". The marker is then passed
        // straight to the screen's own click handler.
        Marker marker = ReflectionHelpers.<AMap>getField(map, "aMap").addMarker(new MarkerOptions().title(i + ""));
        map.onMarkerClick(marker);
    }

    private static void pickDate(View dateView, int year, int month, int day) {
        // This clicks the date view to open its popup, sets the three pickers and confirms. The
        // month is passed as shown: picking 2024, 5, 4 makes the overview show "2024-05-04".
        dateView.performClick();
        View popup = popup();
        ((NumberPicker) popup.findViewById(R.id.date_select_year)).setValue(year);
        ((NumberPicker) popup.findViewById(R.id.date_select_month)).setValue(month);
        ((NumberPicker) popup.findViewById(R.id.date_select_day)).setValue(day);
        popup.findViewById(R.id.date_select_ok).performClick();
    }

    private static void waitPushed(final WebView web, final String data) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The last loaded URL must equal the exact javascript:setData(...) call. The JSON
                // therefore has to match the screen's output character for character, including
                // the order of keys.
                return ("javascript:setData(" + data + ")").equals(shadowOf(web).getLastLoadedUrl());
            }
        });
    }

    @Test
    public void mainScreenOpensTheManagersOverviewAndTheGuardsPatrol() {
        // Permission "1" from setUp opens ElectronActivity. After the permission is set to "0",
        // the same click opens Activity_ElectronAn, so the two assertions must run in this order.
        assertEquals(ElectronActivity.class.getName(), openedFromMain());
        SpFile.putString("permission", "0");
        assertEquals(Activity_ElectronAn.class.getName(), openedFromMain());
    }

    private static String openedFromMain() {
        // A new MainActivity is built on each call so that its click reads the permission
        // currently stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tv_electron).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void overviewShowsTodaysCountsStaffAndTheStatisticsOfADate() throws Exception {
        ElectronActivity overview = Robolectric.buildActivity(ElectronActivity.class).setup().get();
        // 未分配事件不按景区筛：这个请求不带景区编码
        waitText(window(overview), "2|2|1|2", R.id.ac_Electron_tv_people, R.id.ac_Electron_tv_luxian, R.id.ac_Electron_tv_wei, R.id.ac_Electron_tv_collect);
        // The four count blocks are listed in page order. Each must start
        // Activity_Electron_Toatalnew with "page" equal to its index 0..3, and the default of -1
        // exposes a missing extra.
        int[] counts = {R.id.activity_electron_ll_people, R.id.activity_electron_ll_luxian, R.id.activity_electron_ll_wei, R.id.activity_electron_ll_collect};
        for (int page = 0; page < counts.length; page++) {
            overview.findViewById(counts[page]).performClick();
            Intent lists = shadowOf(overview).getNextStartedActivity();
            assertEquals(Activity_Electron_Toatalnew.class.getName(), lists.getComponent().getClassName());
            assertEquals(page, lists.getIntExtra("page", -1));
        }

        // The screen's staff list is read by reflection and polled until both people have loaded,
        // because tapping a marker before then would find no person.
        final List<?> staff = ReflectionHelpers.getField(overview, "mPerLocationBeanList");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return staff.size() == 2;
            }
        });
        // Index 1 selects the second loaded person; the popup shows that person's name, phone,
        // location and route.
        tapMarker(overview, 1);
        assertEquals("张丽|13800000003|游客中心门前|西线", text(popup(), R.id.bpop_nameymain, R.id.bopphone, R.id.loation_bop, R.id.today_xunjianrote));

        WebView events = (WebView) overview.findViewById(R.id.webView_ele_event);
        WebView tasks = (WebView) overview.findViewById(R.id.webView_ele_task);
        assertEquals(com.dravevel.jingguan.common.Constant.WEB_URL + "event.html", shadowOf(events).getLastLoadedUrl());
        // Robolectric's WebView does not run pages, so the page-finished callback is invoked by
        // hand. This makes the screen push today's task numbers.
        shadowOf(tasks).getWebViewClient().onPageFinished(tasks, shadowOf(tasks).getLastLoadedUrl());
        // Today's tasks are 2 in total with 1 finished. Picking 2024-05-04 changes the push to 0
        // finished and 2 unfinished, and the date label follows.
        waitPushed(tasks, "{\"total\":2,\"finished\":1,\"unfinished\":1}");
        pickDate(overview.findViewById(R.id.tv_ele_task_time), 2024, 5, 4);
        waitPushed(tasks, "{\"total\":2,\"finished\":0,\"unfinished\":2}");
        assertEquals("2024-05-04", text(window(overview), R.id.tv_ele_task_time));
        pickDate(overview.findViewById(R.id.tv_ele_event_time), 2024, 5, 4);
        // The event chart receives six categories in a fixed order with their counts for the
        // chosen date; only one category has an event.
        waitPushed(events, "[{\"name\":\"公共设施\",\"num\":0},{\"name\":\"基础资源\",\"num\":1},{\"name\":\"物品遗失\",\"num\":0},"
                + "{\"name\":\"游客走失\",\"num\":0},{\"name\":\"游客密度过载\",\"num\":0},{\"name\":\"其他\",\"num\":0}]");

        overview.findViewById(R.id.activity_electron_tv_phone).performClick();
        assertEquals(Activity_Mine_Phone.class.getName(), next(overview));
        overview.findViewById(R.id.activity_electron_manage_imgbtn_JoinBigMap).performClick();
        assertEquals(Electron_Manage_BigMapActivity2.class.getName(), next(overview));
        overview.findViewById(R.id.ac_electron_stv).performClick();
        Intent manage = shadowOf(overview).getNextStartedActivity();
        assertEquals(Activity_Electron_Management.class.getName(), manage.getComponent().getClassName());
        // Opening the event list from the overview marks the caller as "GuanLiMan" through the
        // peopleType extra.
        assertEquals("GuanLiMan", manage.getStringExtra("peopleType"));
    }

    @Test
    public void listsShowEachKindOnItsOwnTabAndOpenTheirDetails() throws Exception {
        // The screen starts on page 2, yet the loop reads the views of all four fragments in
        // mFgList; tab i must show label and count shown[i].
        Activity lists = Robolectric.buildActivity(Activity_Electron_Toatalnew.class, new Intent().putExtra("page", 2)).setup().get();
        List<Fragment> tabs = ReflectionHelpers.getField(lists, "mFgList");
        String[] shown = {"计划巡检人数|2人", "计划巡检路线|2条", "未完成路线|1条", "上报事件|1件"};
        for (int i = 0; i < shown.length; i++) {
            waitText(tabs.get(i).getView(), shown[i], R.id.activity_electron_total_tv_type1, R.id.activity_electron_total_tv_num1);
        }

        // Tab 0 opens the person's plan and tab 1 opens the route details. Each call opens the
        // first row and checks that the started screen is the expected class.
        Activity plan = start(openRow(tabs.get(0), R.id.activity_electron_rv1), Activity_Electron_Total_PeoPlanXq.class);
        waitText(window(plan), "李|李小兵|安保部(安保员)|东线|南门巡更点,湖心岛巡更点,北山巡更点", R.id.title_name, R.id.title_name1,
                R.id.title_name2, R.id.title_name3, R.id.title_name4);
        Activity route = start(openRow(tabs.get(1), R.id.activity_electron_rv1), Activity_Electron_Total_Xq.class);
        waitText(window(route), "东线|李小兵|<p>护栏、路灯和消防器材是否完好</p>", R.id.y_xianname_toa, R.id.y_tv_people, R.id.y_luxian_zhongdian);

        Activity unfinished = start(openRow(tabs.get(2), R.id.activity_electron_rv1), Activity_Electron_RouteXq.class);
        waitText(window(unfinished), "李小兵|(安保员)|东线", R.id.yyy_title_tv_name1, R.id.yyy_title_tv_name2, R.id.yyy_title_tv_name3);
        // The point list is laid out so its rows exist. The points are checked in order, and the
        // last one being unchecked is what keeps this route unfinished.
        RecyclerView points = (RecyclerView) unfinished.findViewById(R.id.ac_electron_routxq_rv);
        points.measure(0, 0);
        points.layout(0, 0, 1000, 3000);
        String[] states = {"南门巡更点|已巡检", "湖心岛巡更点|已巡检", "北山巡更点|未巡检"};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], text(points.getChildAt(i), R.id.yyy_ytv_name, R.id.yyy_ytv_time));
        }

        // A row in the events tab carries the event id as the "pIdStr" extra; its class is not
        // asserted here.
        assertEquals("1", openRow(tabs.get(3), R.id.activity_electron_rv1).getStringExtra("pIdStr"));
        assertEquals("南门路灯损坏", text(tabs.get(3).getView(), R.id.item_manclist_content));
    }

    @Test
    public void aRouteCheckedAtEveryPointTodayLeavesTheUnfinishedList() throws Exception {
        // A check of the remaining point of plan 1 today (daysAgo 0) completes the route, so the
        // unfinished count falls from 1 to 0.
        StandIn.server.list("patrolChecks").add(new JSONObject()
                .fluentPut("planId", "1").fluentPut("designation", "北山巡更点").fluentPut("daysAgo", 0));
        Activity lists = Robolectric.buildActivity(Activity_Electron_Toatalnew.class, new Intent().putExtra("page", 2)).setup().get();
        View unfinished = ReflectionHelpers.<List<Fragment>>getField(lists, "mFgList").get(2).getView();
        waitText(unfinished, "未完成路线|0条", R.id.activity_electron_total_tv_type1, R.id.activity_electron_total_tv_num1);
        // With a count of 0 the animator shows child 1, the same child the event list shows when
        // it is empty.
        assertEquals(1, ((ViewAnimator) unfinished.findViewById(R.id.activity_electron_total_animator1)).getDisplayedChild());
    }

    @Test
    public void staffMapShowsAPersonAndCallsOnlyAfterAsking() throws Exception {
        Electron_Manage_BigMapActivity2 map = Robolectric.buildActivity(Electron_Manage_BigMapActivity2.class).setup().get();
        final List<?> staff = ReflectionHelpers.getField(map, "mPerLocationBeanList");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return staff.size() == 2;
            }
        });
        // The map holds one entry in points for each of the two loaded people.
        assertEquals(2, ReflectionHelpers.<List<?>>getField(map, "points").size());
        tapMarker(map, 0);
        View person = popup();
        assertEquals("李|李小兵|13800000002|南门广场东侧|东线", text(person, R.id.bpop_namey, R.id.bpop_nameymain, R.id.bopphone, R.id.loation_bop, R.id.today_xunjianrote));

        person.findViewById(R.id.bpop_img_phone).performClick();
        assertEquals("13800000002|呼叫", text(popup(), R.id.dialog_centre_tv_phone, R.id.dialog_centre_tv_call));
        // Tapping the phone icon only opens a confirmation popup; nothing is started until its
        // call button is pressed, which then starts ACTION_DIAL with a tel: URI.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        popup().findViewById(R.id.dialog_centre_tv_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // The message icon reuses the same confirmation popup with the button text "发送", and
        // confirming starts an intent whose data is an smsto: URI.
        person.findViewById(R.id.bpop_img_Iml).performClick();
        assertEquals("发送", text(popup(), R.id.dialog_centre_tv_call));
        popup().findViewById(R.id.dialog_centre_tv_call).performClick();
        assertEquals("smsto:13800000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnassignedEventWithoutTextListsAndARecycledRowShowsOnlyItsOwnPhotos() throws Exception {
        // The added event has no content text and status "0". It lists alongside the existing one,
        // so the events tab counts 2.
        StandIn.server.list("events").add(new JSONObject().fluentPut("id", 7).fluentPut("vcode", "JG001")
                .fluentPut("eventLocation", "东门").fluentPut("eventTime", "2024-05-06 08:00:00").fluentPut("status", "0"));
        Activity lists = Robolectric.buildActivity(Activity_Electron_Toatalnew.class, new Intent().putExtra("page", 3)).setup().get();
        View events = ReflectionHelpers.<List<Fragment>>getField(lists, "mFgList").get(3).getView();
        waitText(events, "上报事件|2件", R.id.activity_electron_total_tv_type1, R.id.activity_electron_total_tv_num1);
        RecyclerView rv = (RecyclerView) events.findViewById(R.id.activity_electron_rv1);
        // A single holder is bound to row 1 and then to row 0 to imitate recycling. After the
        // second bind, the row shows an empty content text, and its photo list has no adapter left
        // over from the earlier binding.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(holder, 1);
        rv.getAdapter().bindViewHolder(holder, 0);
        assertEquals("东门|", text(holder.itemView, R.id.item_manclist_tv_location, R.id.item_manclist_content));
        assertNull(((RecyclerView) holder.itemView.findViewById(R.id.item_manage_co_rv)).getAdapter());
    }

    @Test
    public void aPersonWithoutCoordinatesIsLeftOffBothMapsAndTheOthersAreDrawn() throws Exception {
        // The record is inserted first and carries no coordinates. The staff list grows to 3 while
        // points must stay at 2 on both the overview and the staff map.
        StandIn.server.list("positions").add(0, new JSONObject().fluentPut("id", "3").fluentPut("vcode", "JG001").fluentPut("personId", "1"));
        for (Class<? extends Activity> screen : new Class[]{ElectronActivity.class, Electron_Manage_BigMapActivity2.class}) {
            Activity map = Robolectric.buildActivity(screen).setup().get();
            final List<?> staff = ReflectionHelpers.getField(map, "mPerLocationBeanList");
            StandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return staff.size() == 3;
                }
            });
            // Pending replies are allowed to finish before points is counted, so a marker added
            // late cannot slip past the assertion.
            StandIn.waitForReplies();
            assertEquals(2, ReflectionHelpers.<List<?>>getField(map, "points").size());
        }
    }
}
