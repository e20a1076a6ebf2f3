/*
 * Drives the contacts screen, its search screen and its details screen under Robolectric against
 * the data that StandIn.start seeds, checking what each screen shows and which intents it fires.
 * Each test stores a user id in SpFile before opening a screen, so the requests sent during setup
 * go out for that user. Replies come back asynchronously, so every check that depends on them
 * polls a condition through StandIn.waitFor. The contacts field holds the last opened contacts
 * screen, which the list helpers and backToContacts read, so openContacts has to run before any of
 * them.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.mvc.controller.Activity_Mine_Phone_Search;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Phone_Xiangq;
import com.dravevel.jingguan.project.mine.Activity_Mine_Phone;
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

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends StandIn {
    /**
     * Assigned only by openContacts; allContacts, frequent and backToContacts dereference it and
     * fail with a NullPointerException if it is still unset.
     */
    private ActivityController<Activity_Mine_Phone> contacts;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Stored before any screen is built, so the value is already in SpFile when a screen's
        // setup sends its first requests.
        SpFile.putString("vcode", "JG001");
    }

    /** Opens the contacts screen as user id and waits until both its lists have come. */
    private Activity_Mine_Phone openContacts(String id, final String count) throws Exception {
        // Written before buildActivity so the requests fired during setup carry this id; the tests
        // use "1", who has two frequent contacts, and "2", who has none.
        SpFile.putString("id", id);
        // setup runs create, start, resume and visible in order, so the screen's first requests
        // are sent here.
        contacts = Robolectric.buildActivity(Activity_Mine_Phone.class).setup();
        // The condition needs both the count text and an all-contacts list of exactly 3 rows, the
        // size of the seeded staff list for both ids used here, since the two lists can arrive in
        // either order.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.equals(text(contacts.get(), R.id.contact_always_num))
                        && allContacts().getAdapter().getCount() == 3;
            }
        });
        // Runs even after the condition holds, so a reply that lands slightly later still updates
        // the views before the test reads them.
        settle();
        return contacts.get();
    }

    /** Lets replies still on their way arrive. */
    private static void settle() throws Exception {
        // Fifteen rounds of a 20 ms sleep plus an idle of the main looper, about 300 ms in all:
        // the sleep gives background work time to finish, and the idle runs whatever it posted to
        // the main thread.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView allContacts() {
        return (ListView) contacts.get().findViewById(R.id.activity_mine_phone_list);
    }

    private RecyclerView frequent() {
        return (RecyclerView) contacts.get().findViewById(R.id.fg_minephone_recycle);
    }

    private static int shown(Activity activity, int animator) {
        return ((ViewAnimator) activity.findViewById(animator)).getDisplayedChild();
    }

    /**
     * Takes the next intent off the activity's started queue, so each call consumes one; with
     * nothing started, getComponent throws a NullPointerException.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Call and message intents are read from the application's started queue rather than from an
     * activity's.
     */
    private static Intent nextOfApp() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The screen is built from the intent that the list produced, so extras such as type reach it
     * unchanged.
     */
    private Activity_Mine_Phone_Xiangq openDetails(Intent intent) {
        return Robolectric.buildActivity(Activity_Mine_Phone_Xiangq.class, intent).setup().get();
    }

    /** Clicks add/remove on the details screen, confirms, and waits for the toast. */
    private static void book(Activity_Mine_Phone_Xiangq details, final String toast) throws Exception {
        // The book row opens a confirmation popup, and its ok button is clicked through the most
        // recent popup window, so no other popup may open in between.
        details.findViewById(R.id.ac_mine_phone_xiang_stv_book).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ok).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Back on the contacts screen: it fetches the frequent contacts again. */
    private void backToContacts(final String count) throws Exception {
        // Pausing and resuming drives the screen through onResume again; only the count text is
        // awaited, not the list rows.
        contacts.pause().resume();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.equals(text(contacts.get(), R.id.contact_always_num));
            }
        });
    }

    @Test
    public void contactsScreenShowsTheFrequentContactsAndTheirCount() throws Exception {
        Activity_Mine_Phone activity = openContacts("1", "2");
        // Child 0 of this animator is the frequent list and child 1 is the empty page, as the next
        // test shows.
        assertEquals(0, shown(activity, R.id.animator_contact_always));
        assertEquals(2, frequent().getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out, and a 1000×1000
        // box leaves room for both rows, so getChildAt(0) and getChildAt(1) exist.
        frequent().measure(0, 0);
        frequent().layout(0, 0, 1000, 1000);
        assertEquals("李小兵", ((TextView) frequent().getChildAt(0).findViewById(R.id.tv_user_item_name)).getText().toString());
        assertEquals("(游客服务部 服务员)", ((TextView) frequent().getChildAt(1).findViewById(R.id.tv_user_item_job)).getText().toString());
    }

    @Test
    public void noFrequentContactsShowsTheEmptyPage() throws Exception {
        Activity_Mine_Phone activity = openContacts("2", "0");
        assertEquals(1, shown(activity, R.id.animator_contact_always));
    }

    @Test
    public void searchFindsContactsByPhoneOrNameAndCalls() throws Exception {
        Activity_Mine_Phone activity = openContacts("1", "2");
        activity.findViewById(R.id.activity_mine_phone_search).performClick();
        Intent intent = next(activity, Activity_Mine_Phone_Search.class);
        // Type 0 marks a contact search; the sign-in screen starts the same search screen with 1.
        assertEquals(0, intent.getIntExtra("type", -1));
        final Activity_Mine_Phone_Search search = Robolectric.buildActivity(Activity_Mine_Phone_Search.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.contact_search_list);
        // Each case is a query and the single name it should find, or null for no hit: a full
        // phone number, one character of a name, and a character that matches nobody.
        String[][] cases = {{"13800000003", "张丽"}, {"兵", "李小兵"}, {"赵", null}};
        for (final String[] c : cases) {
            ((EditText) search.findViewById(R.id.et_contact_search)).setText(c[0]);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            StandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // For a hit, the wait ends on the result page (child 0) holding exactly one
                    // row; for null, it ends on the empty page (child 1).
                    return shown(search, R.id.animator_contact_search) == (c[1] == null ? 1 : 0)
                            && (c[1] == null || list.getAdapter().getItemCount() == 1);
                }
            });
        }
        // 有结果时点一行：确认后直接拨打
        ((EditText) search.findViewById(R.id.et_contact_search)).setText("兵");
        // The loop ended on the no-hit case, which shows the empty page, so a one-row query is
        // sent again before a row can be clicked.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(search, R.id.animator_contact_search) == 0;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("李小兵", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_item_name)).getText().toString());
        list.getChildAt(0).performClick();
        // Clicking a row opens a confirm dialog, and its sure button starts the call. The number
        // dialed belongs to the matched contact, not the number searched in the first case.
        ShadowDialog.getLatestDialog().findViewById(R.id.z_tip_btn_dialog_sure).performClick();
        Intent call = nextOfApp();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void emptySearchIsRefusedWithoutARequest() throws Exception {
        // Built without an intent, so no type extra is present.
        Activity_Mine_Phone_Search search = Robolectric.buildActivity(Activity_Mine_Phone_Search.class).setup().get();
        ((EditText) search.findViewById(R.id.et_contact_search)).setText("  ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Read at once, without waiting: the blank query, which is only spaces, is refused inside
        // the key handling itself.
        assertEquals("请输入您想搜索的信息", ShadowToast.getTextOfLatestToast());
        // After replies have had time to arrive, the page and the empty list are unchanged,
        // showing that no search was answered.
        settle();
        assertEquals(0, shown(search, R.id.animator_contact_search));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.contact_search_list)).getAdapter().getItemCount());
    }

    @Test
    public void detailsShowTheContactAndStartDialAndMessage() throws Exception {
        openContacts("1", "2");
        frequent().measure(0, 0);
        frequent().layout(0, 0, 1000, 1000);
        frequent().getChildAt(0).performClick();
        Intent intent = next(contacts.get(), Activity_Mine_Phone_Xiangq.class);
        Activity_Mine_Phone_Xiangq details = openDetails(intent);
        assertEquals("李小兵", text(details, R.id.details_contact_name));
        // The icon shows the first character of the name.
        assertEquals("李", text(details, R.id.details_contact_icon));
        assertEquals("安保部 安保员", text(details, R.id.details_contact_depart));
        // The number sits in the super_tv_left child of the phone row, not in the row itself.
        assertEquals("13800000002", ((TextView) details.findViewById(R.id.ac_mine_phone_xiang_stv_phone).findViewById(R.id.super_tv_left)).getText().toString());
        details.findViewById(R.id.ac_mine_phone_xiang_stv_phone).performClick();
        Intent call = nextOfApp();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        details.findViewById(R.id.ac_mine_phone_xiang_stv_msg).performClick();
        Intent sms = nextOfApp();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
    }

    @Test
    public void aContactWithAnEmptyNameShowsUnknownForTheInitial() throws Exception {
        // The name is blanked in the server data before the screen fetches it. User "2" has no
        // frequent contacts, so this person appears only in the all-contacts list, at position 2.
        StandIn.server.find("staff", "id", "3").put("name", "");
        Activity_Mine_Phone activity = openContacts("2", "0");
        // getView with a null convertView inflates and binds a fresh row, so no layout pass is
        // needed to read it.
        assertEquals("未知", ((TextView) allContacts().getAdapter().getView(2, null, allContacts()).findViewById(R.id.tv_user_item_icon)).getText().toString());
        shadowOf(allContacts()).performItemClick(2);
        Activity_Mine_Phone_Xiangq details = openDetails(next(activity, Activity_Mine_Phone_Xiangq.class));
        assertEquals("未知", text(details, R.id.details_contact_icon));
        assertEquals("游客服务部 服务员", text(details, R.id.details_contact_depart));

        // Opened without an intent, then searched by a phone number so that the blank-named
        // contact comes back as the only row.
        final Activity_Mine_Phone_Search search = Robolectric.buildActivity(Activity_Mine_Phone_Search.class).setup().get();
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.contact_search_list);
        ((EditText) search.findViewById(R.id.et_contact_search)).setText("13800000003");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("未知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_item_icon)).getText().toString());
    }

    @Test
    public void detailsWithoutAContactClose() {
        // With no contact in the intent, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(Activity_Mine_Phone_Xiangq.class).setup().get().isFinishing());
    }

    @Test
    public void addAndRemoveChangeTheFrequentListOnTheServerAndScreen() throws Exception {
        Activity_Mine_Phone activity = openContacts("2", "0");
        // 全部联系人里的张丽：详情页不带type，按添加处理
        shadowOf(allContacts()).performItemClick(2);
        Intent intent = next(activity, Activity_Mine_Phone_Xiangq.class);
        // No type extra is present, and the details screen then offers adding, as its button label
        // confirms.
        assertNull(intent.getStringExtra("type"));
        Activity_Mine_Phone_Xiangq details = openDetails(intent);
        assertEquals("添加常用联系人", ((TextView) details.findViewById(R.id.ac_mine_phone_xiang_stv_book).findViewById(R.id.super_tv_left)).getText().toString());
        book(details, "添加成功！");
        // The server now holds a frequent entry with contactId 3.
        assertNotNull(StandIn.server.find("frequent", "contactId", "3"));
        // A second confirm on the same screen is answered with the already-frequent toast.
        book(details, "已经是常用联系人！");
        // The refetched count goes from 0 to 1.
        backToContacts("1");
        assertEquals(0, shown(activity, R.id.animator_contact_always));

        frequent().measure(0, 0);
        frequent().layout(0, 0, 1000, 1000);
        frequent().getChildAt(0).performClick();
        intent = next(activity, Activity_Mine_Phone_Xiangq.class);
        // Rows opened from the frequent list carry type "always", which turns the same button into
        // removal.
        assertEquals("always", intent.getStringExtra("type"));
        book(openDetails(intent), "移除成功！");
        // Every entry left on the server belongs to person "1", so user "2" has none left. The
        // list is fetched again on each pass.
        for (int i = 0; i < StandIn.server.list("frequent").size(); i++) {
            assertEquals("1", StandIn.server.list("frequent").getJSONObject(i).getString("personId"));
        }
        backToContacts("0");
        assertEquals(1, shown(activity, R.id.animator_contact_always));
        assertEquals(0, frequent().getAdapter().getItemCount());
    }
}
