package com.sd.parentsofnetwork.home;

import static com.sd.parentsofnetwork.home.Screens.opened;
import static com.sd.parentsofnetwork.home.Screens.tap;
import static com.sd.parentsofnetwork.home.Screens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ZiXunAnswerData;
import com.sd.parentsofnetwork.bean.ZiXunDataBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.bean.home.SouSuoShiPinBean;
import com.sd.parentsofnetwork.bean.home.SouSuochengzhangBean;
import com.sd.parentsofnetwork.bean.home.ZaiXianLaoshiBean;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ShiPinBoFang;
import com.sd.parentsofnetwork.ui.activity.sub.TiWenpinglun;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: search from the home tab - the server searches its own tables by the keyword sent. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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

    /** The search screen, opened from the home tab's search button. */
    private static SearchActivity openSearch() {
        MainActivity main = Screens.main("1001", "13800000001");
        tap(main.findViewById(R.id.menu_left));
        SearchActivity search = AppRun.open(opened(SearchActivity.class));
        AbsListView hot = search.findViewById(R.id.jiazhangguanzhu);
        assertTrue(AppRun.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0));
        return search;
    }

    /** Types a keyword and taps the search button. */
    private static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.shouyesousuo)).setText(keyword);
        assertEquals("搜索", ((TextView) search.findViewById(R.id.textamic)).getText().toString());
        tap(search.findViewById(R.id.textamic));
    }

    /** The result list once it shows the first item of a new search. */
    private static ListAdapter results(SearchActivity search, Class<?> rowType) {
        ListView list = search.findViewById(R.id.sousuoliebiao);
        assertTrue(AppRun.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getCount() > 0 && rowType.isInstance(list.getAdapter().getItem(0))));
        return list.getAdapter();
    }

    @Test
    public void searchesEachTableByTheKeywordAndOpensTheResults() {
        SearchActivity search = openSearch();
        Db db = StubServer.db();
        ListView list = search.findViewById(R.id.sousuoliebiao);

        // the hot words are the server's first page of them
        AbsListView hot = search.findViewById(R.id.jiazhangguanzhu);
        assertEquals(db.settings.hotWordPageSize, hot.getAdapter().getCount());
        assertEquals("专注力", ((DictionaryBean) hot.getAdapter().getItem(0)).getValue());

        // experts' answers (the first tab)
        search(search, "拖拉");
        ListAdapter answers = results(search, ZiXunDataBean.class);
        assertEquals(1, answers.getCount());
        ZiXunDataBean question = (ZiXunDataBean) answers.getItem(0);
        assertTrue(question.getZiXunInfo().contains("拖拉"));
        tapItem(list, 0);
        String answerId = ((ZiXunAnswerData) question.getZiXunAnswerData().get(0)).getZiXunAnswerId();
        assertEquals(answerId, opened(TiWenpinglun.class).getStringExtra("id"));

        // video teaching: opening one counts a view on the server
        tap(search.findViewById(R.id.tv_solve));
        ListAdapter videos = results(search, SouSuoShiPinBean.class);
        assertEquals(1, videos.getCount());
        SouSuoShiPinBean video = (SouSuoShiPinBean) videos.getItem(0);
        Db.Theme theme = db.theme(video.getThemeId());
        assertEquals("作业拖拉怎么办", theme.name);
        int views = theme.kanCount;
        tapItem(list, 0);
        assertEquals(video.getVideoSrc(), opened(ShiPinBoFang.class).getStringExtra("VideoSrc"));
        assertTrue(AppRun.waitFor(() -> theme.kanCount == views + 1));

        // growth experience
        tap(search.findViewById(R.id.tv_discuss));
        SouSuochengzhangBean experience = (SouSuochengzhangBean) results(search, SouSuochengzhangBean.class).getItem(0);
        assertEquals("用计划表告别作业拖拉", experience.getTitle());
        tapItem(list, 0);
        assertEquals(experience.getExperienceid(), opened(GrowthExperienceDetailActivity.class).getStringExtra("Experienceid"));

        // today's knowledge and the experts, by another keyword
        search(search, "专注力");
        tap(search.findViewById(R.id.tv_grow));
        MainClass knowledge = (MainClass) results(search, MainClass.class).getItem(0);
        assertEquals("专注力从整理书桌开始", knowledge.getTiTle());
        tapItem(list, 0);
        assertEquals(knowledge.getNewsId(), opened(JinRiXinZhiXiangQing.class).getStringExtra("NewsId"));
        tap(search.findViewById(R.id.tv_five));
        ZaiXianLaoshiBean teacher = (ZaiXianLaoshiBean) results(search, ZaiXianLaoshiBean.class).getItem(0);
        assertEquals("李明华", teacher.getTeaCherName());
        tapItem(list, 0);
        assertEquals(teacher.getTeaCherId(), opened(ZhuanJiaXiangQing.class).getStringExtra("TeaCherId"));

        // both keywords are kept as history, the newest first
        String history = search.getSharedPreferences(SearchActivity.SCSEARCH_HISTORY, Context.MODE_PRIVATE)
                .getString(SearchActivity.SCSEARCH_HISTORY, "");
        assertEquals("专注力,拖拉,", history);
    }

    @Test
    public void aHotWordSearchesANoHitShowsNothingFoundAndAnEmptyBoxCloses() {
        SearchActivity search = openSearch();
        AbsListView hot = search.findViewById(R.id.jiazhangguanzhu);
        // "换一批" adds the next page of hot words
        tap(search.findViewById(R.id.huanyipi));
        int pageSize = StubServer.db().settings.hotWordPageSize;
        assertTrue(AppRun.waitFor(() -> hot.getAdapter().getCount() == 2 * pageSize));

        // on the first tab (a tab starts its results from the first page), a hot word goes into the
        // box and is searched: experts' answers about writing homework
        tap(search.findViewById(R.id.tv_dynamic));
        String word = ((DictionaryBean) hot.getAdapter().getItem(1)).getValue();
        tapItem(hot, 1);
        assertEquals(word, ((EditText) search.findViewById(R.id.shouyesousuo)).getText().toString());
        ZiXunDataBean question = (ZiXunDataBean) results(search, ZiXunDataBean.class).getItem(0);
        assertTrue(question.getZiXunInfo().contains(word));

        // nothing matches: the "nothing found" panel instead of the list
        search(search, "没有这个词");
        assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.wushujuzhanshi).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, search.findViewById(R.id.sousuoliebiao).getVisibility());

        // an empty box turns the button into "取消", which closes the screen
        ((EditText) search.findViewById(R.id.shouyesousuo)).setText("");
        assertEquals("取消", ((TextView) search.findViewById(R.id.textamic)).getText().toString());
        tap(search.findViewById(R.id.textamic));
        assertTrue(search.isFinishing());
    }
}
