/*
 * Checks the 我的关注 screen, reached from the 我的 tab's entry. Page 0 of its pager lists the followed
 * experts and page 1 the followed users, both taken from the stub server's seed data for user
 * 1001. Where an expert row leads depends on enrolment. Without a paid enrolment it starts
 * NewPopActivtiy. Once paid has enrolled the user and MainApplication.isBaoMing is true, it starts
 * the expert's detail screen with the teacher id.
 */
package com.sd.parentsofnetwork.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.fragment.sub.MineFragment;
import com.sd.parentsofnetwork.ui.mine.MyAttentionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job: my follows (我的关注) - the experts and the users the signed-in user follows. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionTest extends CircleJob {

    /** 我的 tab → 我的关注. */
    private static MyAttentionActivity openMyFollows(MainActivity main) {
        // The 我的 tab must already be showing, as mainOnTab(2) arranges, or the MineFragment lookup
        // fails.
        tap(fragment(main, MineFragment.class).getView().findViewById(R.id.tv_gz));
        return (MyAttentionActivity) AppRun.follow();
    }

    private static View page(MyAttentionActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Returns the page fragment's view; callers then look up that page's own list id.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void myFollowsListTheExpertsAndTheUsersIFollow() {
        AppRun.signIn("1001", "13800000001");
        MyAttentionActivity follows = openMyFollows(mainOnTab(2));
        RecyclerView experts = rows(page(follows, 0).findViewById(R.id.mylv_course), 2);
        assertEquals(2, adapter(experts).getData().size());
        // Experts are expected in the order teacher 1, then teacher 3.
        assertEquals(db.teacher("1").name, text(row(experts, 0), R.id.main_findexpert_tv_name));
        assertEquals(db.teacher("3").name, text(row(experts, 1), R.id.main_findexpert_tv_name));
        RecyclerView users = rows(page(follows, 1).findViewById(R.id.rv), 1);
        assertEquals("星星妈妈", text(row(users, 0), R.id.tv_name));

        // an expert's page is for students: 1001 has not enrolled
        tap(row(experts, 0));
        Intent next = AppRun.nextStarted();
        assertEquals(NewPopActivtiy.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEnrolledUserOpensAFollowedExpert() {
        AppRun.signIn("1001", "13800000001");
        paid("1001", "3", "3");
        MainActivity main = mainOnTab(2);
        // Waiting on isBaoMing makes sure the app has taken in the enrolment before the expert row
        // is tapped.
        assertTrue(AppRun.waitFor(MainApplication::isBaoMing));
        RecyclerView experts = rows(page(openMyFollows(main), 0).findViewById(R.id.mylv_course), 2);
        tap(row(experts, 1));
        Intent next = AppRun.nextStarted();
        assertEquals(ZhuanJiaXiangQing.class.getName(), next.getComponent().getClassName());
        // Row 1 is teacher 3, whose id goes in the "TeaCherId" extra.
        assertEquals("3", next.getStringExtra("TeaCherId"));
    }
}
