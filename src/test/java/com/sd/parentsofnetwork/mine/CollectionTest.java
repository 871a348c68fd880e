/*
 * Drives the 我的收藏 screen on Robolectric against a server restarted for each test, with the
 * signed-in uid reset to "0" before and after each one. A test walks from the launcher to the main
 * screen's 我的 tab, taps 我的收藏, opens the intent that tap started, then selects tabs and compares
 * each list's data rows with the ids the server's Db records as collected by the user. The only
 * shared state is the server field, which one test replaces while it runs.
 */
package com.sd.parentsofnetwork.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.circle.PostDetailActivity;
import com.sd.parentsofnetwork.ui.circle.PostFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.GrowthExperienceFragment;
import com.sd.parentsofnetwork.ui.mine.KnowledgeFragment;
import com.sd.parentsofnetwork.ui.mine.MyCollectionActivity;
import com.sd.parentsofnetwork.ui.mine.StudyFragment;
import com.sd.parentsofnetwork.ui.news.NewsDetailActivity;
import com.sd.parentsofnetwork.ui.news.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Job: my collections (我的收藏) - the five tabs list what the user collected; removing one removes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * Not final: the retry test stops this server and assigns a new one from inside an adapter
     * observer, and tearDown stops whichever instance the field holds at the end.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        // Starts every test signed out, so a sign-in from an earlier test cannot carry over; tests
        // that need a user call signIn after this.
        MainApplication.setUiD(AppRun.app(), "0");
    }

    @After
    public void tearDown() {
        AppRun.closeScreens();
        // Clears the uid this test signed in with, so the next test does not start signed in.
        MainApplication.setUiD(AppRun.app(), "0");
        server.stop();
    }

    /** From the launcher to the main screen's 我的 tab. */
    private static MainActivity mineTab() {
        // Walks the start screens: up to six rounds, each letting 5 seconds pass and taking the
        // screen started next; a null screen fails the assertion, and a screen other than
        // MainActivity after six rounds fails the cast below.
        Activity screen = AppRun.launch();
        for (int i = 0; i < 6 && !(screen instanceof MainActivity); i++) {
            assertNotNull("the app stopped before the main screen", screen);
            AppRun.pass(5_000);
            screen = AppRun.follow();
        }
        MainActivity main = (MainActivity) screen;
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2).performClick();
        // Tab index 2 is 我的; the wait gives its fragment time to put tv_sc on screen before a
        // caller taps it.
        AppRun.waitFor(() -> main.findViewById(R.id.tv_sc) != null);
        return main;
    }

    /** Taps 我的收藏 on the 我的 tab; the screen it starts. */
    private static Intent tapCollections(MainActivity main) {
        main.findViewById(R.id.tv_sc).performClick();
        // Runs the work the click posted, so nextStarted has the screen it started:
        // MyCollectionActivity when signed in, LoginNewActivity when signed out.
        AppRun.pass(0);
        return AppRun.nextStarted();
    }

    private static Activity openCollections() {
        return AppRun.open(tapCollections(mineTab()));
    }

    /** The list of the collection tab showing fragment cls (selecting the tab first). */
    private static RecyclerView tab(MyCollectionActivity screen, int index, Class<? extends Fragment> cls) {
        tabs(screen).getTabAt(index).select();
        // The tab's fragment and its view may appear only after the selection is processed, so
        // both are awaited before the list is looked up.
        AppRun.waitFor(() -> find(screen, cls) != null && find(screen, cls).getView() != null);
        Fragment f = find(screen, cls);
        RecyclerView rv = f.getView().findViewById(cls == PostFragment.class ? R.id.rv : R.id.mylv_course);
        // Also accepts an adapter whose only item is not a data row, as an empty tab shows one
        // item with no rows; the wait's result is not asserted, so the list is returned either
        // way.
        AppRun.waitFor(() -> rows(rv) > 0 || rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static TabLayout tabs(Activity screen) {
        return screen.findViewById(R.id.tab_layout);
    }

    private static Fragment find(MyCollectionActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        // Null while no fragment of that class is attached yet.
        return null;
    }

    private static int rows(RecyclerView rv) {
        // Counts data rows only, unlike getItemCount, which also counts a shown no-data item.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void listsWhatTheUserCollectedAndRemovesAPost() {
        AppRun.signIn("1001", "13800000001");
        Activity screen = openCollections();
        assertTrue(screen instanceof MyCollectionActivity);
        MyCollectionActivity collections = (MyCollectionActivity) screen;
        Db db = StubServer.db();
        assertEquals(db.collectedIds("news", "1001").size(), rows(tab(collections, 1, NewsFragment.class)));
        assertEquals(db.collectedIds("exp", "1001").size(), rows(tab(collections, 2, GrowthExperienceFragment.class)));
        assertEquals("学员心得", tabs(collections).getTabAt(3).getText());
        assertEquals(db.collectedIds("xinde", "1001").size(), rows(tab(collections, 3, StudyFragment.class)));
        assertEquals("今日新知", tabs(collections).getTabAt(4).getText());
        assertEquals(db.collectedIds("know", "1001").size(), rows(tab(collections, 4, KnowledgeFragment.class)));

        // 帖子: open the first collected post and take back the collection with its star
        RecyclerView posts = tab(collections, 0, PostFragment.class);
        int before = db.collectedIds("post", "1001").size();
        assertEquals(before, rows(posts));
        PostBean first = (PostBean) ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().get(0);
        // Gives the list a 1080x1920 layout so it binds view holders; without a layout
        // findViewHolderForAdapterPosition(0) would return null.
        posts.measure(0, 0);
        posts.layout(0, 0, 1080, 1920);
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        // Built rather than opened so the test can drive its lifecycle; once it is destroyed the
        // posts list is expected to show one row fewer.
        ActivityController<PostDetailActivity> detail = AppRun.build(PostDetailActivity.class, next);
        TextView title = detail.get().findViewById(R.id.tv_post_title);
        assertTrue(AppRun.waitFor(() -> first.getPostTitle().equals(title.getText().toString())));
        detail.get().findViewById(R.id.iv_collect).performClick();
        assertTrue(AppRun.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server must drop the post id as soon as the toast confirms the removal.
        assertTrue(!db.collectedIds("post", "1001").contains(first.getPostId()));
        detail.get().onBackPressed();
        detail.pause().stop().destroy();
        assertTrue(AppRun.waitFor(() -> rows(posts) == before - 1));
    }

    @Test
    public void aNewsPageThatFailedToLoadIsAskedForAgain() {
        AppRun.signIn("1001", "13800000001");
        // One item per page, so the user's two collected news items take two pages; two rows mean
        // both pages arrived.
        StubServer.settings().pageSize = 1;
        MyCollectionActivity collections = (MyCollectionActivity) openCollections();
        RecyclerView news = tab(collections, 1, NewsFragment.class);
        assertTrue(AppRun.waitFor(() -> rows(news) == 2));
        // pulled down again: the first page comes, then the network goes and the second page fails;
        // back online, the end of the list asks for the second page again
        int[] changes = {0};
        news.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // First change (the first page after the pull): the server stops, so the second
                // page's request fails. Second change: a new server starts and gets the same page
                // size; later changes do nothing. Passing needs the second page asked for again.
                if (++changes[0] == 1) {
                    server.stop();
                } else if (changes[0] == 2) {
                    server = AppRun.startServer();
                    StubServer.settings().pageSize = 1;
                }
            }
        });
        ((SmartRefreshLayout) find(collections, NewsFragment.class).getView().findViewById(R.id.refresh)).pullDownToRefresh();
        assertTrue(AppRun.waitFor(() -> changes[0] >= 2 && rows(news) == 2));
    }

    @Test
    public void signedOutUsersSignInFirstAndANewsItemCollectedInTheAppIsListed() {
        MainActivity main = mineTab();
        // Still signed out from setUp, so 我的收藏 starts the login screen instead of the collections.
        assertEquals(LoginNewActivity.class.getName(), tapCollections(main).getComponent().getClassName());

        // 乐乐爸爸 (nothing collected) collects a news item with its star on the news page
        AppRun.signIn("1002", "13800000002");
        Db db = StubServer.db();
        Db.News item = db.newsItem("1");
        NewsDetailActivity news = AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), item.newsId));
        TextView title = news.findViewById(R.id.tv_news_title);
        assertTrue(AppRun.waitFor(() -> item.title.equals(title.getText().toString())));
        news.findViewById(R.id.iv_collect).performClick();
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(db.collected("news", item.newsId, "1002"));

        // The same main screen as before sign-in; with uid 1002 set, the tap now starts the
        // collections screen.
        MyCollectionActivity collections = AppRun.open(tapCollections(main));
        RecyclerView newsList = tab(collections, 1, NewsFragment.class);
        assertEquals(1, rows(newsList));
        assertEquals(item.newsId, ((NewsBean) ((BaseQuickAdapter<?, ?>) newsList.getAdapter()).getData().get(0)).getNewsId());
        // taken back with the star and the list pulled down: the row goes and the no-data view shows
        news.findViewById(R.id.iv_collect).performClick();
        assertTrue(AppRun.waitFor(() -> !db.collected("news", item.newsId, "1002")));
        ((SmartRefreshLayout) find(collections, NewsFragment.class).getView().findViewById(R.id.refresh)).pullDownToRefresh();
        // After the refresh no data rows remain, and the adapter's single item is the no-data
        // view.
        assertTrue(AppRun.waitFor(() -> rows(newsList) == 0 && newsList.getAdapter().getItemCount() == 1));
        // the other tabs show the no-data view
        RecyclerView posts = tab(collections, 0, PostFragment.class);
        assertEquals(0, rows(posts));
        // Nothing collected in 帖子 either: no rows, one no-data item.
        assertEquals(1, posts.getAdapter().getItemCount());
    }
}
