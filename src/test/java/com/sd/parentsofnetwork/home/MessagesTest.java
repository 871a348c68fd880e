package com.sd.parentsofnetwork.home;

import static com.sd.parentsofnetwork.home.Screens.opened;
import static com.sd.parentsofnetwork.home.Screens.row;
import static com.sd.parentsofnetwork.home.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JPushMsg;
import com.sd.parentsofnetwork.bean.MessageBean;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.circle.PostDetailActivity;
import com.sd.parentsofnetwork.ui.clock.ClockDetailActivity;
import com.sd.parentsofnetwork.ui.home.MessageFragment;
import com.sd.parentsofnetwork.ui.home.MessageListActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: messages (system / interaction tabs) and push notifications opened through the JPush stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
        Screens.freshProcess();
    }

    @After
    public void stopServer() {
        Screens.endProcess();
        server.stop();
    }

    /** The message list, opened from the home tab's message button. */
    private static MessageListActivity openMessages(String uid, String phone) {
        MainActivity main = Screens.main(uid, phone);
        tap(main.findViewById(R.id.menu_right));
        return AppRun.open(opened(MessageListActivity.class));
    }

    /** The lists of the system (0) and interaction (1) tabs. */
    private static List<RecyclerView> tabs(MessageListActivity screen) {
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                lists.add((RecyclerView) f.getView().findViewById(R.id.rv));
            }
        }
        assertEquals(2, lists.size());
        return lists;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<MessageBean, ?> loaded(RecyclerView list) {
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return (BaseQuickAdapter<MessageBean, ?>) list.getAdapter();
    }

    @Test
    public void readsASystemAndAnInteractionMessageWhichTheServerMarksRead() {
        MainActivity main = Screens.main("1001", "13800000001");
        // an unread interaction message lights the home tab's message dot (FirstMessage)
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.tv_msg_new).getVisibility() == View.VISIBLE));
        tap(main.findViewById(R.id.menu_right));
        MessageListActivity screen = AppRun.open(opened(MessageListActivity.class));
        Db db = StubServer.db();

        // system: a web message
        RecyclerView system = tabs(screen).get(0);
        BaseQuickAdapter<MessageBean, ?> sys = loaded(system);
        assertEquals(1, sys.getData().size());
        Db.Message welcome = db.message(sys.getData().get(0).getMessageId());
        assertEquals("1", welcome.type);
        assertEquals(welcome.message, ((TextView) row(system, 0).findViewById(R.id.tv_msg)).getText().toString());
        tap(row(system, 0));
        assertTrue(AppRun.waitFor(() -> "1".equals(welcome.isLook)));
        assertEquals(db.url(welcome.messageUrl), opened(WebViewNewActivity.class).getStringExtra("url"));

        // interaction: a comment on the user's clock-in opens the clock-in
        RecyclerView active = tabs(screen).get(1);
        MessageBean comment = loaded(active).getData().get(0);
        assertEquals("5", comment.getMType());
        tap(row(active, 0));
        assertTrue(AppRun.waitFor(() -> "1".equals(db.message(comment.getMessageId()).isLook)));
        assertEquals(comment.getOperationId(), opened(ClockDetailActivity.class).getStringExtra("SignId"));
        // read now: a second tap opens it straight away
        tap(row(active, 0));
        opened(ClockDetailActivity.class);
    }

    @Test
    public void aUserWithoutMessagesSeesEmptyTabs() {
        MessageListActivity screen = openMessages("1003", "13800000003");
        for (RecyclerView list : tabs(screen)) {
            BaseQuickAdapter<?, ?> adapter = loaded(list);
            assertTrue(adapter.getData().isEmpty());
            assertEquals(1, adapter.getItemCount());
        }
    }

    @Test
    public void anOpenedPushGoesThroughTheReceiverToTheScreenOfItsType() {
        AppRun.signIn("1001", "13800000001");
        Db db = StubServer.db();
        Db.Message comment = db.message("2");
        assertEquals("0", comment.isLook);

        // a comment on the user's clock-in: marked read, its clock-in opened
        JPushInterface.openNotification(AppRun.app(), "{\"Type\":\"打卡日记评论\",\"SignId\":\"1\",\"MessageId\":\"2\"}");
        Intent toMain = opened(MainActivity.class);
        assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("1", ((JPushMsg) toMain.getSerializableExtra("EXTRA")).SignId);
        AppRun.open(toMain);
        assertEquals("1", opened(ClockDetailActivity.class).getStringExtra("SignId"));
        assertTrue(AppRun.waitFor(() -> "1".equals(comment.isLook)));

        // a like on a post opens the post; a system message opens the message list
        JPushInterface.openNotification(AppRun.app(), "{\"Type\":\"帖子点赞\",\"PostId\":\"3\"}");
        AppRun.open(opened(MainActivity.class));
        assertEquals("3", opened(PostDetailActivity.class).getStringExtra("id"));
        JPushInterface.openNotification(AppRun.app(), "{\"Type\":\"系统消息\"}");
        AppRun.open(opened(MainActivity.class));
        opened(MessageListActivity.class);

        // a push type the app does not route only opens the main screen
        JPushInterface.openNotification(AppRun.app(), "{\"Type\":\"成长经验\",\"NewsId\":\"1\"}");
        AppRun.open(opened(MainActivity.class));
        assertNull(AppRun.nextStarted());
    }
}
