/*
 * Robolectric tests of the event flow: listing and filtering events for a manager and for a guard,
 * viewing an event, handling it as its handler, and assigning it as a manager. signIn copies one
 * staff record from StandIn.server into SpFile, so each test picks its identity before any screen
 * is built. Several tests remove an event from StandIn.server to make a save fail, check that the
 * screen stays open, then restore the event and check the stored record after a successful save.
 * The helpers open screens, drive the filter and month popups, and wait on counts, statuses or
 * toasts, because the screens load asynchronously.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Management;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Management_Xq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_Collect_Xq;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.utils.SpFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class EventTest extends StandIn {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Only the scenic code is fixed here; each test sets its user through signIn.
        SpFile.putString("vcode", "JG001");
    }

    /** Signs in as LoginActivity stores it: staff 1 王建国 is a manager, 2 李小兵 a guard. */
    private static void signIn(String id) {
        // The staff record is looked up by id; an unknown id would leave user null and fail on the
        // first getString.
        JSONObject user = StandIn.server.find("staff", "id", id);
        for (String key : new String[]{"id", "name", "permission", "roleCode"}) {
            SpFile.putString(key, user.getString(key));
        }
    }

    /** The texts of the views, joined by "|". */
    private static String text(View view, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(all.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
        }
        return all.toString();
    }

    private static String text(Activity activity, int... ids) {
        return text(activity.getWindow().getDecorView(), ids);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    private static void waitText(final Activity activity, final int id, final String text) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /** The event list as ElectronActivity ("GuanLiMan") or Activity_ElectronAn ("anbaoMan") starts it, once loaded. */
    private static ActivityController<Activity_Electron_Management> openList(String peopleType) throws Exception {
        // The screen is built with the given peopleType, and the helper waits until the count
        // label is non-empty, which shows the first load has finished. It returns the controller,
        // not the activity.
        final ActivityController<Activity_Electron_Management> list = Robolectric.buildActivity(Activity_Electron_Management.class,
                new Intent().putExtra("peopleType", peopleType)).setup();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(list.get(), R.id.ac_electron_list_tvnmu).isEmpty();
            }
        });
        return list;
    }

    /** Picks a filter in the popup a filter chip opens and waits for the new count. */
    private static void filter(Activity list, int chip, int[] options, int ok, String count) throws Exception {
        // Clicking the chip opens its popup. Every listed option is checked, so several choices
        // can be combined, and confirming triggers a reload whose count is then awaited.
        list.findViewById(chip).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int option : options) {
            ((CompoundButton) popup.findViewById(option)).setChecked(true);
        }
        popup.findViewById(ok).performClick();
        waitText(list, R.id.ac_electron_list_tvnmu, count);
    }

    private static void month(Activity list, int year, int month, String count) throws Exception {
        // Only year and month are set; picking 2024 and 5 makes the chip read "2024-05".
        list.findViewById(R.id.advice_filter_time).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.date_select_year)).setValue(year);
        ((NumberPicker) popup.findViewById(R.id.date_select_month)).setValue(month);
        popup.findViewById(R.id.date_select_ok).performClick();
        waitText(list, R.id.ac_electron_list_tvnmu, count);
    }

    private static View row(RecyclerView rv, int i) {
        // A fixed layout is needed so that row i exists as a child before it is read or clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(i);
    }

    private static View row(Activity list, int i) {
        return row((RecyclerView) list.findViewById(R.id.ac_electron_list_recyview), i);
    }

    private static Intent openRow(Activity list, int i, Class<?> expected) {
        // The row is clicked and the started intent is taken from the queue, so a later call sees
        // only later starts.
        row(list, i).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T openDetails(Class<T> screen, String key, String id, int statusView, String status) throws Exception {
        // The id goes into the extra named by key, and the helper waits until the status view
        // shows the expected text, so the details have loaded before any assertion.
        T details = Robolectric.buildActivity(screen, new Intent().putExtra(key, id)).setup().get();
        waitText(details, statusView, status);
        return details;
    }

    private static void waitToast(final String toast) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void managerListFiltersByMonthTypeAndStateAndOpensEachEvent() throws Exception {
        signIn("1");
        Activity list = openList("GuanLiMan").get();
        // May 2024 holds three events. The first row shows content, location, time, point and
        // state, and the third row has two photos.
        month(list, 2024, 5, "3");
        assertEquals("2024-05", text(list, R.id.advice_filter_time));
        assertEquals("游客在北山步道遗失背包|北山步道入口|2024-05-05 11:00:00|北山巡更点|已处理", text(row(list, 0), R.id.ele_tv_content, R.id.ele_eventLocation, R.id.ele_time, R.id.ele_coname, R.id.btn_weiwei));
        assertEquals(2, ((RecyclerView) row(list, 2).findViewById(R.id.recycle_yyy)).getAdapter().getItemCount());
        // This type option narrows the list to one event; the chip then names the type and the row
        // shows "未处理". That row opens the details screen with the id "2".
        filter(list, R.id.advice_filter_both, new int[]{R.id.pop_electron_rb323}, R.id.pop_electronright_tv_queding2, "1");
        assertEquals("类型-基础资源", text(list, R.id.advice_filter_both));
        assertEquals("未处理", text(row(list, 0), R.id.btn_weiwei));
        assertEquals("2", openRow(list, 0, Activity_Electron_Management_Xq.class).getStringExtra("id"));
        // Checking two more types together brings the count back to 3.
        filter(list, R.id.advice_filter_both, new int[]{R.id.pop_electron_rb222, R.id.pop_electron_rb121}, R.id.pop_electronright_tv_queding2, "3");
        // The state filter for unassigned leaves one event. An unassigned row opens the assignment
        // screen with "pIdStr" instead of the details screen.
        filter(list, R.id.advice_filter_none, new int[]{R.id.pop_electron_rb22}, R.id.pop_electron_tv_queding2, "1");
        assertEquals("状态-未分配", text(list, R.id.advice_filter_none));
        assertEquals("1", openRow(list, 0, Activity_Electron_Total_Collect_Xq.class).getStringExtra("pIdStr"));
        // April 2024 has no events, and the animator switches to child 1.
        month(list, 2024, 4, "0");
        assertEquals(1, ((ViewAnimator) list.findViewById(R.id.ac_electron_list_animator)).getDisplayedChild());
    }

    @Test
    public void guardListShowsWhatHeReportedAndWhatHeMustHandle() throws Exception {
        signIn("2");
        Activity list = openList("anbaoMan").get();
        // For "anbaoMan" the state chip starts at "状态-已上报", and the header next to the list reads
        // the same state.
        assertEquals("状态-已上报", text(list, R.id.advice_filter_none));
        month(list, 2024, 5, "2");
        assertEquals("已上报", text(list, R.id.tv_hou));
        // The guard's own option narrows the list to one row; checking two other options gives 2
        // rows and sets the chip back to the reported state.
        filter(list, R.id.advice_filter_none, new int[]{R.id.pop_electron_rb22An}, R.id.pop_electron_tv_queding2An, "1");
        assertEquals("湖心岛码头栏杆松动", text(row(list, 0), R.id.ele_tv_content));
        filter(list, R.id.advice_filter_none, new int[]{R.id.pop_electron_rb32An, R.id.pop_electron_rb12An}, R.id.pop_electron_tv_queding2An, "2");
        assertEquals("状态-已上报", text(list, R.id.advice_filter_none));
    }

    @Test
    public void handlerSeesTheEventPreviewsItsPhotosAndHandlesIt() throws Exception {
        signIn("2");
        Activity_Electron_Management_Xq details = openDetails(Activity_Electron_Management_Xq.class, "id", "2", R.id.tv_statue, "未处理");
        // One "|"-joined read covers content, location, the time-and-reporter line, type, phone,
        // route, handler, deadline and required handling.
        assertEquals("湖心岛码头栏杆松动|湖心岛码头|2024-05-04 15:10:00  张丽  上报|基础资源|13800000003|东线|李小兵|2099-12-31 18:00:00|加固栏杆并设置警示牌",
                text(details, R.id.tv_content_xq, R.id.yy_tvweizhi, R.id.tv_time_time, R.id.tv_eleventtype, R.id.tv_elecxq1, R.id.tv_elecxq2,
                        R.id.ac_ele_total_collect_xq_tvaa, R.id.ac_ele_total_collect_xq_tv10bcc, R.id.ac_ele_total_collect_xq_teee));

        // 照片：先要存储权限，授权后打开预览
        ViewGroup photos = (ViewGroup) details.findViewById(R.id.activity_electron_management_xq_photo);
        assertEquals(1, photos.getChildCount());
        photos.getChildAt(0).performClick();
        // The first tap only requests storage permission with request code 1. The grant and the
        // result callback are supplied by hand, and only then does the preview start with the
        // event's image path.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(details).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(details).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/upload/image/rail.jpg", preview.getStringArrayListExtra(BGAPhotoPreviewActivity.EXTRA_PREVIEW_IMAGES).get(0));

        details.findViewById(R.id.ac_managexq_tv_queding).performClick();
        // Confirming with empty content only shows this toast and sends nothing.
        assertEquals("请输入事件内容", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.et_content_yy)).setText("栏杆已加固");
        // 服务器拒绝（事件已不在）：不算处理成功，页面留着
        JSONObject stored = StandIn.server.find("events", "id", "2");
        StandIn.server.list("events").remove(stored);
        details.findViewById(R.id.ac_managexq_tv_queding).performClick();
        // With the event removed, the save is rejected. After the replies are in, the latest toast
        // is still the empty-content prompt, so no success toast was shown and the screen stays
        // open.
        StandIn.waitForReplies();
        assertEquals("请输入事件内容", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        StandIn.server.list("events").add(stored);
        details.findViewById(R.id.ac_managexq_tv_queding).performClick();
        waitToast("处理成功");
        // Once the event is restored, the save succeeds and the screen finishes. The stored record
        // gets status "99", the typed result, and a handleTime in yyyy-MM-dd HH:mm:ss form.
        assertTrue(details.isFinishing());
        JSONObject event = StandIn.server.find("events", "id", "2");
        assertEquals("99", event.getString("status"));
        assertEquals("栏杆已加固", event.getString("eventResult"));
        assertTrue(event.getString("handleTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        Activity list = openList("GuanLiMan").get();
        month(list, 2024, 5, "3");
        // The handled event then lists as row 1 marked as handled, and reopening it shows the
        // result in its own view.
        assertEquals("湖心岛码头栏杆松动|已处理", text(row(list, 1), R.id.ele_tv_content, R.id.btn_weiwei));
        details = openDetails(Activity_Electron_Management_Xq.class, "id", "2", R.id.tv_statue, "已处理");
        assertEquals("栏杆已加固", text(details, R.id.timetimedd));
        assertTrue(shown(details, R.id.timetimeuiu));
    }

    @Test
    public void onlyTheHandlerBeforeTheDeadlineHandlesAndOnlyAManagerAssigns() throws Exception {
        signIn("2");
        // Signed in as staff 2, event 4 shows neither the input nor the confirm button.
        Activity details = openDetails(Activity_Electron_Management_Xq.class, "id", "4", R.id.tv_statue, "未处理");
        assertTrue(!shown(details, R.id.et_content_yy) && !shown(details, R.id.ac_managexq_tv_queding));
        Activity assign = openDetails(Activity_Electron_Total_Collect_Xq.class, "pIdStr", "1", R.id.ac_ele_total_collect_xq_tv1, "未分配");
        // For the same user the assignment screen hides its assign block with GONE.
        assertEquals(View.GONE, assign.findViewById(R.id.activity_electron_total_collect_xq_fenpei).getVisibility());
        signIn("1");
        details = openDetails(Activity_Electron_Management_Xq.class, "id", "2", R.id.tv_statue, "未处理");
        // A manager viewing event 2 does not get the handling inputs either.
        assertTrue(!shown(details, R.id.et_content_yy) && !shown(details, R.id.ac_managexq_tv_queding));
    }

    @Test
    public void managerAssignsAnEventWithHandlerDeadlineAndContent() throws Exception {
        signIn("1");
        // The staff list is fetched and stored in SpFile as "personnelList"; the wait ensures it
        // is present before the assignment screen opens.
        ReQuestOkhttp.getMinePhone();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SpFile.getString("personnelList").isEmpty();
            }
        });
        Activity_Electron_Total_Collect_Xq assign = openDetails(Activity_Electron_Total_Collect_Xq.class, "pIdStr", "1", R.id.ac_ele_total_collect_xq_tv1, "未分配");
        assertEquals("南门路灯损坏|公共设施|13800000002", text(assign, R.id.ac_ele_total_collect_xq_tv2, R.id.ac_ele_total_collect_xq_tv5, R.id.ac_ele_total_collect_xq_tv6));
        assertEquals(2, ((ViewGroup) assign.findViewById(R.id.activity_electron_total_collect_xq_photos)).getChildCount());
        ((EditText) assign.findViewById(R.id.ac_ele_total_collect_xq_et)).setText("更换灯泡");
        assign.findViewById(R.id.ac_ele_total_collect_xq_tvqueding).performClick();
        // Content alone is not enough: confirming without a handler only shows this toast.
        assertEquals("请选择处理人", ShadowToast.getTextOfLatestToast());

        assign.findViewById(R.id.ac_ele_total_collect_xq_tv8).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 of the bottom popup picks staff member 2, whose name and phone then fill the two
        // fields.
        row((RecyclerView) popup.findViewById(R.id.pop_slide_bottom_rv111), 1).performClick();
        assertEquals("李小兵|13800000002", text(assign, R.id.ac_ele_total_collect_xq_tv8, R.id.ac_ele_total_collect_xq_tv9));

        assign.findViewById(R.id.ac_ele_total_collect_xq_tv10).performClick();
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) time.findViewById(R.id.time);
        picker.setHour(9);
        picker.setMinute(5);
        // The time dialog comes first. Idling the main looper lets the date dialog appear before
        // it is fetched. DatePicker months start at 0, so updateDate(2030, 0, 15) with 09:05 reads
        // "2030-01-15 09:05".
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePick2)).updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2030-01-15 09:05", text(assign, R.id.ac_ele_total_collect_xq_tv10));

        JSONObject stored = StandIn.server.find("events", "id", "1");
        StandIn.server.list("events").remove(stored);
        assign.findViewById(R.id.ac_ele_total_collect_xq_tvqueding).performClick();
        // With the event removed the upload fails, and the screen stays open for another try.
        waitToast("数据上传失败");
        assertFalse(assign.isFinishing());
        StandIn.server.list("events").add(stored);
        assign.findViewById(R.id.ac_ele_total_collect_xq_tvqueding).performClick();
        waitToast("数据上传成功");
        JSONObject event = StandIn.server.find("events", "id", "1");
        // After the event is restored, the upload stores status "-99", handler "2", the content,
        // and the deadline with ":00" seconds added.
        assertEquals("-99", event.getString("status"));
        assertEquals("2", event.getString("handler"));
        assertEquals("2030-01-15 09:05:00", event.getString("deadLine"));
        assertEquals("更换灯泡", event.getString("eventDealContent"));
    }

    @Test
    public void eventsWithoutTextOrPhotosShowInTheListAndTheDetails() throws Exception {
        signIn("1");
        // The "$$$" suffix added to event 2's content is not shown on the details screen.
        StandIn.server.find("events", "id", "2").put("eventContent", "湖心岛码头栏杆松动$$$");
        // Event 7 has a type but no content or photos. May's count becomes 4, and the event lists
        // first, showing "未知" as its content.
        StandIn.server.list("events").add(new JSONObject().fluentPut("id", 7).fluentPut("vcode", "JG001").fluentPut("type", "protalEvent_6")
                .fluentPut("eventLocation", "东门").fluentPut("eventTime", "2024-05-06 08:00:00").fluentPut("status", "0"));
        Activity list = openList("GuanLiMan").get();
        month(list, 2024, 5, "4");
        assertEquals("未知|东门", text(row(list, 0), R.id.ele_tv_content, R.id.ele_eventLocation));
        // 没有照片的行复用给有照片的行：照片格子又显示出来
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.ac_electron_list_recyview);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(1));
        rv.getAdapter().bindViewHolder(holder, 1);
        rv.getAdapter().bindViewHolder(holder, 3);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.recycle_yyy).getVisibility());

        // The unassigned event without content still opens the assignment screen, with the handler
        // field shown.
        Activity assign = openDetails(Activity_Electron_Total_Collect_Xq.class, "pIdStr", "7", R.id.ac_ele_total_collect_xq_tv1, "未分配");
        assertTrue(shown(assign, R.id.ac_ele_total_collect_xq_tv8));
        Activity details = openDetails(Activity_Electron_Management_Xq.class, "id", "2", R.id.tv_statue, "未处理");
        assertEquals("湖心岛码头栏杆松动|湖心岛码头", text(details, R.id.tv_content_xq, R.id.yy_tvweizhi));
    }
}
