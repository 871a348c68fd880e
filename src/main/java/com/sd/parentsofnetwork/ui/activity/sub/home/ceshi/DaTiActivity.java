/*
 * Runs a quiz one question at a time. onCreate binds the views, then createData fetches the user's
 * questions and shows the first one. datas holds the questions and current is a 1-based cursor
 * into it. Each question keeps its chosen option as a 1-based selectIndex, so answers survive
 * moving back and forth. On the last question, Next calls saveResult, which joins every question
 * and option id into one comma-separated string and posts it. Both requests sign with an MD5 of
 * the uid plus a fixed suffix.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home.ceshi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ThemeAns;
import com.sd.parentsofnetwork.bean.ThemeQuestion;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaTiActivity extends AppCompatActivity{
    /**
     * Filled only by createData's success callback and empty before it. Navigation indexes into
     * it, so it must hold the questions before any Previous or Next tap.
     */
    List<ThemeQuestion.Question> datas=new ArrayList<>();
    /**
     * 1-based position: the question on screen is always datas.get(current-1).
     */
    int current=1;
    Context _context;
    @BindView(R.id.da_ti_no)
    TextView daTiNo;
    @BindView(R.id.da_ti_title)
    TextView daTiTitle;
    @BindView(R.id.da_ti_group)
    RadioGroup daTiGroup;
    @BindView(R.id.da_ti_pre)
    TextView daTiPre;
    @BindView(R.id.da_ti_next)
    TextView daTiNext;
    @BindView(R.id.da_ti_rb_one)
    RadioButton daTiRbOne;
    @BindView(R.id.da_ti_rb_two)
    RadioButton daTiRbTwo;
    @BindView(R.id.da_ti_rb_three)
    RadioButton daTiRbThree;
    @BindView(R.id.da_ti_rb_four)
    RadioButton daTiRbFour;
    @BindView(R.id.da_ti_rb_five)
    RadioButton daTiRbFive;
    @BindView(R.id.da_ti_rb_six)
    RadioButton daTiRbSix;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context=this;
        setContentView(R.layout.activity_da_ti);
        ButterKnife.bind(this);
        // Runs while datas is still empty. With current at 1 the Previous button is hidden, and
        // because 1 differs from size 0 the Next button reads "下一题". The success callback calls
        // this again once the real size is known.
        updateButShow();
        createData();

    }

    /**
     * Draws one question onto six fixed radio buttons. All six are hidden first, then one button
     * per option is filled and shown, so leftover buttons from a longer question disappear.
     * Options beyond the sixth have no button. The check is then restored from selectIndex; for
     * example, selectIndex 3 checks child 2, the third button. This relies on the buttons being
     * the group's children in order.
     */
    private void initData(ThemeQuestion.Question one) {
        // Shows the position as, for example, "2/10" for the second of ten questions.
        daTiNo.setText(current+"/"+datas.size());
        daTiTitle.setText(one.getQuestionInfo());
        List<ThemeAns> ans=one.getOptions();
        daTiRbOne.setVisibility(View.GONE);
        daTiRbTwo.setVisibility(View.GONE);
        daTiRbThree.setVisibility(View.GONE);
        daTiRbFour.setVisibility(View.GONE);
        daTiRbFive.setVisibility(View.GONE);
        daTiRbSix.setVisibility(View.GONE);
        for(int i=0;i<ans.size();i++){
            ThemeAns an=ans.get(i);
            if(i==0){
                daTiRbOne.setText(an.getAnswerOption());
                daTiRbOne.setVisibility(View.VISIBLE);
            }
            if(i==1){
                daTiRbTwo.setText(an.getAnswerOption());
                daTiRbTwo.setVisibility(View.VISIBLE);

            }
            if(i==2){
                daTiRbThree.setText(an.getAnswerOption());
                daTiRbThree.setVisibility(View.VISIBLE);

            }
            if(i==3){
                daTiRbFour.setText(an.getAnswerOption());
                daTiRbFour.setVisibility(View.VISIBLE);

            }
            if(i==4){
                daTiRbFive.setText(an.getAnswerOption());
                daTiRbFive.setVisibility(View.VISIBLE);

            }
            if(i==5){
                daTiRbSix.setText(an.getAnswerOption());
                daTiRbSix.setVisibility(View.VISIBLE);
            }
        }
        // Clearing first keeps the previous question's checked button from carrying over when this
        // question's selectIndex is 0.
        daTiGroup.clearCheck();
        int selectIndex=one.getSelectIndex();
        if(selectIndex>0){
            daTiGroup.check(daTiGroup.getChildAt(selectIndex-1).getId());
        }
    }

    private void createData() {
        Map<String,Object> map=new HashMap<>();
        // Sign is the MD5 of the uid followed by a fixed suffix; saveResult signs the same way.
        String uid= MainApplication.decideIsLoginAndGetUiD(_context);
        map.put("Uid",uid);
        String sercet= Md5Util.encrypt(uid+"SIGN_SALT_PLACEHOLDER");
        map.put("Sign",sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST,"/Service/ashx/ThemeExamQuestionByUid.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                ThemeQuestion reDatas= GsonUtil.getBeanFromJson(json,ThemeQuestion.class);
                // A response that parses to nothing is ignored, with no message shown.
                if(StringUtil.isEmpty(reDatas)){

                }else {
                    String message= GsonUtil.getJsonFromKey(json,"message");
                switch (reDatas.getStatus()){
                    case 1:
                        if(StringUtil.isEmpty(reDatas.getData())){

                        }else {
                            datas.addAll(reDatas.getData());
                            // current is still 1 at this point, so this shows the first question.
                            // updateButShow then recomputes the Next label from the real list
                            // size.
                            ThemeQuestion.Question one=datas.get(current-1);
                            initData(one);
                            updateButShow();
                        }
                        break;
                    default:
                        ToastUtil.showShort(_context,message);
                }
            }}

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);

            }
        });
    }

    /**
     * Example with 5 questions: at current 1 Previous is hidden; at current 5 Next reads "提交"
     * (submit); at any other position it reads "下一题".
     */
    private void updateButShow() {
        if (current==1){
            daTiPre.setVisibility(View.INVISIBLE);
        }else {
            daTiPre.setVisibility(View.VISIBLE);
        }
        if(current==datas.size()){
            daTiNext.setText("提交");
            }else {
            daTiNext.setText("下一题");
        }
    }

    @OnClick({R.id.da_ti_pre, R.id.da_ti_next,R.id.back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.da_ti_pre:
                if (current<=1){
                    ToastUtil.showShort(_context,"已是第一题");
                }else {
                    current--;
                    ThemeQuestion.Question one=datas.get(current-1);
                    initData(one);
                    updateButShow();
                }
                break;
            case R.id.da_ti_next:
                if(current>datas.size()){
                    ToastUtil.showShort(_context,"已是最后一题");
                }else {
                   // Stores the 1-based position of the checked button in the current question. If
                   // nothing is checked, the value stored earlier stays unchanged.
                   for(int i=0;i<daTiGroup.getChildCount();i++){
                       RadioButton rb= (RadioButton) daTiGroup.getChildAt(i);
                       if(rb.isChecked()){
                           datas.get(current-1).setSelectIndex(i+1);
                       }
                   }
                    // The user cannot move on, or submit, until the current question has a
                    // selectIndex of at least 1.
                    if(datas.get(current - 1).getSelectIndex() < 1){
                         ToastUtil.showShort(_context, "请选择答案");
                    } else{
                        // On the last question, Next submits the answers instead of advancing.
                        if (current==datas.size()){
                        saveResult();
                    }else {
                            current++;
                            ThemeQuestion.Question bean = datas.get(current - 1);
                            initData(bean);
                            updateButShow();
                        }

                    }

                }
                break;
            case R.id.back_image:
                finish();
                break;
        }
    }

    /**
     * Builds result as questionId,optionId pairs joined by commas. For example, two questions give
     * "q1,a1,q2,a2", where each option id is taken from options.get(selectIndex-1). It then posts
     * the result with the signed uid. Status 1 shows a confirmation and closes the screen; any
     * other status shows the server's message.
     */
    private void saveResult() {
        String result="";
        for(int i=0;i<datas.size();i++){
            ThemeQuestion.Question bean=datas.get(i);
            String ansid= bean.getOptions().get(bean.getSelectIndex()-1).getTeaId();
            result+=bean.getTeqId()+","+ansid;
            // Leaving out the separator after the last pair keeps a trailing comma out of the
            // string.
            if(i<datas.size()-1){
                result+=",";
            }
        }
        Map<String,Object> map=new HashMap<>();
        String uid= MainApplication.decideIsLoginAndGetUiD(_context);
        map.put("Uid",uid);
        String sercet= Md5Util.encrypt(uid+"SIGN_SALT_PLACEHOLDER");
        map.put("Sign",sercet);
        map.put("QuestionAnswerResult",result);
        NetUtil.Request(NetUtil.RequestMethod.POST,"/Service/ashx/ThemeExamUserResultAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                ThemeQuestion reDatas=GsonUtil.getBeanFromJson(json,ThemeQuestion.class);
                // If the response cannot be parsed, the method returns without any feedback and
                // the screen stays open.
                if(reDatas==null){
                    return;
                }
                String message= GsonUtil.getJsonFromKey(json,"message");
                switch (reDatas.getStatus()){
                    case 1:
                        ToastUtil.showShort(_context,"成绩已提交");
                        finish();
                        break;
                    default:
                        ToastUtil.showShort(_context,message);

                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
               ToastUtil.showShort(_context,errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }
        });
    }
}
