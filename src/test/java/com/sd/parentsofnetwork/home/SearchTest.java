package com.sd.parentsofnetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ZiXunAnswerData;
import com.sd.parentsofnetwork.bean.ZiXunDataBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.bean.home.SouSuoShiPinBean;
import com.sd.parentsofnetwork.bean.home.SouSuochengzhangBean;
import com.sd.parentsofnetwork.bean.home.ZaiXianLaoshiBean;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Job: search from the home tab - the server searches its own tables by the keyword sent. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    private SearchActivity search;
    private AbsListView list;
    private AbsListView hot;

    /** The search screen, opened from the home tab's search button, with its hot words loaded. */
    private void openSearch() {
        search = AppRun.open(opens(main("1001").findViewById(R.id.menu_left), "SearchActivity"));
        list = search.findViewById(R.id.sousuoliebiao);
        hot = search.findViewById(R.id.jiazhangguanzhu);
        assertTrue(AppRun.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0));
    }

    /** Types a keyword and taps the search button. */
    private void search(String keyword) {
        ((EditText) search.findViewById(R.id.shouyesousuo)).setText(keyword);
        assertEquals(keyword.isEmpty() ? "取消" : "搜索", text(search.findViewById(R.id.textamic)));
        tap(search.findViewById(R.id.textamic));
    }

    /** The first result once the list shows rows of the tab's kind, after a search or a tab tap. */
    private Object first(int tab, Class<?> rowType) {
        if (tab != 0) {
            tap(search.findViewById(tab));
        }
        assertTrue(AppRun.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getCount() > 0 && rowType.isInstance(list.getAdapter().getItem(0))));
        return list.getAdapter().getItem(0);
    }

    @Test
    public void searchesEachTableByTheKeywordAndOpensTheResults() {
        openSearch();
        // experts' answers (the first tab)
        search("拖拉");
        ZiXunDataBean question = (ZiXunDataBean) first(0, ZiXunDataBean.class);
        assertTrue(question.getZiXunInfo().contains("拖拉"));
        tapItem(list, 0);
        String answer = ((ZiXunAnswerData) question.getZiXunAnswerData().get(0)).getZiXunAnswerId();
        assertEquals(answer, opened("TiWenpinglun").getStringExtra("id"));

        // video teaching: opening one counts a view on the server
        SouSuoShiPinBean video = (SouSuoShiPinBean) first(R.id.tv_solve, SouSuoShiPinBean.class);
        Db.Theme theme = db.theme(video.getThemeId());
        assertEquals("作业拖拉怎么办", theme.name);
        int views = theme.kanCount;
        assertEquals(video.getVideoSrc(), opens(list, 0, "ShiPinBoFang").getStringExtra("VideoSrc"));
        assertTrue(AppRun.waitFor(() -> theme.kanCount == views + 1));

        // growth experience
        SouSuochengzhangBean experience = (SouSuochengzhangBean) first(R.id.tv_discuss, SouSuochengzhangBean.class);
        assertEquals("用计划表告别作业拖拉", experience.getTitle());
        assertEquals(experience.getExperienceid(), opens(list, 0, "GrowthExperienceDetailActivity").getStringExtra("Experienceid"));

        // today's knowledge and the experts, by another keyword
        search("专注力");
        // no experience holds it: the growth tab's reply shows "nothing found" before the tab is left
        assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.wushujuzhanshi).getVisibility() == View.VISIBLE));
        MainClass knowledge = (MainClass) first(R.id.tv_grow, MainClass.class);
        assertEquals("专注力从整理书桌开始", knowledge.getTiTle());
        assertEquals(knowledge.getNewsId(), opens(list, 0, "JinRiXinZhiXiangQing").getStringExtra("NewsId"));
        ZaiXianLaoshiBean teacher = (ZaiXianLaoshiBean) first(R.id.tv_five, ZaiXianLaoshiBean.class);
        assertEquals("李明华", teacher.getTeaCherName());
        ZhuanJiaXiangQing expert = AppRun.open(opens(list, 0, "ZhuanJiaXiangQing"));
        assertEquals(teacher.getTeaCherId(), expert.getIntent().getStringExtra("TeaCherId"));
        assertTrue(AppRun.waitFor(() -> "李明华".equals(text(expert.findViewById(R.id.tv_name)))));
    }

    @Test
    public void moreHotWordsAHotWordSearchesANoHitShowsNothingFoundAndAnEmptyBoxCloses() {
        openSearch();
        // "换一批" adds the next page of hot words
        tap(search.findViewById(R.id.huanyipi));
        assertTrue(AppRun.waitFor(() -> hot.getAdapter().getCount() == 2 * db.settings.hotWordPageSize));
        // a search from the box then starts from the first page of results
        search("拖拉");
        assertTrue(((ZiXunDataBean) first(0, ZiXunDataBean.class)).getZiXunInfo().contains("拖拉"));

        // on a tab (its results start from the first page) a hot word goes into the box and is searched
        tap(search.findViewById(R.id.tv_dynamic));
        String word = ((DictionaryBean) hot.getAdapter().getItem(1)).getValue();
        tapItem(hot, 1);
        assertEquals(word, ((EditText) search.findViewById(R.id.shouyesousuo)).getText().toString());
        assertTrue(((ZiXunDataBean) first(0, ZiXunDataBean.class)).getZiXunInfo().contains(word));

        // nothing matches: the "nothing found" panel instead of the list (the answers to the searches
        // before have come, so none of them shows its list after it)
        AppRun.settle();
        search("没有这个词");
        assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.wushujuzhanshi).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getVisibility());

        // an empty box turns the button into "取消", which closes the screen
        search("");
        assertTrue(search.isFinishing());
    }
}
