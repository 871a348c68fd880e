/*
 * Checks user home pages and the friends list against the stub server. loaded waits until a home
 * page shows the expected nickname, so counts and lists are read only after the page's data has
 * arrived. page reaches a ViewPager page's list through the fragment its FragmentPagerAdapter
 * gives for that position, and lays the list out with rows. Following and unfollowing are checked
 * twice, on the button label and in the store's follow records. Taps that would open another
 * screen are checked through the started intent alone.
 */
package com.sd.parentsofnetwork.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.ui.circle.FriendListActivity;
import com.sd.parentsofnetwork.ui.circle.PostFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Job: a user's home page, following and unfollowing, the friends list. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends CircleJob {

    private static FriendHomeActivity loaded(FriendHomeActivity home, String nick) {
        // Returns the same screen so the call can wrap the follow or open that produced it.
        AppRun.waitFor(() -> nick.equals(text(home, R.id.tv_nick)));
        return home;
    }

    /** The list on a page of a screen's pager. */
    private static RecyclerView page(android.app.Activity screen, int position, int rows) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The page's list is looked up in the view of the fragment the adapter returns for that
        // position.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return rows(page.findViewById(R.id.rv), rows);
    }

    @Test
    public void anAuthorsHomePageFollowAndUnfollowThenTheFriendsList() {
        AppRun.signIn("1002", "13800000002");
        RecyclerView posts = rows(openCircles().findViewById(R.id.rv), db.posts.size() + 1);
        // the newest post is 1004's: its avatar opens 1004's home page
        tap(row(posts, 1).findViewById(R.id.civ));
        FriendHomeActivity home = loaded((FriendHomeActivity) AppRun.follow(), "星星妈妈");
        // Following counts the follow records with uid 1004 and kind user; the follower count
        // comes from the store, and the label joins the two.
        int following = Db.filter(db.follows, f -> f.uid.equals("1004") && "user".equals(f.kind)).size();
        assertEquals("关注 " + following + " 人 | 粉丝 " + db.followerCount("user", "1004") + " 人", text(home, R.id.tv_content));
        RecyclerView homePosts = rows(fragment(home, PostFragment.class).getView().findViewById(R.id.rv), 2);
        // All of 1004's posts are listed, with post 5 expected in row 0.
        assertEquals(Db.filter(db.posts, p -> p.uid.equals("1004")).size(), adapter(homePosts).getData().size());
        assertEquals(db.post("5").title, text(row(homePosts, 0), R.id.tv_title));
        // Only 1004's clock-ins with isOpen "1" count, and the first pager page must list exactly
        // that many.
        long clockIns = db.clockIns.stream().filter(c -> c.uid.equals("1004") && "1".equals(c.isOpen)).count();
        assertEquals(clockIns, adapter(page(home, 0, 1)).getData().size());

        assertEquals("关注", text(home, R.id.btn_commit));
        tap(home.findViewById(R.id.btn_commit));
        // The label changes between 关注 and 已关注 only after the server answers, so each tap is
        // followed by a wait.
        assertTrue(AppRun.waitFor(() -> "已关注".equals(text(home, R.id.btn_commit))));
        assertTrue(db.follows("1002", "user", "1004"));
        tap(home.findViewById(R.id.btn_commit));
        assertTrue(AppRun.waitFor(() -> "关注".equals(text(home, R.id.btn_commit))));
        assertFalse(db.follows("1002", "user", "1004"));

        // 关注 | 粉丝 opens the friends list: nobody follows 1002, 1002 follows 1001
        tap(home.findViewById(R.id.tv_content));
        FriendListActivity friends = (FriendListActivity) AppRun.follow();
        // Page 1 lists the users 1002 follows and page 0 the users following 1002.
        RecyclerView mine = page(friends, 1, 1);
        assertEquals(1, adapter(mine).getData().size());
        View friend = row(mine, 0);
        assertEquals("小雨妈妈", text(friend, R.id.tv_name));
        assertEquals("已关注", text(friend, R.id.tv_follow));
        assertTrue(adapter(page(friends, 0, 0)).getData().isEmpty());
        tap(friend.findViewById(R.id.tv_follow));
        // Unfollowing from the list turns the label to "+ 关注" and removes the record from the
        // store.
        assertTrue(AppRun.waitFor(() -> "+ 关注".equals(text(friend, R.id.tv_follow))));
        assertFalse(db.follows("1002", "user", "1001"));
        tap(friend);
        Intent next = AppRun.nextStarted();
        assertEquals(FriendHomeActivity.class.getName(), next.getComponent().getClassName());
        // The friend's home page is started with the user id in the "id" extra.
        assertEquals("1001", next.getStringExtra("id"));
    }

    @Test
    public void myOwnHomePageOffersEditingNotFollowing() {
        AppRun.signIn("1001", "13800000001");
        MainActivity main = mainOnTab(2);
        tap(fragment(main, MineFragment.class).getView().findViewById(R.id.civ_head));
        FriendHomeActivity home = loaded((FriendHomeActivity) AppRun.follow(), "小雨妈妈");
        // On one's own home page the follow button is hidden.
        assertEquals(View.GONE, shown(home, R.id.btn_commit));
        // 1001 and 1004 follow each other
        RecyclerView friends = page(openFriends(home), 1, 1);
        // A follow that goes both ways shows 互相关注 instead of 已关注.
        assertEquals("互相关注", text(row(friends, 0), R.id.tv_follow));
        tap(home.findViewById(R.id.fl_menu));
        Intent edit = AppRun.nextStarted();
        assertEquals(UserActivity.class.getName(), edit.getComponent().getClassName());
        // The menu opens the user editing screen with the uid in the "Uid" extra.
        assertEquals("1001", edit.getStringExtra("Uid"));
    }

    private static FriendListActivity openFriends(FriendHomeActivity home) {
        tap(home.findViewById(R.id.tv_content));
        return (FriendListActivity) AppRun.follow();
    }

    @Test
    public void aSignedOutUserIsSentToSignInToFollow() {
        // Opened directly, with no user signed in.
        FriendHomeActivity home = loaded(AppRun.open(FriendHomeActivity.newIntent(AppRun.app(), "1004", "1")), "星星妈妈");
        tap(home.findViewById(R.id.btn_commit));
        assertEquals(LoginNewActivity.class.getName(), started());
        // No follow record has uid 0, so the tap stored nothing.
        assertEquals(0, Db.filter(db.follows, f -> f.uid.equals("0")).size());
    }
}
