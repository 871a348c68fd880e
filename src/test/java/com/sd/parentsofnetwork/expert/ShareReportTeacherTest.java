/*
 * Opens an expert's share-or-report sheet from the expert's page and checks both branches against
 * the stub server's store and the share library's records. The sheet helper enrols and signs in a
 * user, opens the first expert and follows the sheet button to the sheet screen. The share test
 * reads the recorded share action. The report test walks the form's checks in order before one
 * report is stored.
 */
package com.sd.parentsofnetwork.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.JuBaoActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.ScanActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubserver.Db;
import stubserver.StubServer;

/** Job: share or report an expert, from the expert's page (ScanActivity, JuBaoActivity). */
public class ShareReportTeacherTest extends ExpertJob {

    @Before
    public void clearShares() {
        // Share records last across tests, so clearing them first lets each test count from zero.
        ShareAction.clearSharedRecords();
    }

    /**
     * The share-or-report sheet of the first expert (李明华), opened by the page's sheet button. The page's
     * code keeps that button invisible; the tap stands in for it and gives the sheet the extras the page passes.
     */
    private static ScanActivity sheet() {
        enrol("1002");
        ZhuanJiaXiangQing page = expertPage(home("1002", "13800000002"), 0);
        View button = page.findViewById(R.id.tankuang);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // performClick still reaches an invisible view's listener, which is the only way the sheet
        // is reached here.
        click(button);
        return follow(ScanActivity.class);
    }

    @Test
    public void shareAnExpertToWeChat() {
        Db.Teacher expert = StubServer.db().teacher("1");
        ScanActivity sheet = sheet();
        click(sheet.findViewById(R.id.weixinnew));
        List<ShareAction> shared = ShareAction.getSharedRecords();
        assertEquals(1, shared.size());
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(0).getPlatform());
        // The shared link ends with the expert's id, and the title joins name and specialty with a
        // full-width colon.
        assertTrue(shared.get(0).getWeb().getUrl().endsWith("/Service/zhuanjiafenxiang/TeaFenXiang.aspx?TeaId=" + expert.teacherId));
        assertEquals(expert.name + "：" + expert.specialty, shared.get(0).getWeb().getTitle());
        assertEquals(expert.jianJie, shared.get(0).getWeb().getDescription());
        assertTrue(toasted(" 分享成功啦"));
        // The sheet closes itself after a share.
        assertTrue(sheet.isFinishing());

        // Weibo is not offered
        ScanActivity again = AppRun.open(sheet.getIntent());
        click(again.findViewById(R.id.weibonew));
        assertTrue(toasted("暂未开通此服务，敬请期待"));
        // The Weibo button only shows a toast; the share count is still the one from before.
        assertEquals(1, ShareAction.getSharedRecords().size());
    }

    @Test
    public void reportAnExpertWithAReasonAndDetails() {
        Db db = StubServer.db();
        Db.Teacher expert = db.teacher("1");
        ScanActivity sheet = sheet();
        click(sheet.findViewById(R.id.jubaonew));
        JuBaoActivity report = follow(JuBaoActivity.class);
        assertEquals("举报用户   讲师" + expert.name, text(report, R.id.jubaoname));
        EditText details = report.findViewById(R.id.et_tiwen);

        // details are needed, at most 100 characters, and a reason
        click(report.findViewById(R.id.jubao));
        assertTrue(toasted("请输入详细举报内容"));
        details.setText("在回答里反复推销课程");
        click(report.findViewById(R.id.jubao));
        assertTrue(toasted("请选择举报原因"));
        ((RadioButton) report.findViewById(R.id.laji)).setChecked(true);
        // 101 copies of one character, one over the 100 limit.
        details.setText(new String(new char[101]).replace('\0', '长'));
        click(report.findViewById(R.id.jubao));
        assertTrue(toasted("最多输入100个字符哦"));
        // None of the three refused attempts reached the server.
        assertTrue(db.reports.isEmpty());

        details.setText("在回答里反复推销课程");
        click(report.findViewById(R.id.jubao));
        assertTrue(toasted("举报成功"));
        assertEquals(1, db.reports.size());
        Db.Report stored = db.reports.get(0);
        // The report is stored under the kind teacher with the expert's id, the signed-in uid and
        // the reason's text rather than its button id.
        assertEquals("teacher", stored.kind);
        assertEquals(expert.teacherId, stored.targetId);
        assertEquals("1002", stored.uid);
        assertEquals("垃圾广告信息", stored.reason);
        assertEquals("在回答里反复推销课程", stored.detail);
    }
}
