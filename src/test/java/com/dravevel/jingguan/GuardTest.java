/*
 * Robolectric tests that walk a guard through the patrol screens: the home with today's route, map
 * and statistics, the big map, the event report form with photos, its details page and the event
 * list. Each test starts from setUp, which calls StandIn.start(), copies staff 2's sign-in fields
 * into SpFile and registers MediaScanner under the media-store authority. The helpers read joined
 * texts, lay out recycler rows, poll until a condition holds, check which activity a click
 * started, and pick items in popups. report() chains home(), the collect button and two popup
 * picks, so every report test also depends on home()'s waits. Tests read and change records
 * through StandIn.server.find, and they restore any static they change.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.mvc.controller.Activity_ElectronAn;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Collect;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Collect_Xq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Management;
import com.dravevel.jingguan.mvc.controller.PhotoLookActivity;
import com.dravevel.jingguan.mvc.electron.an.eleanbigmap.view.Electron_An_BigMapActivity;
import com.dravevel.jingguan.project.mine.Activity_Mine_Phone;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.weight.imgselect.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GuardTest extends StandIn {

    @Before
    public void setUp() throws Exception {
        // This must run before signIn, because signIn reads its staff record from StandIn.server.
        StandIn.start();
        // A test that needs the other account calls signIn again, and the later values overwrite
        // these SpFile keys.
        signIn("2");
        // Content-provider calls to MediaStore.AUTHORITY are routed to MediaScanner, so they get
        // an answer instead of an unresolved authority.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, as a camera intent with a file address needs it: a scanned file keeps its address. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true marks the provider as created; the query, insert, delete and update
         * methods below do nothing and return null or 0.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Signed in as LoginActivity stores it: staff 2 李小兵 is a guard with a task today, staff 1 a manager without. */
    private static void signIn(String id) {
        // find returns the staff record whose id field matches. The loop copies exactly these
        // seven fields into SpFile under the same key names.
        JSONObject user = StandIn.server.find("staff", "id", id);
        for (String key : new String[]{"id", "account", "name", "phone", "vcode", "permission", "roleCode"}) {
            SpFile.putString(key, user.getString(key));
        }
        SpFile.putString("token", "t");
    }

    /**
     * Looks each id up in an Activity or a View and joins the texts with "|". For example, the
     * time and route ids of a task row give "08:00-10:00|东线". A missing id or a view that is not a
     * TextView makes this throw.
     */
    private static String text(Object in, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
            all.append(all.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        return all.toString();
    }

    /**
     * A RecyclerView creates child views only after measure and layout. The fixed 1000x3000 box
     * leaves room for several rows, so getChildAt(i) is the i-th laid-out row, or null if fewer
     * rows fit.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(i);
    }

    private static void waitFor(final Object in, final int id, final String text) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a WebView this checks the prefix of the last loaded URL and ignores id. For
                // an Activity with id 0 it checks isFinishing and ignores text, which lets submit
                // pass null. Otherwise the text of the single id must equal text.
                return in instanceof WebView ? shadowOf((WebView) in).getLastLoadedUrl().startsWith(text)
                        : in instanceof Activity && id == 0 ? ((Activity) in).isFinishing() : text.equals(text(in, id));
            }
        });
    }

    /** The guard's patrol home, once the route's points and the event types have come. */
    private static Activity_ElectronAn home() throws Exception {
        // setup() runs create, start and resume. The route name appearing in text_luname shows
        // that the route data has arrived.
        final Activity_ElectronAn home = Robolectric.buildActivity(Activity_ElectronAn.class).setup().get();
        waitFor(home, R.id.text_luname, "东线");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The task adapter and the cached event types arrive separately from the route
                // name, so both are awaited before a test uses the home.
                return ((RecyclerView) home.findViewById(R.id.ac_electron_an_rv)).getAdapter() != null && !SpFile.getString("anBaoBottomType").isEmpty();
            }
        });
        return home;
    }

    private static Intent click(Activity from, int id, Class<?> expected) {
        // If nothing was started, next is null and the assertion throws NullPointerException.
        // getNextStartedActivity consumes the intent, so a later call sees only what later clicks
        // started.
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The map's markers or lines: 3dmap 8.0.0 keeps them in its overlay layer. */
    private static List<Object> overlays(Object activity, Class<?> type) {
        // Follows a chain of private fields, starting from the activity's aMap, by reflection to
        // reach the map's overlay store.
        Object layer = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "aMap"), "mapDelegate"), "x");
        List<Object> found = new ArrayList<>();
        // Keeps only the values that are instances of type, so asking for Marker.class skips the
        // lines and the other way round. The result follows the map's iteration order.
        for (Object overlay : ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(layer, "i"), "d"), "h")).values()) {
            if (type.isInstance(overlay)) {
                found.add(overlay);
            }
        }
        return found;
    }

    private static int lineColor(Object activity) {
        List<Object> lines = overlays(activity, Polyline.class);
        // The last polyline in that order is taken as the line drawn most recently; if there are
        // no polylines, this throws.
        return ((Polyline) lines.get(lines.size() - 1)).getColor();
    }

    @Test
    public void guardHomeShowsTodaysRouteItsPointsTheStatisticsAndTheEntries() throws Exception {
        Activity_ElectronAn home = home();
        RecyclerView tasks = (RecyclerView) home.findViewById(R.id.ac_electron_an_rv);
        assertEquals(1, tasks.getAdapter().getItemCount());
        assertEquals("08:00-10:00|东线", text(row(tasks, 0), R.id.an_time, R.id.an_content));
        row(tasks, 0).performClick();
        assertEquals("南门巡更点-->湖心岛巡更点-->北山巡更点", text(row(tasks, 1), R.id.xian_namea));
        row(tasks, 0).performClick();
        assertEquals(1, tasks.getAdapter().getItemCount());

        // One marker for each of the route's three points.
        assertEquals(3, overlays(home, Marker.class).size());
        assertEquals("北山步道入口", ((Marker) ReflectionHelpers.getField(home, "mMarker")).getTitle());
        assertEquals(R.mipmap.site, shadowOf(((ImageView) ReflectionHelpers.getField(home, "mImgOverlay")).getDrawable()).getCreatedFromResId());
        // The planned route is drawn in yellow. elean_rb2 switches the map to the track, which is
        // drawn in blue.
        assertEquals(0xFFFFFF00, lineColor(home));
        home.findViewById(R.id.elean_rb2).performClick();
        assertEquals(0xFF0000FF, lineColor(home));

        WebView web = (WebView) home.findViewById(R.id.webView_ele_an);
        assertEquals(Constant.WEB_URL + "statistics.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric never finishes a page load by itself, so onPageFinished is called by hand;
        // that is what makes the home push its figures.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(web, 0, "javascript:setData(");
        // 3 points split into 2 patrolled and 1 not, with 0 events reported today and 2 waiting.
        assertEquals("javascript:setData({\"今日路线\":1,\"巡更点\":3,\"已巡\":2,\"未巡\":1,\"今日上报事件\":0,\"待处理事件\":2})", shadowOf(web).getLastLoadedUrl());

        click(home, R.id.tv_collect_list, Activity_Electron_Collect.class);
        assertEquals("anbaoMan", click(home, R.id.tv_shijian_list, Activity_Electron_Management.class).getStringExtra("peopleType"));
        click(home, R.id.tv_phone_, Activity_Mine_Phone.class);
    }

    @Test
    public void withoutATaskTodayThereIsNothingToReport() throws Exception {
        // Signing in again after setUp switches to staff 1. home() cannot be used here because it
        // waits for a route name that staff 1 never gets; the test waits for the animator's second
        // child instead.
        signIn("1");
        final Activity_ElectronAn home = Robolectric.buildActivity(Activity_ElectronAn.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewAnimator) home.findViewById(R.id.ac_electron_an_viewanimator)).getDisplayedChild() == 1;
            }
        });
        home.findViewById(R.id.tv_collect_list).performClick();
        // With no task, the collect button only shows this toast, and no report screen is started.
        assertEquals("你当前没有任务无法上报事件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bigMapDrawsThePointsWithThePlanOrTheTrack() throws Exception {
        Activity_ElectronAn home = home();
        Intent plan = click(home, R.id.activity_electron_an_imgbtn_JoinBigMap, Electron_An_BigMapActivity.class);
        // The map type follows the home's radio state: "plan" by default, and "track" after
        // elean_rb2 is checked.
        assertEquals("plan", plan.getStringExtra("mapType"));
        Electron_An_BigMapActivity big = Robolectric.buildActivity(Electron_An_BigMapActivity.class, plan).setup().get();
        assertEquals(3, overlays(big, Marker.class).size());
        assertEquals("北山步道入口", ((TextView) ReflectionHelpers.getField(big, "mTvOverlay")).getText().toString());
        assertEquals(0xFFFFFF00, lineColor(big));

        home.findViewById(R.id.elean_rb2).performClick();
        Intent track = click(home, R.id.activity_electron_an_imgbtn_JoinBigMap, Electron_An_BigMapActivity.class);
        assertEquals("track", track.getStringExtra("mapType"));
        assertEquals(0xFF0000FF, lineColor(Robolectric.buildActivity(Electron_An_BigMapActivity.class, track).setup().get()));
    }

    /** The report screen as the guard's home opens it, with a place and a type picked in their popups. */
    private static Activity_Electron_Collect report(int place, int type) throws Exception {
        // The report screen is built from the exact intent the home started, so any extras the
        // home adds reach it.
        Activity_Electron_Collect collect = Robolectric.buildActivity(Activity_Electron_Collect.class,
                click(home(), R.id.tv_collect_list, Activity_Electron_Collect.class)).setup().get();
        collect.findViewById(R.id.collect_di).performClick();
        pickInPopup(place);
        collect.findViewById(R.id.btn_typeshijian).performClick();
        pickInPopup(type);
        return collect;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pickInPopup(int index) {
        View popup = popup();
        // Popup items are found by the generated id 1501 + index, so index 0 is id 1501. The OK
        // button then confirms the choice.
        popup.findViewById(1501 + index).performClick();
        popup.findViewById(R.id.id_btn_date_ok).performClick();
    }

    /** Taps the grid's add tile, then the popup's button; answers what the app started. */
    private static IntentForResult addPhoto(Activity_Electron_Collect collect, int button) {
        GridView grid = (GridView) collect.findViewById(R.id.grid_upload_pictures);
        // The add tile is the grid's last item. Its view is built through getView and passed to
        // performItemClick, with tile used as both position and id.
        int tile = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        popup().findViewById(button).performClick();
        // Returns and consumes the next activity started for a result; the value is null if the
        // popup button started none.
        return shadowOf(collect).getNextStartedActivityForResult();
    }

    private static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Copies one app resource PNG and overwrites any earlier copy, so every test photo has the
        // same bytes; the uploads are checked against those bytes.
        Files.copy(new File("src/main/res/mipmap-xhdpi/site.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** A photo taken with the camera, which writes it where the app asked. */
    private static void takePhoto(Activity_Electron_Collect collect) throws Exception {
        // The camera path is taken only with external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntentForResult camera = addPhoto(collect, R.id.takePhotoBtn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes the image at the EXTRA_OUTPUT path, as a camera would, before RESULT_OK is
        // delivered with no data intent.
        image(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(collect).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** A photo picked in the image selector, which asks the system's picker and hands back the whole selection. */
    private static void pickPhoto(Activity_Electron_Collect collect, File photo) {
        // With read permission already granted, the selector goes straight to the system picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        IntentForResult selector = addPhoto(collect, R.id.pickPhotoBtn);
        Activity select = Robolectric.buildActivity(MultiImageSelectorActivity.class, selector.intent).setup().get();
        IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picker answers with the file's Uri, and the selector then finishes. Its result code
        // and intent are then handed to the collect screen, as a real return would do.
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(select.isFinishing());
        shadowOf(collect).receiveResult(selector.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static Intent submit(Activity_Electron_Collect collect, String content) throws Exception {
        ((EditText) collect.findViewById(R.id.y_et_content_collect)).setText(content);
        collect.findViewById(R.id.ac_electron_tv_queding).performClick();
        // Waits until the collect screen is finishing, which only a successful submit brings
        // about, and then returns the intent it started as it left.
        waitFor(collect, 0, null);
        return shadowOf(collect).getNextStartedActivity();
    }

    @Test
    public void guardReportsAnEventWithPhotosAndSeesWhatHeSent() throws Exception {
        // Place index 1 and type index 2 give the labels checked on the next line.
        Activity_Electron_Collect collect = report(1, 2);
        assertEquals("湖心岛巡更点|基础资源", text(collect, R.id.collect_di, R.id.btn_typeshijian));
        File first = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png"));
        pickPhoto(collect, first);
        pickPhoto(collect, image(new File(first.getParent(), "b.png")));
        takePhoto(collect);
        // Three photos plus the add tile make four grid items.
        assertEquals(4, ((GridView) collect.findViewById(R.id.grid_upload_pictures)).getAdapter().getCount());

        Intent details = submit(collect, "湖边护栏破损");
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // The newly reported event is the record with id "6" on the server.
        JSONObject event = StandIn.server.find("events", "id", "6");
        assertEquals("protalEvent_2|湖心岛码头|湖心岛巡更点|1|2|0", event.getString("type") + "|" + event.getString("eventLocation") + "|"
                + event.getString("name") + "|" + event.getString("routeId") + "|" + event.getString("reporter") + "|" + event.getString("status"));
        // eventContent joins the text and a comma-separated list of photo URLs with "$$$". The
        // character class makes split treat each $ literally.
        String[] sent = event.getString("eventContent").split("[$][$][$]");
        assertEquals("湖边护栏破损", sent[0]);
        String[] photos = sent[1].split(",");
        assertEquals(3, photos.length);
        for (String photo : photos) {
            try (InputStream in = new URL(photo).openStream()) {
                // Every uploaded URL must serve the bytes of the source PNG, because image()
                // copied that same file for all three photos.
                assertArrayEquals(Files.readAllBytes(first.toPath()), in.readAllBytes());
            }
        }

        assertEquals(Activity_Electron_Collect_Xq.class.getName(), details.getComponent().getClassName());
        Activity xq = Robolectric.buildActivity(Activity_Electron_Collect_Xq.class, details).setup().get();
        // The details page shows content, place, type, reporter with phone, phone, the route's
        // chain of points, and the server's eventTime.
        assertEquals("湖边护栏破损|湖心岛巡更点|基础资源|李小兵(13800000002)|13800000002|南门巡更点-->湖心岛巡更点-->北山巡更点|" + event.getString("eventTime"),
                text(xq, R.id.elevent_content, R.id.y_location, R.id.elevent_type, R.id.people_tvd, R.id.phonepp, R.id.luxian_coent, R.id.tv_timevv));
        RecyclerView images = (RecyclerView) xq.findViewById(R.id.item_collect_rv);
        assertEquals(3, images.getAdapter().getItemCount());
        // Tapping the second thumbnail opens PhotoLookActivity with that photo's URL, in the same
        // order as the sent list.
        row(images, 1).performClick();
        Intent look = shadowOf(xq).getNextStartedActivity();
        assertEquals(photos[1], look.getStringExtra("ImgUrl"));
        assertEquals(PhotoLookActivity.class.getName(), look.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(Activity_Electron_Management.class, new Intent().putExtra("peopleType", "anbaoMan")).setup().get();
        // The list is ready once its count reads "1".
        waitFor(list, R.id.ac_electron_list_tvnmu, "1");
        assertEquals("湖边护栏破损|湖心岛巡更点", text(row((RecyclerView) list.findViewById(R.id.ac_electron_list_recyview), 0), R.id.ele_tv_content, R.id.ele_coname));
    }

    @Test
    public void emptyContentIsRefusedAndAFailedSubmitLetsTheGuardRetry() throws Exception {
        Activity_Electron_Collect collect = report(0, 1);
        // With the content empty, the submit is refused with a toast before any upload is made.
        collect.findViewById(R.id.ac_electron_tv_queding).performClick();
        assertEquals("请输入事件内容", ShadowToast.getTextOfLatestToast());

        takePhoto(collect);
        String url = Constant.ElectronAnBaoCollectUrl;
        // Points the submit at an endpoint that does not exist, so the request fails. The field is
        // a shared static, so the finally block restores it even if the wait times out.
        Constant.ElectronAnBaoCollectUrl = Constant.SERVER + "api/gone";
        try {
            ((EditText) collect.findViewById(R.id.y_et_content_collect)).setText("南门路灯不亮");
            collect.findViewById(R.id.ac_electron_tv_queding).performClick();
            StandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "上报失败".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            Constant.ElectronAnBaoCollectUrl = url;
        }
        // After the failure, the progress dialog is closed and the screen stays open for another
        // try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(collect.isFinishing());
        // 服务器拒绝（巡更点已不在路线上）：不算上报成功
        JSONObject route = StandIn.server.find("routes", "id", "1");
        String points = route.getString("locationName");
        // Route 1 now lists only the point picked by index 1, so the place picked with index 0 is
        // left out.
        route.put("locationName", "湖心岛巡更点");
        collect.findViewById(R.id.ac_electron_tv_queding).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertFalse(collect.isFinishing());
        // With the list restored, the same screen, still holding its photo, submits successfully.
        route.put("locationName", points);
        submit(collect, "南门路灯不亮");
        // Only the one camera photo was sent, and the new event is again id "6", so neither of the
        // earlier attempts created a record.
        assertEquals(1, StandIn.server.find("events", "id", "6").getString("eventContent").split("[$][$][$]")[1].split(",").length);
    }
}
