package com.sd.parentsofnetwork.expert;

import static com.sd.parentsofnetwork.expert.ExpertRun.click;
import static com.sd.parentsofnetwork.expert.ExpertRun.clickItem;
import static com.sd.parentsofnetwork.expert.ExpertRun.follow;
import static com.sd.parentsofnetwork.expert.ExpertRun.home;
import static com.sd.parentsofnetwork.expert.ExpertRun.started;
import static com.sd.parentsofnetwork.expert.ExpertRun.text;
import static com.sd.parentsofnetwork.expert.ExpertRun.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ZiXunDataBean;
import com.sd.parentsofnetwork.bean.school.MyConsultingBean;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.TiWenpinglun;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.ConsultActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJiaActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJia_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.school.MyConsultingActivity;
import com.sd.parentsofnetwork.ui.course.CompanyPayActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: expert consult (专家在线) - experts by field, an expert's page, follow, ask, answers, my consultations. */
@RunWith(RobolectricTestRunner.class)
public class ExpertConsultTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void ask(ZhuanJiaXiangQing page, String question) {
        ((EditText) page.findViewById(R.id.et_tiwen)).setText(question);
        click(page.findViewById(R.id.btn_tiwen));
    }

    @Test
    public void findAnExpertFollowAndAskThenTheQuestionIsInMyConsultations() {
        Db db = StubServer.db();
        ExpertRun.enrol("1002");
        MainActivity main = home("1002", "13800000002");
        ExpertRun.expertsEntry(main);
        ZhuanJiaActivity list = follow(ZhuanJiaActivity.class);
        RecyclerView rv = ExpertRun.experts(list);
        ViewPager pager = list.findViewById(R.id.view_pager);
        long fields = db.dict.stream().filter(d -> "field".equals(d.type)).count();
        assertEquals(1 + fields, pager.getAdapter().getCount());
        assertEquals("推荐专家", pager.getAdapter().getPageTitle(0));
        assertEquals(db.teachers.size(), rv.getAdapter().getItemCount());

        // the most answering expert comes first: 李明华
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        ZhuanJiaXiangQing page = follow(ZhuanJiaXiangQing.class);
        Db.Teacher expert = db.teacher("1");
        assertTrue(AppRun.waitFor(() -> expert.name.equals(text(page, R.id.tv_name))));
        assertEquals("向" + expert.name + "提问", text(page, R.id.txt_title_name));
        assertEquals("学习习惯", text(page, R.id.shanchanglingyu));
        assertEquals("专注力", text(page, R.id.shanchanglingyu2));
        ListView answers = page.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() == 2));

        // follow, then unfollow
        assertEquals("+ 关注", text(page, R.id.tv_shifouguanzhu));
        click(page.findViewById(R.id.tv_shifouguanzhu));
        assertTrue(toasted("关注成功"));
        assertTrue(db.follows("1002", "teacher", "1"));
        click(page.findViewById(R.id.tv_shifouguanzhu));
        assertEquals("+ 关注", text(page, R.id.tv_shifouguanzhu));
        assertTrue(AppRun.waitFor(() -> !db.follows("1002", "teacher", "1")));

        // a question is between 10 and 100 characters
        int asked = db.consults.size();
        click(page.findViewById(R.id.btn_tiwen));
        assertTrue(toasted("请输入提问内容"));
        ask(page, "孩子不爱读书");
        assertTrue(toasted("最少输入10个字"));
        assertEquals(asked, db.consults.size());
        String question = "孩子每天只愿意看动画片，不愿意读书，怎么引导？";
        ask(page, question);
        assertTrue(toasted("提交成功，等待专家解答"));
        Db.Consult stored = db.consults.get(db.consults.size() - 1);
        assertEquals("1002", stored.uid);
        assertEquals("1", stored.teacherId);
        assertEquals(question, stored.info);

        MyConsultingActivity mine = follow(MyConsultingActivity.class);
        ListView rows = mine.findViewById(R.id.lv_consultation);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        MyConsultingBean first = (MyConsultingBean) rows.getAdapter().getItem(0);
        assertEquals(question, first.getZiXunInfo());
        // not answered yet
        clickItem(rows, 0);
        assertTrue(toasted("暂未解答"));
    }

    @Test
    public void listenLikeAndCommentAnAnswer() {
        Db db = StubServer.db();
        ExpertRun.enrol("1002");
        ZhuanJiaXiangQing page = ExpertRun.expertPage(home("1002", "13800000002"), 0);
        ListView answers = page.findViewById(R.id.list);
        // newest first: the text answer to question 3, then the voice answer to question 1
        ZiXunDataBean voice = (ZiXunDataBean) answers.getAdapter().getItem(1);
        assertEquals(db.consult("1").info, voice.getZiXunInfo());
        Db.Answer answer = db.answer(voice.getZiXunAnswerData().get(0).getZiXunAnswerId());
        View row = answers.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tingyuyin).getVisibility());
        int listened = answer.tingCount;
        click(row.findViewById(R.id.tingyuyin));
        assertTrue(AppRun.waitFor(() -> answer.tingCount == listened + 1));
        click(row.findViewById(R.id.ib_prise));
        assertTrue(toasted("点赞成功"));
        assertTrue(db.liked("answer", answer.answerId, "1002"));

        // the answer's page: take the like back, comment
        clickItem(answers, 1);
        TiWenpinglun detail = follow(TiWenpinglun.class);
        assertTrue(AppRun.waitFor(() -> db.consult("1").info.equals(text(detail, R.id.zixuninfo))));
        assertEquals(String.valueOf(db.likeCount("answer", answer.answerId)), text(detail, R.id.tv_patch));
        click(detail.findViewById(R.id.ib_prise));
        assertTrue(toasted("取消成功"));
        assertFalse(db.liked("answer", answer.answerId, "1002"));
        EditText input = detail.findViewById(R.id.et_input);
        input.requestFocus();
        input.setText("谢谢老师，我们试试分段写作业");
        click(detail.findViewById(R.id.btn_send));
        assertTrue(toasted("评论成功"));
        Db.Comment comment = db.commentsOf("answer", answer.answerId).get(0);
        assertEquals("1002", comment.uid);
        assertEquals("谢谢老师，我们试试分段写作业", comment.info);
        ListView comments = detail.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null
                && comments.getAdapter().getCount() == db.commentsOf("answer", answer.answerId).size()));
    }

    @Test
    public void myConsultationsOpenAnAnswerAndTakeAQuickQuestion() {
        Db db = StubServer.db();
        MainActivity main = home("1001", "13800000001");
        ExpertRun.tab(main, 2);
        click(main.findViewById(R.id.tv_hzda));
        MyConsultingActivity mine = follow(MyConsultingActivity.class);
        ListView rows = mine.findViewById(R.id.lv_consultation);
        long own = db.consults.stream().filter(c -> "1001".equals(c.uid)).count();
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == own));

        // the answered question opens its answer
        int answered = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("1".equals(((MyConsultingBean) rows.getAdapter().getItem(i)).getZiXunId())) {
                answered = i;
            }
        }
        clickItem(rows, answered);
        TiWenpinglun detail = follow(TiWenpinglun.class);
        assertTrue(AppRun.waitFor(() -> db.consult("1").info.equals(text(detail, R.id.zixuninfo))));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.animation_lin).getVisibility());

        // quick question to any expert; an empty one is refused
        click(mine.findViewById(R.id.floatButton));
        ConsultActivity quick = follow(ConsultActivity.class);
        int asked = db.consults.size();
        click(quick.findViewById(R.id.tv_committ));
        assertTrue(toasted("请输入提问内容"));
        ((EditText) quick.findViewById(R.id.et_content)).setText("孩子写字很慢，有什么好办法？");
        click(quick.findViewById(R.id.tv_committ));
        assertTrue(toasted("提交成功"));
        assertEquals(asked + 1, db.consults.size());
        Db.Consult stored = db.consults.get(asked);
        assertEquals("0", stored.teacherId);
        assertEquals("1001", stored.uid);
        assertTrue(quick.isFinishing());

        click(mine.findViewById(R.id.btn_commit));
        started(ZhuanJiaActivity.class);
    }

    @Test
    public void aPaidExpertsQuestionGoesToPaymentAndIsTakenOnlyOncePaid() {
        Db db = StubServer.db();
        ExpertRun.enrol("1002");
        ZhuanJiaXiangQing page = ExpertRun.expertPage(home("1002", "13800000002"), 1);
        assertEquals(db.teacher("2").name, text(page, R.id.tv_name));
        int asked = db.consults.size();
        ask(page, "孩子一写作业就发脾气，我该怎么和他沟通？");
        CompanyPayActivity pay = follow(CompanyPayActivity.class);
        assertEquals(asked, db.consults.size());
        assertEquals("专家咨询", text(pay, R.id.tv_name));
        assertEquals("10元", text(pay, R.id.tv_price));
        ((RadioButton) pay.findViewById(R.id.rb_ali)).setChecked(true);
        click(pay.findViewById(R.id.btn));
        assertTrue(AppRun.waitFor(() -> db.orders.stream().anyMatch(o -> "7".equals(o.type))));
        assertTrue(toasted("支付失败"));
        Db.Order order = db.orders.stream().filter(o -> "7".equals(o.type)).findFirst().get();
        assertEquals("1002", order.uid);
        assertFalse(order.paid);

        // a success notice without the server's paid order changes nothing: the pay screen again
        EventBus.getDefault().post(new PayOkEvent(true));
        Intent again = started(CompanyPayActivity.class);
        assertEquals(ZhuanJiaXiangQing.class.getName(), again.getStringExtra(CompanyPayActivity.TYPE));
        assertEquals(asked, db.consults.size());

        // paid (the test stands in for the payment's notice): the question is taken, once
        db.payOrder(order);
        EventBus.getDefault().post(new PayOkEvent(true));
        assertTrue(toasted("提交成功，等待专家解答"));
        started(MyConsultingActivity.class);
        assertEquals(asked + 1, db.consults.size());
        Db.Consult stored = db.consults.get(asked);
        assertEquals("2", stored.teacherId);
        assertEquals(stored.ziXunId, order.itemId);
    }

    @Test
    public void withoutEnrolmentTheExpertsPageIsATeaser() {
        MainActivity main = home("1002", "13800000002");
        ExpertRun.expertsEntry(main);
        ZhuanJia_GuoDu teaser = follow(ZhuanJia_GuoDu.class);
        click(teaser.findViewById(R.id.btn_zhuanjia_guodu));
        RecyclerView rv = ExpertRun.experts(follow(ZhuanJiaActivity.class));
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("zj", started(NewPopActivtiy.class).getStringExtra("content"));
    }
}
