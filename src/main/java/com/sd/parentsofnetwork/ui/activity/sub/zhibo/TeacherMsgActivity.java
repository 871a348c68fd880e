/*
 * Shows a lecturer's profile screen with two tabs and a follow button. initData reads the intent
 * extras, creates both tab fragments, shows the teacher tab and starts getTeacherMsg. That
 * request's response fills msg, the avatar, the name and the follow button. click switches tabs by
 * swapping the fragment in teacher_msg_content and recoloring the tab headers, and uses index to
 * ignore a tap on the tab already shown. The follow button calls attentionOrDel, which acts only
 * once msg has loaded and on success calls getTeacherMsg again, so msg and the button follow the
 * server's new state.
 */
package com.sd.parentsofnetwork.ui.activity.sub.zhibo;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.AttentionBean;
import com.sd.parentsofnetwork.bean.zhibo.KechengTeacherInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.sub.zhibo.KeChengFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.zhibo.TeacherFragment;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class TeacherMsgActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used as the context for network calls, toasts and image loads.
     */
    Context _context;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.txt_title_name)
    TextView txtTitleName;
    @BindView(R.id.teacher_msg_head)
    ImageView teacherMsgHead;
    @BindView(R.id.teacher_msg_name)
    TextView teacherMsgName;
    @BindView(R.id.image_tab_1)
    ImageView imageTab1;
    @BindView(R.id.tv_tabtext1)
    TextView tvTabtext1;
    @BindView(R.id.tv_teacher_msg)
    LinearLayout tvTeacherMsg;
    @BindView(R.id.image_tab_2)
    ImageView imageTab2;
    @BindView(R.id.tv_tabtext2)
    TextView tvTabtext2;
    @BindView(R.id.tv_kecheng)
    LinearLayout tvKecheng;
    @BindView(R.id.tx_one)
    TextView txOne;
    @BindView(R.id.tx_two)
    TextView txTwo;
    @BindView(R.id.kecheng_detail_follow)
    TextView kechengDetailFollow;
    int index = 1;// 1-老师信息 2-课程
    /**
     * teacherFrag gets no arguments and is handed the loaded TeacherInfo through setInfo.
     * kechengFrag instead receives the activity's intent extras as its arguments.
     */
    TeacherFragment teacherFrag;
    Fragment kechengFrag;

    /**
     * Lecturer record from the latest successful getTeacherMsg response. It stays null until then,
     * so follow taps do nothing before the first load finishes. Its IsAttention value decides
     * which endpoint attentionOrDel calls.
     */
    KechengTeacherInfoBean.TeacherInfo msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_teacher_msg);
        // Binding must come after setContentView so the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras must carry lecturerId. If the intent has no extras, getExtras returns null
        // and this call throws.
        String lecturerId = bundle.getString("lecturerId");
        teacherFrag = new TeacherFragment();
        kechengFrag = new KeChengFragment();
        kechengFrag.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go through even after the activity state was
        // saved, where commit would throw.
        getFragmentManager().beginTransaction().replace(R.id.teacher_msg_content, teacherFrag).commitAllowingStateLoss();
        getTeacherMsg(lecturerId);
    }

    @OnClick({R.id.back_image, R.id.tv_teacher_msg, R.id.tv_kecheng, R.id.kecheng_detail_follow})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.kecheng_detail_follow:
                attentionOrDel();
                break;
            case R.id.tv_teacher_msg:
                // A tap on the tab already shown does nothing, so the fragment is not replaced
                // without need.
                if (index != 1) {
                    index = 1;
                    txOne.setVisibility(View.VISIBLE);
                    txTwo.setVisibility(View.INVISIBLE);
                    imageTab1.setVisibility(View.VISIBLE);
                    imageTab2.setVisibility(View.INVISIBLE);
                    // The selected tab's text gets the accent color and the other tab falls back
                    // to gray.
                    tvTabtext1.setTextColor(Color.rgb(142, 172, 170));
                    tvTabtext2.setTextColor(Color.rgb(102, 102, 102));
                    getFragmentManager().beginTransaction().replace(R.id.teacher_msg_content, teacherFrag).commitAllowingStateLoss();
                }
                break;
            case R.id.tv_kecheng:
                if (index != 2) {
                    index = 2;
                    txOne.setVisibility(View.INVISIBLE);
                    txTwo.setVisibility(View.VISIBLE);
                    imageTab1.setVisibility(View.INVISIBLE);
                    imageTab2.setVisibility(View.VISIBLE);
                    tvTabtext1.setTextColor(Color.rgb(102, 102, 102));
                    tvTabtext2.setTextColor(Color.rgb(142, 172, 170));
                    getFragmentManager().beginTransaction().replace(R.id.teacher_msg_content, kechengFrag).commitAllowingStateLoss();
                }
                break;
        }
    }

    public void getTeacherMsg(String lecturerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("lecturerId", lecturerId);
        // Sign is the MD5 of Uid, lecturerId and a fixed suffix, joined in that order. For Uid 12
        // and lecturer 7 the hashed text starts with "127".
        String sercet = Md5Util.encrypt(MainApplication.getUiD(_context) + lecturerId + "YOUR_SIGN_KEY");
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeLiveLecturerGetById.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                KechengTeacherInfoBean bean = GsonUtil.getBeanFromJson(result, KechengTeacherInfoBean.class);
                // Status 1 means success. Any other status shows the server's message as a toast.
                switch (bean.getStatus()) {
                    case 1:
                        // Only the first record is used. An empty data list leaves msg and the
                        // header unchanged.
                        if (bean.getData().size() > 0) {
                            msg = bean.getData().get(0);
                            String imgUrl = msg.getLecturerFaceImg();
                            GlideLoadUtils.getInstance().glideLoad(_context, imgUrl, teacherMsgHead, R.mipmap.zhibo_teacher_head);
                            teacherMsgName.setText(msg.getLecturerName());
                            String isAttention = msg.getIsAttention();
                            // IsAttention "0" means not yet followed, so the follow label gets a
                            // plus icon. Any other value, null included, shows the followed label
                            // with no icon.
                            if ("0".equals(isAttention)) {
                                kechengDetailFollow.setText("关注");
                                Drawable drawable = getResources().getDrawable(R.mipmap.add);
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // they are set here to its intrinsic width and minimum height.
                                // Without bounds the icon would not appear.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                                kechengDetailFollow.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                kechengDetailFollow.setText("已关注");
                                kechengDetailFollow.setCompoundDrawables(null, null, null, null);
                            }
                            // The teacher fragment receives the info only if its tab is showing
                            // when the response arrives.
                            if (index == 1) {
                                teacherFrag.setInfo(msg);
                            }
                        }
                        break;
                    default:
                        ToastUtil.showShort(_context, bean.getMessage());
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String str) {
                ToastUtil.showShort(_context, str);
            }

            @Override
            public void onFailure(Exception e, String str) {
                ToastUtil.showShort(_context, str);
            }
        });
    }

    /**
     * Follows or unfollows the loaded lecturer, choosing the endpoint from msg's IsAttention. "0"
     * calls the add endpoint with TeaCherId, and any other value calls the update endpoint with
     * Teacid. Type is always 5 and is also part of the signature.
     */
    private void attentionOrDel() {
        if (msg != null) {
            String isAttentio = msg.getIsAttention();
            Map<String, Object> map = new HashMap<String, Object>();
            String url;
            if ("0".equals(isAttentio)) {
                url = "/Service/ashx/GuanZhu_ADD.ashx";
                map.put("TeaCherId", msg.getLecturerId());
            } else {
                url = "/Service/ashx/GuanZhuUpdate.ashx";
                map.put("Teacid", msg.getLecturerId());
            }
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Type", 5);
            // The signed text here differs from getTeacherMsg: lecturerId, then Uid, then "5" to
            // match Type, then the suffix. For lecturer 7 and Uid 12 it starts with "7125".
            String sercet = Md5Util.encrypt(msg.getLecturerId()+MainApplication.getUiD(_context)+"5YOUR_SIGN_KEY");
            map.put("Sign", sercet);
            NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    AttentionBean bean = GsonUtil.getBeanFromJson(result, AttentionBean.class);
                    switch (bean.getStatus()) {
                        case 1:
                            // Success refetches the lecturer, so msg flips to the server's new
                            // state. That also sets which endpoint the next follow tap will call.
                            getTeacherMsg(msg.getLecturerId());
                            break;
                        default:
                            ToastUtil.showShort(_context, bean.getMessage());
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String str) {
                    ToastUtil.showShort(_context, str);
                }

                @Override
                public void onFailure(Exception e, String str) {
                    ToastUtil.showShort(_context, str);
                }
            });
        }
    }
}
