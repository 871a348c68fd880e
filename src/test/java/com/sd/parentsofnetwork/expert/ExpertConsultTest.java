/*
 * Drives the expert-consult screens end to end under Robolectric and checks both what they show
 * and what the stub server's Db records. Each test signs a seed user in through home, usually
 * enrols them so the expert page opens, then taps views and waits for toasts or started screens.
 * Assertions compare screen text with Db rows. Counts such as asked are read before acting, so
 * refused attempts can be shown to store nothing and the new row can be found at that index.
 */
package com.sd.parentsofnetwork.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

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
import org.junit.Test;

import stubserver.Db;
import stubserver.StubServer;

/** Job: expert consult (专家在线) - experts by field, an expert's page, follow, ask, answers, my consultations. */
public class ExpertConsultTest extends ExpertJob {

    /**
     * Types the question and taps submit; the outcome shows only as a toast or a started screen,
     * so callers check with toasted or follow afterwards.
     */
    private static void ask(ZhuanJiaXiangQing page, String question) {
        ((EditText) page.findViewById(R.id.et_tiwen)).setText(question);
        click(page.findViewById(R.id.btn_tiwen));
    }

    /**
     * Takes the consultation screen the app has just started and waits until its adapter holds
     * exactly count rows, since they arrive from the server after the screen is up; if waitFor
     * gives false the test fails here.
     */
    private static ListView myConsultations(int count) {
        ListView rows = follow(MyConsultingActivity.class).findViewById(R.id.lv_consultation);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count));
        return rows;
    }

    /**
     * Expert row 0 is expected to have two answers, so the list on its page is checked for two
     * items.
     */
    @Test
    public void findAnExpertFollowAndAskThenTheQuestionIsInMyConsultations() {
        Db db = StubServer.db();
        enrol("1002");
        // a specialty with a trailing comma shows its one field, in the list and on the page
        db.teacher("1").specialty = "学习习惯,";
        // the expert with most answers comes first, with both answers
        ZhuanJiaXiangQing page = expertPage(home("1002", "13800000002"), 0);
        // The name and field come from Db teacher 1, so the page is shown to render server data;
        // the trailing comma in the specialty must not leave an empty second field.
        assertEquals(db.teacher("1").name, text(page, R.id.tv_name));
        assertEquals("学习习惯", text(page, R.id.shanchanglingyu));
        assertEquals(2, ((ListView) page.findViewById(R.id.list)).getAdapter().getCount());

        // follow, then unfollow
        click(page.findViewById(R.id.tv_shifouguanzhu));
        // Following is confirmed both by the toast and by the follow row the Db now holds for user
        // 1002 and teacher 1.
        assertTrue(toasted("关注成功"));
        assertTrue(db.follows("1002", "teacher", "1"));
        click(page.findViewById(R.id.tv_shifouguanzhu));
        assertEquals("+ 关注", text(page, R.id.tv_shifouguanzhu));
        // The label flips back at once, but the Db row goes only after the request, so that side
        // is waited for.
        assertTrue(AppRun.waitFor(() -> !db.follows("1002", "teacher", "1")));

        // a question has 10 to 100 characters
        int asked = db.consults.size();
        // With an empty box nothing is sent, only a toast.
        click(page.findViewById(R.id.btn_tiwen));
        assertTrue(toasted("请输入提问内容"));
        ask(page, "孩子不爱读书");
        // The 6-character question is under the 10-character minimum, so it is refused before
        // reaching the server.
        assertTrue(toasted("最少输入10个字"));
        // Neither refused attempt stored a consult.
        assertEquals(asked, db.consults.size());
        String question = "孩子每天只愿意看动画片，不愿意读书，怎么引导？";
        ask(page, question);
        assertTrue(toasted("提交成功，等待专家解答"));
        // The accepted question is expected at index asked, the count taken before any attempt.
        Db.Consult stored = db.consults.get(asked);
        assertEquals("1002", stored.uid);
        assertEquals("1", stored.teacherId);
        assertEquals(question, stored.info);
        // User 1002 is expected to have two consultations, the new one first.
        ListView rows = myConsultations(2);
        assertEquals(question, ((MyConsultingBean) rows.getAdapter().getItem(0)).getZiXunInfo());
        clickItem(rows, 0);
        // An unanswered consultation does not open a detail screen, it only toasts.
        assertTrue(toasted("暂未解答"));
    }

    @Test
    public void listenLikeAndCommentAnAnswer() {
        Db db = StubServer.db();
        enrol("1002");
        ListView answers = expertPage(home("1002", "13800000002"), 0).findViewById(R.id.list);
        // newest first: the text answer to question 3, then the voice answer to question 1
        ZiXunDataBean voice = (ZiXunDataBean) answers.getAdapter().getItem(1);
        // Reads the Db answer behind row 1's first answer, so the listen and like checks can go by
        // the server's own counters.
        Db.Answer answer = db.answer(voice.getZiXunAnswerData().get(0).getZiXunAnswerId());
        assertEquals("1", answer.ziXunId);
        // getChildAt takes an on-screen index, which matches adapter position 1 only while the
        // list sits at its top.
        View row = answers.getChildAt(1);
        int listened = answer.tingCount;
        click(row.findViewById(R.id.tingyuyin));
        // One tap on the voice control must raise the server's listen count by exactly one.
        assertTrue(AppRun.waitFor(() -> answer.tingCount == listened + 1));
        click(row.findViewById(R.id.ib_prise));
        assertTrue(toasted("点赞成功"));
        assertTrue(db.liked("answer", answer.answerId, "1002"));

        // the answer's page: take the like back, comment
        clickItem(answers, 1);
        TiWenpinglun detail = follow(TiWenpinglun.class);
        // The detail screen loads consult 1 asynchronously; its question text shows when the data
        // is in.
        assertTrue(AppRun.waitFor(() -> db.consult("1").info.equals(text(detail, R.id.zixuninfo))));
        // The count shown must equal the Db's, which includes the like just given in the list.
        assertEquals(String.valueOf(db.likeCount("answer", answer.answerId)), text(detail, R.id.tv_patch));
        click(detail.findViewById(R.id.ib_prise));
        assertTrue(toasted("取消成功"));
        assertFalse(db.liked("answer", answer.answerId, "1002"));
        EditText input = detail.findViewById(R.id.et_input);
        input.requestFocus();
        input.setText("谢谢老师，我们试试分段写作业");
        click(detail.findViewById(R.id.btn_send));
        assertTrue(toasted("评论成功"));
        // The new comment is expected to be the answer's first.
        Db.Comment comment = db.commentsOf("answer", answer.answerId).get(0);
        assertEquals("谢谢老师，我们试试分段写作业", comment.info);
    }

    @Test
    public void myConsultationsOpenAnAnswerAndTakeAQuickQuestion() {
        Db db = StubServer.db();
        MainActivity main = home("1001", "13800000001");
        tab(main, 2);
        click(main.findViewById(R.id.tv_hzda));
        // The expected row count comes from the Db itself: every consult whose uid is 1001.
        ListView rows = myConsultations((int) db.consults.stream().filter(c -> "1001".equals(c.uid)).count());
        // The list's context is the consultation screen, kept to reach its float button after the
        // detail screen has opened.
        MyConsultingActivity mine = (MyConsultingActivity) rows.getContext();
        // newest first: question 4 (not answered), then question 1 (answered)
        assertEquals("1", ((MyConsultingBean) rows.getAdapter().getItem(1)).getZiXunId());
        clickItem(rows, 1);
        TiWenpinglun detail = follow(TiWenpinglun.class);
        assertTrue(AppRun.waitFor(() -> db.consult("1").info.equals(text(detail, R.id.zixuninfo))));

        // a quick question to any expert; an empty one is refused
        click(mine.findViewById(R.id.floatButton));
        ConsultActivity quick = follow(ConsultActivity.class);
        int asked = db.consults.size();
        click(quick.findViewById(R.id.tv_committ));
        assertTrue(toasted("请输入提问内容"));
        ((EditText) quick.findViewById(R.id.et_content)).setText("孩子写字很慢，有什么好办法？");
        click(quick.findViewById(R.id.tv_committ));
        assertTrue(toasted("提交成功"));
        assertEquals(asked + 1, db.consults.size());
        // A quick question has teacherId "0" rather than an expert's id.
        assertEquals("0", db.consults.get(asked).teacherId);
        // On success the quick-question screen finishes itself.
        assertTrue(quick.isFinishing());
    }

    @Test
    public void aPaidExpertsQuestionGoesToPaymentAndIsTakenOnlyOncePaid() {
        Db db = StubServer.db();
        enrol("1002");
        // Expert row 1 is teacher 2; asking this expert leads to payment instead of storing the
        // question.
        ZhuanJiaXiangQing page = expertPage(home("1002", "13800000002"), 1);
        assertEquals(db.teacher("2").name, text(page, R.id.tv_name));
        int asked = db.consults.size();
        ask(page, "孩子一写作业就发脾气，我该怎么和他沟通？");
        CompanyPayActivity pay = follow(CompanyPayActivity.class);
        assertEquals("专家咨询", text(pay, R.id.tv_name));
        assertEquals("10元", text(pay, R.id.tv_price));
        ((RadioButton) pay.findViewById(R.id.rb_ali)).setChecked(true);
        click(pay.findViewById(R.id.btn));
        // Paying with the Alipay option makes the server create an order of type "7"; the payment
        // itself then fails with a toast.
        assertTrue(AppRun.waitFor(() -> db.orders.stream().anyMatch(o -> "7".equals(o.type))));
        assertTrue(toasted("支付失败"));
        Db.Order order = db.orders.stream().filter(o -> "7".equals(o.type)).findFirst().get();
        assertEquals("1002", order.uid);
        // The order exists but is unpaid, so no question may be taken yet.
        assertFalse(order.paid);

        // a success notice without the server's paid order changes nothing: the pay screen again
        EventBus.getDefault().post(new PayOkEvent(true));
        // With the server order still unpaid, the page starts the pay screen again and passes its
        // own class name as the TYPE extra.
        assertEquals(ZhuanJiaXiangQing.class.getName(), started(CompanyPayActivity.class).getStringExtra(CompanyPayActivity.TYPE));
        // Nothing was stored by that notice.
        assertEquals(asked, db.consults.size());

        // paid (the test stands in for the payment's notice): the question is taken with that order
        db.payOrder(order);
        // The same notice now finds the order paid.
        EventBus.getDefault().post(new PayOkEvent(true));
        assertTrue(toasted("提交成功，等待专家解答"));
        started(MyConsultingActivity.class);
        assertEquals("2", db.consults.get(asked).teacherId);
        // The stored consult's ziXunId is the paid order's itemId, which ties the question to its
        // payment.
        assertEquals(db.consults.get(asked).ziXunId, order.itemId);
    }

    @Test
    public void withoutEnrolmentTheExpertsPageIsATeaser() {
        // No enrol call here, so user 1002 goes through ZhuanJia_GuoDu first.
        expertsEntry(home("1002", "13800000002"));
        click(follow(ZhuanJia_GuoDu.class).findViewById(R.id.btn_zhuanjia_guodu));
        RecyclerView rv = experts(follow(ZhuanJiaActivity.class));
        // Every Db teacher is listed even without enrolment.
        assertEquals(StubServer.db().teachers.size(), rows(rv).size());
        clickRow(rv, 0);
        // Tapping an expert starts NewPopActivtiy with content "zj" instead of the expert's page.
        assertEquals("zj", started(NewPopActivtiy.class).getStringExtra("content"));
    }
}
