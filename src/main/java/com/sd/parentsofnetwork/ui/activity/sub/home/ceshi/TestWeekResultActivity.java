/*
 * Shows the logged-in user's weekly theme test result. onCreate binds the views, sets the title,
 * makes the back image close the screen and the result button open TestMonthResultActivity, then
 * calls getScore. getScore posts the uid and an MD5 signature to the weekly score endpoint. On
 * status 1 with data, it fills the arc progress bar and text with the score and word and shows the
 * button. Any other status, an unparseable reply or a network failure only shows a toast.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.TestScoreBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.ColorArcProgressBar;

import java.util.HashMap;
import java.util.Map;

public class TestWeekResultActivity extends BaseBussActivity {

    ColorArcProgressBar test_week_pro;
    TextView test_result_word, test_result_but, txt_title_name;
    ImageView back_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_week_result);
        //进度条
        test_week_pro = (ColorArcProgressBar) findViewById(R.id.test_week_pro);
        test_result_word = (TextView) findViewById(R.id.test_result_word);
        test_result_but = (TextView) findViewById(R.id.test_result_but);
        txt_title_name = (TextView) findViewById(R.id.txt_title_name);
        back_image = (ImageView) findViewById(R.id.back_image);

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getScore makes this button visible after a successful load; tapping it starts the
        // monthly result screen without passing extras.
        test_result_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_context, TestMonthResultActivity.class);
                startActivity(intent);
            }
        });
        txt_title_name.setText("主题测试");
        // Called last because its callback writes to the views bound above.
        getScore();
    }

    //获取分数
    private void getScore() {

        Map<String, Object> map = new HashMap<>();
        String uid = MainApplication.decideIsLoginAndGetUiD(_context);
        map.put("Uid", uid);
        // Sign is the MD5 of the uid string with a fixed suffix appended, so it changes whenever
        // the uid does.
        String sercet = Md5Util.encrypt(uid + "YOUR_SIGN_SALT");
        map.put("Sign", sercet);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeExamWeekScore.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String t) {
                TestScoreBean reDatas = GsonUtil.getBeanFromJson(t, TestScoreBean.class);
                // A body that GsonUtil cannot turn into a TestScoreBean is reported as a server
                // error.
                if (reDatas == null) {
                    ToastUtil.showShort(_context, "服务器错误");
                } else {
                    // Only status 1 counts as success; every other status shows the server's own
                    // message.
                    switch (reDatas.getStatus()) {
                        case 1: {
                            // Status 1 with null data leaves all views unchanged and shows no
                            // toast.
                            if ((reDatas.getData() != null)) {
                                // The title is the same fixed text whatever the score is.
                                test_week_pro.setTitle("优异");
                                test_week_pro.setCurrentValues(reDatas.getData().getScore());
                                test_result_word.setText(reDatas.getData().getWord());
                                test_result_but.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        default: {
                            ToastUtil.showShort(_context, reDatas.getMessage());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                // Both failure overloads only toast the message, so the screen keeps its initial
                // state.
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });


    }
}
