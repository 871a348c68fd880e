package com.sd.parentsofnetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JPushMsg;
import com.sd.parentsofnetwork.bean.MessageBean;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.home.MessageFragment;
import com.sd.parentsofnetwork.ui.home.MessageListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Db;

/** Job: messages (system / interaction tabs) and push notifications opened through the JPush stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {

    /** The lists of the system and the interaction tab, once both have loaded. */
    private static List<RecyclerView> tabs(MessageListActivity screen) {
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                RecyclerView list = f.getView().findViewById(R.id.rv);
                assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
                lists.add(list);
            }
        }
        assertEquals(2, lists.size());
        return lists;
    }

    @Test
    public void readsASystemAndAnInteractionMessageWhichTheServerMarksRead() {
        MainActivity main = main("1001");
        // an unread interaction message lights the home tab's message dot (FirstMessage)
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.tv_msg_new).getVisibility() == View.VISIBLE));
        Intent messages = opens(main.findViewById(R.id.menu_right), "MessageListActivity");
        List<RecyclerView> tabs = tabs(AppRun.open(messages));

        // system: a web message
        assertEquals(1, data(tabs.get(0)).size());
        Db.Message welcome = db.message(((MessageBean) data(tabs.get(0)).get(0)).getMessageId());
        assertEquals("1", welcome.type);
        View row = row(tabs.get(0), 0);
        assertEquals(welcome.message, text(row.findViewById(R.id.tv_msg)));
        assertEquals(db.url(welcome.messageUrl), opens(row, "WebViewNewActivity").getStringExtra("url"));
        assertEquals("1", welcome.isLook);

        // interaction: a comment on the user's clock-in opens the clock-in; read, it opens straight away
        MessageBean comment = (MessageBean) data(tabs.get(1)).get(0);
        assertEquals("5", comment.getMType());
        assertEquals(comment.getOperationId(), opens(row(tabs.get(1), 0), "ClockDetailActivity").getStringExtra("SignId"));
        assertEquals("1", db.message(comment.getMessageId()).isLook);
        opens(row(tabs.get(1), 0), "ClockDetailActivity");

        // the screen recreated (turned, or brought back after its process ended): the second tab still lists interactions
        ActivityController<MessageListActivity> turned = AppRun.build(MessageListActivity.class, messages);
        turned.recreate();
        assertEquals("5", ((MessageBean) data(tabs(turned.get()).get(1)).get(0)).getMType());
    }

    @Test
    public void anOpenedPushGoesThroughTheReceiverToTheScreenOfItsType() {
        AppRun.signIn("1001", "13800000001");
        Db.Message comment = db.message("2");
        assertEquals("0", comment.isLook);

        // a comment on the user's clock-in: marked read, its clock-in opened
        JPushInterface.openNotification(AppRun.app(), "{\"Type\":\"打卡日记评论\",\"SignId\":\"1\",\"MessageId\":\"2\"}");
        Intent toMain = opened("MainActivity");
        assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("1", ((JPushMsg) toMain.getSerializableExtra("EXTRA")).SignId);
        AppRun.open(toMain);
        assertEquals("1", opened("ClockDetailActivity").getStringExtra("SignId"));
        assertTrue(AppRun.waitFor(() -> "1".equals(comment.isLook)));

        // a like on a post opens the post; a system message the message list
        JPushInterface.openNotification(AppRun.app(), "{\"Type\":\"帖子点赞\",\"PostId\":\"3\"}");
        AppRun.open(opened("MainActivity"));
        assertEquals("3", opened("PostDetailActivity").getStringExtra("id"));
        JPushInterface.openNotification(AppRun.app(), "{\"Type\":\"系统消息\"}");
        AppRun.open(opened("MainActivity"));
        opened("MessageListActivity");
    }
}
