/*
 * Shows a monthly test result. onCreate finds the views, puts a fixed name with an underline into
 * the name label, then calls getScore. getScore posts the uid with an MD5 signature of the uid
 * plus a fixed suffix. On status 1 with data, it fills the child's name, a sentence built from the
 * theme name and a percentile, the remark, and the line chart.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home.ceshi;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.TestMonthScoreBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.chart.LineChart02View;

import java.util.HashMap;
import java.util.Map;

public class TestMonthResultActivity extends BaseBussActivity{
    TextView test_month_name;
    TextView test_month_content;
    TextView test_month_pj_content;
    LineChart02View test_month_chartview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_month_result);
        test_month_name= (TextView) findViewById(R.id.test_month_name);
        test_month_content= (TextView) findViewById(R.id.test_month_content);
        test_month_pj_content= (TextView) findViewById(R.id.test_month_pj_content);
        test_month_chartview= (LineChart02View) findViewById(R.id.test_month_chartview);
        // This fixed name is shown until a successful response replaces it with getChildrenName.
        test_month_name.setText("小明");
        test_month_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        getScore();
    }

    private void getScore() {
        Map<String,Object> map=new HashMap<>();
        String uid= MainApplication.decideIsLoginAndGetUiD(_context);
        map.put("Uid",uid);
        String sercet= Md5Util.encrypt(uid+"SIGN_SALT_PLACEHOLDER");
        map.put("Sign",sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST,"/Service/ashx/ThemeExamMonthScore.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
               TestMonthScoreBean reDatas= GsonUtil.getBeanFromJson(json,TestMonthScoreBean.class);
               // A response that cannot be parsed shows a server-error message ("服务器错误"), and the
               // fields keep their initial content.
               if(reDatas==null){
                   ToastUtil.showShort(_context, "服务器错误");
               } else {
                switch (reDatas.getStatus()){
                    case 1:
                        // A status of 1 with no data leaves the screen as it is, with no message.
                        if(reDatas.getData()!=null){
                            TestMonthScoreBean.MonthScore monthScore=  reDatas.getData();
                            test_month_name.setText(monthScore.getChildrenName());
                            // getExceed is multiplied by 100 before it is appended, so a fraction
                            // such as 0.85 reads as roughly 85 just before the % sign.
                            test_month_content.setText(new StringBuffer().append("在")
                                    .append(monthScore.getThemeName())
                                    .append("主题测试中被评为优异超过全国")
                                    .append(monthScore.getExceed()*100)
                                    .append("%的学生特发此状，再接再厉"));
                            test_month_pj_content.setText(monthScore.getRemark());
                            // initData must come before run so the chart has this month's scores
                            // when it starts drawing.
                            test_month_chartview.initData(monthScore);
                            test_month_chartview.run();
                        }

                        break;
                    default:
                        // Any status other than 1 shows the server's own message and leaves the
                        // views unchanged.
                        ToastUtil.showShort(_context, reDatas.getMessage());
                }
            }}

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }
}
