/*
 * Tests the personal message list, its pull-to-refresh and the notice details screen against the
 * StandIn server, with a user id and vcode put into SpFile before each test. open builds the list
 * activity and waits for pending replies. The list, animator and refresh helpers look views up by
 * id on every call, and pullDown starts a refresh by calling the hosting fragment directly.
 * unreadCount asks the server for the unread number through ReQuestOkhttp and waits for the reply.
 * The ViewAnimator shows child 0 for the list and child 1 for the empty or error page, and the
 * tests read that as the outcome of each load.
 */
package com.dravevel.jingguan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.http.OnRequestListener;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.project.mine.Activity_Mine_Message;
import com.dravevel.jingguan.project.mine.Fragment_Mine_Message;
import com.dravevel.jingguan.project.mine.MessageDetailsActivity;
import com.dravevel.jingguan.utils.SpFile;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends StandIn {
    private ActivityController<Activity_Mine_Message> controller;
    private Activity_Mine_Message activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The list is loaded for whichever id SpFile holds, so tests overwrite this value to pick
        // a user with notices, one without, an unknown id or no id at all.
        SpFile.putString("id", "1");
        SpFile.putString("vcode", "JG001");
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(Activity_Mine_Message.class).setup();
        activity = controller.get();
        // Waits for replies already in flight, so the first page is bound by the time open
        // returns.
        StandIn.waitForReplies();
    }

    private void waitForList() throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A load counts as done once the spinner has stopped and either rows are laid out
                // or the animator has switched to its empty page, so the wait covers both
                // outcomes.
                return !refresh().isRefreshing() && (list().getChildCount() > 0 || animator().getDisplayedChild() == 1);
            }
        });
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.ac_mine_message_recyview);
    }

    private ViewAnimator animator() {
        return (ViewAnimator) activity.findViewById(R.id.ac_mine_message_animator);
    }

    private BGARefreshLayout refresh() {
        return (BGARefreshLayout) activity.findViewById(R.id.ac_mine_message_refreshlist);
    }

    private void pullDown() {
        // Sets the spinner first, then calls the fragment's begin-refreshing callback, the same
        // pair a user pull produces; getFragments().get(0) expects the message fragment to be the
        // first fragment.
        refresh().setRefreshing(true);
        ((Fragment_Mine_Message) activity.getSupportFragmentManager().getFragments().get(0)).onBGARefreshLayoutBeginRefreshing(refresh());
    }

    private String title(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.tv_mine_message_status)).getText().toString();
    }

    private boolean unread(int row) {
        return list().getChildAt(row).findViewById(R.id.iv_mine_message_isRead).getVisibility() == View.VISIBLE;
    }

    private int unreadCount() throws Exception {
        // A one-element array lets the anonymous listener hand the reply back to this method,
        // because captured locals must be final.
        final String[] reply = new String[1];
        ReQuestOkhttp.getIndexMessageNum(new OnRequestListener() {
            public void onBefore() {
            }

            public void onAfter() {
            }

            public void onSuccess(String response) {
                reply[0] = response;
            }

            public void onFaile() {
            }
        });
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        // Reads titleNum from the first entry of the datas array; for a user with one unread
        // notice this returns 1.
        return com.alibaba.fastjson.JSON.parseObject(reply[0]).getJSONArray("datas").getJSONObject(0).getIntValue("titleNum");
    }

    @Test
    public void listsTheUsersNoticesUnreadFirstAndRefreshes() throws Exception {
        open();
        assertEquals(0, animator().getDisplayedChild());
        // User 1 has two notices, with the unread one above the read one.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("【南门客流管控】", title(0));
        assertTrue(unread(0));
        assertEquals("南门游客较多，请安保人员到南门协助疏导。\n\n注意安全。", ((TextView) list().getChildAt(0).findViewById(R.id.tv_mine_message_content)).getText().toString().trim());
        assertEquals("【五一假期值班安排】", title(1));
        assertFalse(unread(1));

        // Clearing readBy on the server makes that notice unread again, so after the refresh both
        // rows show the unread dot and the first title is unchanged.
        StandIn.server.find("notices", "id", "1").getJSONArray("readBy").clear();
        pullDown();
        waitForList();
        assertTrue(unread(0) && unread(1));
        assertEquals("【南门客流管控】", title(0));

        controller.destroy();
        // After destroy, the activity must no longer appear in EventBus's subscribers list, which
        // is read through reflection.
        assertFalse(((List<?>) field(EventBus.getDefault(), "subscribers")).contains(activity));
    }

    @Test
    public void noNoticesShowTheEmptyPage() throws Exception {
        // User 3 has no notices, so the first load switches the animator to its empty page.
        SpFile.putString("id", "3");
        open();
        assertEquals(1, animator().getDisplayedChild());
        assertEquals(View.VISIBLE, animator().getChildAt(1).getVisibility());
    }

    @Test
    public void detailsShowTheNoticeAndMarkItRead() throws Exception {
        open();
        // Before the details are opened, the user has exactly one unread notice.
        assertEquals(1, unreadCount());
        list().getChildAt(0).findViewById(R.id.stv_mine_message_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Building the details screen from the captured intent carries over the extras that the
        // list row put in.
        final MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, next).setup().get();
        final TextView title = (TextView) details.findViewById(R.id.tv_message_details_title);
        // The details load asynchronously; a non-empty title shows that the reply has been bound.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.getText().length() > 0;
            }
        });
        assertEquals("南门客流管控", title.getText().toString());
        assertEquals("2026-05-01 07:50", ((TextView) details.findViewById(R.id.tv_message_details_time)).getText().toString());
        assertEquals("南门游客较多，请安保人员到南门协助疏导。", ((TextView) details.findViewById(R.id.tv_message_details_content)).getText().toString());
        // Opening the details marks the notice read on the server, and the count that follows
        // drops from 1 to 0.
        assertTrue(StandIn.server.find("notices", "id", "2").getJSONArray("readBy").contains("1"));
        assertEquals(0, unreadCount());

        // Pausing and resuming makes the list reload, so the unread dots clear without a
        // pull-down.
        controller.pause().resume();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !unread(0) && !unread(1);
            }
        });
        assertEquals("【南门客流管控】", title(0));
    }

    @Test
    public void aNoticeWhoseFirstParagraphIsEmptyOpens() throws Exception {
        // The details show only the first paragraph, so an empty first paragraph must still open
        // the screen and give empty content rather than the second paragraph.
        StandIn.server.find("notices", "id", "2").put("content", "<p></p><p>注意安全。</p>");
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, new Intent().putExtra("noticeId", "2")).setup().get();
        final TextView title = (TextView) details.findViewById(R.id.tv_message_details_title);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.getText().length() > 0;
            }
        });
        assertEquals("", ((TextView) details.findViewById(R.id.tv_message_details_content)).getText().toString());
    }

    @Test
    public void aNoticeNotSentToTheUserShowsTheErrorPage() throws Exception {
        Intent intent = new Intent().putExtra("noticeId", "3");
        // Notice 3 was not sent to user 1, so the details switch to animator child 1 and the
        // notice's readBy list stays without that user.
        final ViewAnimator page = (ViewAnimator) Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get()
                .findViewById(R.id.animator_message_details);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getDisplayedChild() == 1;
            }
        });
        assertFalse(StandIn.server.find("notices", "id", "3").getJSONArray("readBy").contains("1"));
    }

    @Test
    public void refreshStopsOnAFailedReplyAndWhenSignedOut() throws Exception {
        open();
        // An unknown id makes the refresh fail; the wait still ends because the animator moves to
        // page 1.
        SpFile.putString("id", "99");
        pullDown();
        waitForList();
        assertEquals(1, animator().getDisplayedChild());
        // With an empty id the refresh stops at once, so the spinner is already off and no wait is
        // needed.
        SpFile.putString("id", "");
        pullDown();
        assertFalse(refresh().isRefreshing());
    }

    /**
     * Looks only at fields declared on the object's own class; getDeclaredField does not see
     * inherited fields and throws NoSuchFieldException for them.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
