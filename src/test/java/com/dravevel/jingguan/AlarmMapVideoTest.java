/*
 * Robolectric tests for the screens behind the main activity's security tab. They cover boundary
 * alarms and their period overview, the map of places and the alarm list behind its markers, the
 * camera list and the video player, and live data monitoring. Each test starts from
 * StandIn.start() with a stored user id and scenic-area code. Robolectric records started Intents
 * without launching them, so each next screen is built from the Intent by hand. Expected rows and
 * texts come from the data StandIn.server holds.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dravevel.jingguan.mvc.callpolice.Activity_CallPolice_List;
import com.dravevel.jingguan.mvc.controller.Activity_Police_total;
import com.dravevel.jingguan.mvc.controller.DetectionActivity;
import com.dravevel.jingguan.mvc.controller.PoliceActivity;
import com.dravevel.jingguan.mvc.controller.VitamioVideoPlayer;
import com.dravevel.jingguan.mvc.index.bigmap.view.IndexBigMapActivity;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AlarmMapVideoTest extends StandIn {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The scenic-area code JG001 is what limits the alarm list in the map test to two rows.
        SpFile.putString("id", "1");
        SpFile.putString("vcode", "JG001");
    }

    /** The main screen's 监控 tab, then one of its entries; the screen it starts. */
    private Activity openFromMain(int entry, Class<?> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rb_security).performClick();
        // Runs the work posted by the tab switch, so the security page's entry views exist before
        // one is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails at once with both class names when the entry opens a different screen.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    private static Activity start(Intent intent) {
        try {
            // The target class is loaded by name from the Intent's component and built with that
            // Intent through setup(); an unknown class fails the test.
            return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertTabs(TabLayout tabs, String... titles) {
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Item count alone only shows that the data arrived. Also requiring that many
                // child views means each row has been laid out and bound, so its texts can be
                // read.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
            }
        });
    }

    @Test
    public void boundaryAlarmOpensTheOverviewByPeriod() {
        Activity police = openFromMain(R.id.fg_security_police, PoliceActivity.class);
        assertEquals("越界报警", text(police, R.id.title_bar_title));
        police.findViewById(R.id.ac_poice_sptv).performClick();
        Activity total = start(shadowOf(police).getNextStartedActivity());
        assertTrue(total instanceof Activity_Police_total);
        // Runs posted work before the period tabs are counted.
        ShadowLooper.idleMainLooper();
        assertTabs((TabLayout) total.findViewById(R.id.activity_police_total_tablay), "今日发生", "本月发生", "本季度发生", "本年发生");
        assertEquals("第1页", text(total, R.id.fg_police_tv));
    }

    @Test
    public void mapShowsThePlacesAndAMarkerOpensTheAlarmList() throws Exception {
        final IndexBigMapActivity map = (IndexBigMapActivity) openFromMain(R.id.fg_security_map, IndexBigMapActivity.class);
        // The activity's private points list is read by reflection, and the wait lasts until it
        // holds one point per boundary place on the server.
        final List<LatLng> points = ReflectionHelpers.getField(map, "points");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return points.size() == StandIn.server.list("boundaryPlaces").size();
            }
        });
        assertEquals(34.21, points.get(0).latitude, 1e-9);
        assertEquals(108.96, points.get(0).longitude, 1e-9);

        // Called with a null marker: the click must still be consumed, returning true, and must
        // start the alarm list.
        assertTrue(map.onMarkerClick(null));
        Activity list = start(shadowOf(map).getNextStartedActivity());
        assertTrue(list instanceof Activity_CallPolice_List);
        // 只列本景区(JG001)的两条
        waitForRows((RecyclerView) list.findViewById(R.id.ac_call_police_rv), 2);
        assertEquals("南门广场", text(list, R.id.item_call_police_place));
        assertEquals("游客翻越护栏进入施工区", text(list, R.id.item_call_police_content));
    }

    @Test
    public void cameraListPlaysACameraAndBackClosesThePlayer() throws Exception {
        // Fetching the video list first stores it as VideoListJson, which the wait below checks,
        // before MainActivity is built.
        ReQuestOkhttp.getVideoList();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SpFile.getString("VideoListJson").isEmpty();
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rb_security).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView cameras = (RecyclerView) main.findViewById(R.id.fg_security_rv);
        waitForRows(cameras, 2);
        assertEquals("北门摄像机", ((TextView) cameras.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        final ImageView thumb = (ImageView) cameras.getChildAt(1).findViewById(R.id.iv);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 缩略图载入后由占位图渐变到下载的图
                return thumb.getDrawable() instanceof TransitionDrawable && ((TransitionDrawable) thumb.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable;
            }
        });
        // The play button of the second row, the north camera, is clicked only after its thumbnail
        // has finished loading.
        cameras.getChildAt(1).findViewById(R.id.iv_palyer).performClick();

        // 缩略图和视频都是服务器上的完整地址
        String server = System.getProperty("jingguan.server");
        Intent next = shadowOf(main).getNextStartedActivity();
        // The jingguan.server system property holds the server base, so the expected path is that
        // base followed by video/north.mp4, both in the extra and in the VideoView.
        assertEquals(server + "video/north.mp4", next.getStringExtra("videoPath"));
        Activity player = start(next);
        assertTrue(player instanceof VitamioVideoPlayer);
        assertEquals(server + "video/north.mp4", shadowOf((VideoView) player.findViewById(R.id.surface_view)).getVideoPath());
        // A back key-down event alone must finish the player.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerClosesWithoutAPathOrOnAPlayError() {
        // Built without any Intent extra, so there is no videoPath.
        Activity player = Robolectric.buildActivity(VitamioVideoPlayer.class).setup().get();
        assertEquals("播放地址无效，暂无法观看", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        // A second player with a path stays open until its VideoView reports an error through the
        // listener that the activity registered.
        player = start(new Intent(player, VitamioVideoPlayer.class).putExtra("videoPath", "/video/south.mp4"));
        assertTrue(!player.isFinishing());
        shadowOf((VideoView) player.findViewById(R.id.surface_view)).getOnErrorListener().onError(null, 1, 0);
        assertEquals("对不起，该监控暂时无法播放", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void volumeKeysLeaveTheVideoPlaying() {
        Activity player = start(new Intent(RuntimeEnvironment.getApplication(), VitamioVideoPlayer.class).putExtra("videoPath", "/video/south.mp4"));
        // Volume keys must not act as back or stop: the player keeps running and its VideoView is
        // not in the STOP state.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(player.isFinishing());
        assertNotEquals(ShadowVideoView.STOP, shadowOf((VideoView) player.findViewById(R.id.surface_view)).getCurrentVideoState());
    }

    @Test
    public void detectionShowsItsFourFigures() {
        Activity detection = openFromMain(R.id.fg_security_detection, DetectionActivity.class);
        // Runs posted work so that the four tabs exist before they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("实时数据监测", text(detection, R.id.title_bar_title));
        assertTabs((TabLayout) detection.findViewById(R.id.ac_detection_tabs), "今日游客量", "今日车流量", "今日销售量", "今日收入");
        assertEquals("第1页", text(detection, R.id.fg_page_tv));
    }
}
