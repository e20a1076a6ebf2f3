/*
 * Tests the patrol tab of the main screen and the screens it leads to: the device list, the map of
 * patrol points, a device's track playback, and the alarm list with its filters and details. setUp
 * gives the admin staff row a fixed token and puts the same account and token into SpFile, so
 * requests made with the stored session match the server; one test swaps in a different token to
 * make them fail. Waits go through StandIn.waitWithClockRunning, and map and track state is read
 * from fragment and activity fields with ReflectionHelpers. Alarm dates are built relative to
 * today with the day helper, so the expected text follows the current date.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.dravevel.jingguan.project.petrol.Fragment_Video_Map;
import com.dravevel.jingguan.project.petrol.PetrolMapBean;
import com.dravevel.jingguan.project.petrol.PoliceActivity;
import com.dravevel.jingguan.project.petrol.PoliceXqActivity;
import com.dravevel.jingguan.project.petrol.TrackMapActivity;
import com.dravevel.jingguan.utils.SpFile;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest extends StandIn {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The token has to match on both sides: the server's staff row and SpFile hold the same
        // value.
        StandIn.server.find("staff", "account", "admin").put("token", "tok");
        SpFile.putString("account", "admin");
        SpFile.putString("token", "tok");
    }

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires an adapter, the expected item count and at least one laid-out child, so
                // once this returns a test can read rows with getChildAt(0).
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
            }
        });
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static MainActivity openPatrolPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rb_patrol).performClick();
        // Runs the main looper so the tab switch and its fragment transactions finish before the
        // visibility check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_vp_patrol).getVisibility());
        return main;
    }

    @Test
    public void patrolTabListsDevicesAndARowOpensItsTrack() throws Exception {
        MainActivity main = openPatrolPage();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.petrol_rv);
        waitForRows(list, 4);
        View row = list.getChildAt(0);
        assertEquals("1001", text(row, R.id.item_peotrol_list_id));
        assertEquals("2024-05-08 10:00:00", text(row, R.id.item_peotrol_tv_data));
        assertEquals("12.5km/h", text(row, R.id.item_peotrol_tv_speed));
        // A row's record button starts the track screen, passing the row's id, last time and speed
        // as extras.
        row.findViewById(R.id.item_bottom_record).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TrackMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("amaptitle"));
        assertEquals("2024-05-08 10:00:00", next.getStringExtra("amapendtime"));
        assertEquals("12.5km/h", next.getStringExtra("amapspeed"));
        // The alarm icon on the list page opens the alarm list.
        main.findViewById(R.id.patrol_imglist_police).performClick();
        assertEquals(PoliceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceListWithAStaleTokenShowsTheErrorPage() throws Exception {
        // The server does not know this token, so the device list fails with an auth toast and its
        // animator shows child 1.
        SpFile.putString("token", "stale");
        final MainActivity main = openPatrolPage();
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewAnimator) main.findViewById(R.id.video_viewanimator_list)).getDisplayedChild() == 1;
            }
        });
        assertTrue(ShadowToast.showedToast("鉴权失败，请重新登录!"));
    }

    @Test
    public void patrolPointsAreMarkedOnTheMap() throws Exception {
        MainActivity main = openPatrolPage();
        // The map is the main screen's second fragment; its class is checked before any of its
        // fields are read.
        final Fragment map = main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(Fragment_Video_Map.class, map.getClass());
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // mMapList is set once the points reply has been parsed, and the test takes that
                // as the sign that the markers are placed.
                return ReflectionHelpers.getField(map, "mMapList") != null;
            }
        });
        List<PetrolMapBean> points = ReflectionHelpers.getField(map, "mMapList");
        assertEquals(5, points.size());
        assertEquals("东门入口-东门岗", points.get(0).getContent());
        // 每个点的标记图标都由一个写着桩号的视图画出，最后画的是P05
        assertEquals("P05", ((TextView) ReflectionHelpers.getField(map, "mTvOverlay")).getText().toString());
        map.getView().findViewById(R.id.patrol_img_police).performClick();
        assertEquals(PoliceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patrolPointsGoOnTheMapOfARebuiltView() throws Exception {
        MainActivity main = openPatrolPage();
        Fragment map = main.getSupportFragmentManager().getFragments().get(1);
        // 碎片留着，它的视图拆掉再建：点要标在新的地图上
        main.getSupportFragmentManager().beginTransaction().detach(map).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(map).commitNow();
        // After detach and attach, the fragment's aMap must be the map of the newly created view,
        // not the map of the old one.
        assertSame(((TextureMapView) map.getView().findViewById(R.id.fg_video_map_mapview)).getMap(), ReflectionHelpers.getField(map, "aMap"));
    }

    private static TrackMapActivity track(String id, String end, String speed) throws Exception {
        // The extras match what a list row passes: device id, time of the last fix and speed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackMapActivity.class)
                .putExtra("amaptitle", id).putExtra("amapendtime", end).putExtra("amapspeed", speed);
        final TrackMapActivity activity = Robolectric.buildActivity(TrackMapActivity.class, intent).setup().get();
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loading a track ends either with the smooth marker built or with a toast, such
                // as the one asking for a route.
                return ReflectionHelpers.getField(activity, "smoothMarker") != null || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return activity;
    }

    private static int playIcon(Activity activity) {
        // The play button's drawable resource shows the playback state: the suspend icon while
        // playing, the play icon while paused.
        return shadowOf(((ImageView) activity.findViewById(R.id.amap_route_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void trackDrawsTheDayBeforeTheLastFixAndPlaysPausesAndChangesSpeed() throws Exception {
        TrackMapActivity activity = track("1001", "2024-05-08 10:00:00", "12.5km/h");
        // The range runs from the day before the last fix to the day of the last fix.
        assertEquals("2024-05-07至2024-05-08", text(activity, R.id.amap_time));
        Polyline line = ReflectionHelpers.getField(activity, "mPolyline");
        // 当天7个点隔一个取一个；前一天10点前的点不在这段时间里
        assertEquals(4, line.getPoints().size());
        assertEquals(new LatLng(34.2080, 108.9560), line.getPoints().get(0));
        assertEquals(new LatLng(34.2140, 108.9650), line.getPoints().get(3));

        activity.findViewById(R.id.amap_route_play).performClick();
        assertEquals(R.mipmap.icon_amap_route_details_suspend, playIcon(activity));
        activity.findViewById(R.id.amap_route_play).performClick();
        assertEquals(R.mipmap.icon_amap_route_details_play, playIcon(activity));

        // Each down press moves the speed label one step faster and each up press one step back:
        // two downs reach the doubled speed, two ups return to normal, and one more up at normal
        // is refused with a toast.
        activity.findViewById(R.id.amap_route_down).performClick();
        activity.findViewById(R.id.amap_route_down).performClick();
        assertEquals("2倍", text(activity, R.id.amap_route_tv_speed));
        activity.findViewById(R.id.amap_route_up).performClick();
        activity.findViewById(R.id.amap_route_up).performClick();
        assertEquals("正常", text(activity, R.id.amap_route_tv_speed));
        activity.findViewById(R.id.amap_route_up).performClick();
        assertEquals("已达到最小速度", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackOnTheFirstOfAMonthStartsOnTheLastDayOfTheMonthBefore() throws Exception {
        TrackMapActivity activity = track("1002", "2024-06-01 08:30:00", "8.0km/h");
        // When the last fix falls on the first of a month, the start date rolls back across the
        // month boundary to the previous month's last day.
        assertEquals("2024-05-31至2024-06-01", text(activity, R.id.amap_time));
        assertEquals(3, ((Polyline) ReflectionHelpers.getField(activity, "mPolyline")).getPoints().size());
    }

    @Test
    public void dayWithoutPointsAsksForARoute() throws Exception {
        TrackMapActivity activity = track("1003", "2024-05-20 16:00:00", "5.5km/h");
        // With no points in the range the track shows a toast asking for a route, and pressing
        // play shows it again instead of starting.
        assertEquals("请先设置路线", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.amap_route_play).performClick();
        assertEquals("请先设置路线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackOfASingleFixStillPlays() throws Exception {
        // 1004在早上6:30之前的一天里只有这一个定位点
        TrackMapActivity activity = track("1004", "2024-05-08 06:30:00", "4.0km/h");
        // A single fix still gives a one-point polyline and a marker titled with the device id,
        // and play switches to the suspend icon.
        assertEquals(1, ((Polyline) ReflectionHelpers.getField(activity, "mPolyline")).getPoints().size());
        assertEquals("1004", ((SmoothMoveMarker) ReflectionHelpers.getField(activity, "smoothMarker")).getMarker().getTitle());
        activity.findViewById(R.id.amap_route_play).performClick();
        assertEquals(R.mipmap.icon_amap_route_details_suspend, playIcon(activity));
    }

    private static PoliceActivity alarms() {
        return Robolectric.buildActivity(PoliceActivity.class).setup().get();
    }

    /**
     * Formats today minus daysAgo with the given pattern, in the default locale and time zone;
     * going back 45 days always lands in an earlier month, which the month filter test relies on.
     */
    private static String day(int daysAgo, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    @Test
    public void alarmListShowsThisMonthsAlarmsAndARowOpensItsDetails() throws Exception {
        PoliceActivity activity = alarms();
        // The month filter starts at the current month.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(activity, R.id.advice_filter_time));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ac_advice_list_recyview);
        waitForRows(list, 4);
        // The count label shows how many alarms the list holds.
        assertEquals("4", text(activity, R.id.ac_advice_list_tvnmu));
        View row = list.getChildAt(0);
        assertEquals("停用", text(row, R.id.item_advice_btn2));
        assertEquals("越界报警", text(row, R.id.item_advice_tv_content2));
        assertEquals("巡逻设备1001越过北侧边界", text(row, R.id.item_advice_tv_time2));
        // The bottom line is the report time, two spaces, then the reporter followed by a reported
        // suffix.
        assertEquals(day(0, "yyyy-MM-dd") + " 09:30:00  李小兵上报", text(row, R.id.item_advice_tv_bottom));

        // Clicking the second row opens the details for that alarm.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoliceXqActivity.class.getName(), next.getComponent().getClassName());
        PoliceXqActivity details = Robolectric.buildActivity(PoliceXqActivity.class, next).setup().get();
        assertEquals("已启用", text(details, R.id.y_chuiwei_tv));
        assertEquals("游客进入南侧施工区", text(details, R.id.advice_xq_tv_content));
        assertEquals("李小兵", text(details, R.id.tv_people));
        assertEquals("已劝离游客", text(details, R.id.tv_jieguo_tv));
        assertEquals(day(0, "yyyy-MM-dd") + " 08:40:00", text(details, R.id.tv_time));
    }

    /** Picks an option in the latest bottom popup and confirms it. */
    private static void pick(int option, int confirm) {
        // The confirm button's id differs from popup to popup, so callers pass it along with the
        // option.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(option).performClick();
        popup.findViewById(confirm).performClick();
    }

    @Test
    public void alarmFiltersNarrowTheListOnTheServer() throws Exception {
        PoliceActivity activity = alarms();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ac_advice_list_recyview);
        waitForRows(list, 4);
        activity.findViewById(R.id.advice_filter_both).performClick();
        // Each confirmed filter reloads the list: the type option leaves 2 rows, and adding the
        // status option leaves 1.
        pick(R.id.pop_rb6, R.id.pop_tv_queding);
        assertEquals("安全措施", text(activity, R.id.advice_filter_both));
        waitForRows(list, 2);
        activity.findViewById(R.id.advice_filter_none).performClick();
        pick(R.id.pop_rb32, R.id.pop_tv_queding2);
        assertEquals("已处理", text(activity, R.id.advice_filter_none));
        waitForRows(list, 1);
        assertEquals("游客进入南侧施工区", text(list.getChildAt(0), R.id.item_advice_tv_time2));

        activity.findViewById(R.id.advice_filter_time).performClick();
        // Setting the year and month from 45 days ago moves the filter to an earlier month that
        // holds a single alarm.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.date_select_year)).setValue(Integer.parseInt(day(45, "yyyy")));
        ((NumberPicker) popup.findViewById(R.id.date_select_month)).setValue(Integer.parseInt(day(45, "M")));
        popup.findViewById(R.id.date_select_ok).performClick();
        assertEquals(day(45, "yyyy-MM"), text(activity, R.id.advice_filter_time));
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks the row text as well as the count, because the previous filter also left
                // exactly one row.
                return list.getChildCount() == 1 && text(list.getChildAt(0), R.id.item_advice_tv_time2).equals("夜间有人翻越西侧围栏");
            }
        });
        assertEquals("1", text(activity, R.id.ac_advice_list_tvnmu));
    }

    @Test
    public void emptyAlarmListStopsTheRefreshSpinner() throws Exception {
        final PoliceActivity activity = alarms();
        waitForRows((RecyclerView) activity.findViewById(R.id.ac_advice_list_recyview), 4);
        activity.findViewById(R.id.advice_filter_both).performClick();
        // This type option matches no alarms, so the list switches to its empty page and the count
        // label shows 0.
        pick(R.id.pop_rb3, R.id.pop_tv_queding);
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewAnimator) activity.findViewById(R.id.ac_advice_list_animator)).getDisplayedChild() == 1;
            }
        });
        assertEquals("0", text(activity, R.id.ac_advice_list_tvnmu));
        final BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.ac_advice_refreshlist);
        // Starts a refresh by hand on the empty list; the wait ends only if an empty reply also
        // stops the spinner.
        refresh.setRefreshing(true);
        activity.onBGARefreshLayoutBeginRefreshing(refresh);
        StandIn.waitWithClockRunning(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
    }
}
