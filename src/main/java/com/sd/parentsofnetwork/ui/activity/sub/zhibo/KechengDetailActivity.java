/*
 * Shows one live-course theme and its lecturers. On creation it reads a themeId extra and sends
 * two independent signed POST requests: one fills the title, description, images and a formatted
 * time range, the other fills the lecturer list. The header shows one lecturer at a time, chosen
 * by selectTeacherPostion; the left and right arrows move that index around the list with
 * wraparound, and changeTeacher redraws from it. Following or unfollowing posts to one of two
 * endpoints and then reloads the whole lecturer list, so the follow label comes from the server.
 * Start checks the theme's start and end times before opening ZhiBoActivity.
 */
package com.sd.parentsofnetwork.ui.activity.sub.zhibo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.AttentionBean;
import com.sd.parentsofnetwork.bean.zhibo.KeChengTeacherBean;
import com.sd.parentsofnetwork.bean.zhibo.ThemeDetailBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.DateUtil;
import com.sd.parentsofnetwork.util.DialogUtil;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情
 */

public class KechengDetailActivity extends BaseBussActivity {
    @BindView(R.id.kecheng_detail_left)
    ImageView kechengDetailLeft;
    @BindView(R.id.kecheng_detail_right)
    ImageView kechengDetailRight;
    @BindView(R.id.kecheng_detail_header)
    ImageView kechengDetailHeader;
    @BindView(R.id.kecheng_detail_name)
    TextView kechengDetailName;
    @BindView(R.id.kecheng_detail_follow)
    TextView kechengDetailFollow;
    @BindView(R.id.kecheng_detail_theme)
    TextView kechengDetailTheme;
    @BindView(R.id.kecheng_detail_date)
    TextView kechengDetailDate;
    @BindView(R.id.kecheng_detail_time)
    TextView kechengDetailTime;
    @BindView(R.id.kecheng_detail_title_img)
    ImageView kechengDetailTitleImg;
    @BindView(R.id.kecheng_detail_qingshang_title)
    TextView kechengDetailQingshangTitle;
    @BindView(R.id.kecheng_detail_qingshang_color)
    ImageView kechengDetailQingshangColor;
    @BindView(R.id.kecheng_detail_start)
    TextView kechengDetailStart;
    @BindView(R.id.kecheng_detail_good)
    TextView kechengDetailGood;

    /**
     * Set to this activity in onCreate before any request is sent, so callbacks, toasts and Glide
     * loads all use it.
     */
    Context _context;
    /**
     * Lecturers of the current theme; it is replaced only when a response carries at least one
     * entry, so an empty reply keeps the previous list.
     */
    List<KeChengTeacherBean.KeChengTeacherMsg> teacherMsgList = new ArrayList<>();
    /**
     * Index of the lecturer shown in the header; it can point past the end of the list, so every
     * reader compares it with the list size first.
     */
    int selectTeacherPostion = 0;

    String themeId = "";
    /**
     * Sent with the lecturer request and mixed into its signature; nothing in this class changes
     * it from 1.
     */
    int Page = 1;
    /**
     * Set only by a successful theme response; share and start do nothing while it is null.
     */
    ThemeDetailBean.ThemeMsg themeMsg;
    /**
     * Built on the first tap of the phone button and reused on later taps.
     */
    Dialog telDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_kecheng_detail);
        // Views must be bound before initDatas, because the response callbacks write into these
        // fields.
        ButterKnife.bind(this);
        initDatas();
    }

    public void initDatas() {
        // The Bundle with this key is the one KechengListActivity builds when a row is tapped.
        themeId = this.getIntent().getExtras().getString("themeId");
        // The two requests run independently and may answer in either order, since each writes
        // only its own views.
        RequestZhiBoById(themeId);
        requestThemeTeacher(themeId);
    }

    /**
     * The Sign is an MD5 over themeId, Uid and Page joined in that order plus a fixed suffix, so
     * any change to the sent values must change the hash input the same way.
     */
    private void requestThemeTeacher(String themeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("themeId", themeId);
        map.put("Page", Page);
        String sercet = Md5Util.encrypt(themeId + MainApplication.getUiD(_context) + Page + "YOUR_SIGN_SALT");
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeLiveLecturerGetByThemeLiveId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                KeChengTeacherBean bean = GsonUtil.getBeanFromJson(json, KeChengTeacherBean.class);
                switch (bean.getStatus()) {
                    case 1:
                        if (bean.getData().size() > 0) {
                            teacherMsgList.clear();
                            teacherMsgList.addAll(bean.getData());
                        }
                        // Runs even when the list was left unchanged, re-rendering the current
                        // selection; after a follow, the refreshed entry's isAttention changes the
                        // button label.
                        changeTeacher();
                        break;
                    default:
                        ToastUtil.showShort(_context, bean.getMessage());
                        break;
                }
            }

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

    /**
     * Draws the lecturer at selectTeacherPostion into the avatar, name and follow button; an
     * out-of-range index touches nothing, so the header keeps what it showed before.
     */
    private void changeTeacher() {
        if (teacherMsgList.size() > selectTeacherPostion) {
            KeChengTeacherBean.KeChengTeacherMsg msg = teacherMsgList.get(selectTeacherPostion);
            String imgUrl = msg.getLecturerFaceImg();
            GlideLoadUtils.getInstance().glideLoad(_context, imgUrl, kechengDetailHeader, R.mipmap.zhibo_teacher_head);
            kechengDetailName.setText(msg.getLecturerName());
            String isAttention = msg.getIsAttention();
            // Only the exact string "0" counts as not followed; any other value, null included,
            // shows the followed state without an icon.
            if ("0".equals(isAttention)) {
                kechengDetailFollow.setText("关注");
                Drawable drawable = getResources().getDrawable(R.mipmap.add);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set from the icon's own size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                kechengDetailFollow.setCompoundDrawables(drawable, null, null, null);
            } else {
                kechengDetailFollow.setText("已关注");
                kechengDetailFollow.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Loads the theme details, signed with the MD5 of themeId plus the fixed suffix; only the
     * first element of the returned data list is used.
     */
    public void RequestZhiBoById(String themeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("themeId", themeId);
        String sercet = Md5Util.encrypt(themeId + "YOUR_SIGN_SALT");
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeLiveGetThemeById.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Drops the reply when the activity is already closing, so no views of a finishing
                // screen are written.
                if (isFinishing()) {
                    return;
                }
                ThemeDetailBean bean = GsonUtil.getBeanFromJson(json, ThemeDetailBean.class);
                switch (bean.getStatus()) {
                    case 1:
                        if (bean.getData().size() > 0) {
                            themeMsg = bean.getData().get(0);
                            kechengDetailQingshangTitle.setText(themeMsg.getThemeTitle());
                            kechengDetailTheme.setText(themeMsg.getThemeDetails());
                            String time = themeMsg.getPrelectionTime();
                            String endTime = themeMsg.getEndTime();
                            String url = themeMsg.getThemeBackImage();
                            GlideLoadUtils.getInstance().glideLoad(_context, url, kechengDetailTitleImg, R.mipmap.title);
                            String contentUrl = themeMsg.getContentImg();
                            GlideLoadUtils.getInstance().glideLoad(_context, contentUrl, kechengDetailQingshangColor, R.mipmap.color);
                            try {
                                if (!TextUtils.isEmpty(time)) {

                                    Date date = DateUtil.getStringToDate(time, "yyyy/MM/dd HH:mm:ss");
                                    Calendar ca = Calendar.getInstance();
                                    ca.setTime(date);
                                    // Calendar.MONTH counts from 0, hence the +1 before showing
                                    // the month.
                                    String month = (ca.get(Calendar.MONTH) + 1) + "";
                                    String dateOfMonth = ca.get(Calendar.DATE) + "";
                                    String hour = ca.get(Calendar.HOUR_OF_DAY) + "";
                                    String mm = ca.get(Calendar.MINUTE) + "";
                                    // Minutes are padded to two digits but hours are not: a start
                                    // at 9 h 5 min with an end at 10 h 30 min renders
                                    // "9:05-10:30".
                                    if (mm.length() == 1) {
                                        mm = "0" + mm;
                                    }
                                    String end = "";
                                    // With no end time the suffix stays empty and only the start
                                    // time is shown.
                                    if (!TextUtils.isEmpty(endTime)) {
                                        Date endDate = DateUtil.getStringToDate(endTime, "yyyy/MM/dd HH:mm:ss");
                                        Calendar endCalendar = Calendar.getInstance();
                                        endCalendar.setTime(endDate);
                                        String endHour = endCalendar.get(Calendar.HOUR_OF_DAY) + "";
                                        String endMm = endCalendar.get(Calendar.MINUTE) + "";
                                        if (endMm.length() == 1) {
                                            endMm = "0" + endMm;
                                        }
                                        end = "-" + endHour + ":" + endMm;
                                    }

                                    kechengDetailDate.setText(month + "月" + dateOfMonth + "日");
                                    kechengDetailTime.setText(hour + ":" + mm + "" + end);
                                }
                            } catch (Exception e) {
                                Log.e("KeChengDetail", "" + e.getLocalizedMessage());
                            }
                        }
                        break;
                    default:
                        ToastUtil.showShort(_context, bean.getMessage());
                        break;
                }

            }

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


    /**
     * Handles every tap on this screen; the shared intent is filled only by the branches that
     * start another activity.
     */
    @OnClick({R.id.kecheng_detail_back, R.id.kecheng_detail_share, R.id.kecheng_detail_header, R.id.kecheng_detail_left, R.id.kecheng_detail_right, R.id.kecheng_detail_follow, R.id.kecheng_detail_tel, R.id.kecheng_detail_start})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.kecheng_detail_back:
                finish();
                break;
            case R.id.kecheng_detail_share:
                if (themeMsg == null) {
                    break;
                }
                shareInfo(_context,Constants.SHARE_THUMB_URL,themeMsg.getLiveURL()+"","Hi朋友,邀请您加入示例学堂",themeMsg.getThemeTitle()+"");
                break;
            case R.id.kecheng_detail_header:
                Bundle bundle = new Bundle();
                // Opens the lecturer's page only when the index points into the list.
                if (selectTeacherPostion < teacherMsgList.size()) {
                    String lecturerId = teacherMsgList.get(selectTeacherPostion).getLecturerId();
                    bundle.putString("lecturerId", lecturerId);
                    intent.putExtras(bundle);
                    intent.setClass(_context, TeacherMsgActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.kecheng_detail_left:
                // Moving left from the first lecturer wraps to the last: with three lecturers the
                // index goes 0, 2, 1, 0.
                if (selectTeacherPostion == 0) {
                    // stay at 0 when there are no lecturers
                    selectTeacherPostion = Math.max(teacherMsgList.size() - 1, 0);
                } else {
                    selectTeacherPostion--;
                }
                changeTeacher();
                break;
            case R.id.kecheng_detail_right:
                // Moving right from the last lecturer wraps to 0: with three lecturers the index
                // goes 0, 1, 2, 0.
                if (selectTeacherPostion == teacherMsgList.size() - 1) {
                    selectTeacherPostion = 0;
                } else {
                    selectTeacherPostion++;
                }
                changeTeacher();
                break;
            case R.id.kecheng_detail_follow:
                attentionOrDel();
                break;
            case R.id.kecheng_detail_tel:
                // The dialog shows the number, and its button opens the dialer with the number
                // filled in using ACTION_DIAL, which lets the user confirm the call instead of
                // placing it directly.
                if (telDialog == null) {
                    telDialog = DialogUtil.getDialog(_context, "拨打电话", "0000-12345678", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "0000-12345678"));
                            startActivity(intent);
                        }
                    }, false, true, true, false);
                }
                telDialog.show();
                break;
            case R.id.kecheng_detail_start:
                if (themeMsg == null) {
                    break;
                }
                //是否已经开始
                String startTime = themeMsg.getPrelectionTime();
                // Used as "has this time been reached": the start must have been reached and the
                // end must not, otherwise a toast explains and the method returns before any
                // activity starts.
                boolean isShort = DateUtil.comparetTimeToToday(startTime);
                if (!isShort) {
                    ToastUtil.showShort(_context, "直播还没开始，请稍候再试！");
                    return;
                }
                //是否已经结束
                String endTime = themeMsg.getEndTime();
                boolean isLong = DateUtil.comparetTimeToToday(endTime);
                if (isLong) {
                    ToastUtil.showShort(_context, "直播已经结束，请关注下次直播！");
                    return;
                }
                // ZhiBoActivity receives the theme title and the live URL as the extras "title"
                // and "url".
                intent.setClass(_context, ZhiBoActivity.class);
                intent.putExtra("title", themeMsg.getThemeTitle());
                intent.putExtra("url", themeMsg.getLiveURL());
                startActivity(intent);

                break;
        }
    }


    /**
     * Toggles following the current lecturer. If not followed ("0"), it posts to the add endpoint
     * with key TeaCherId; otherwise it posts to the update endpoint with key Teacid. Both send Uid
     * and Type 5, signed with the MD5 of lecturerId, Uid and 5 plus the fixed suffix.
     */
    private void attentionOrDel() {
        if (selectTeacherPostion < teacherMsgList.size()) {
            KeChengTeacherBean.KeChengTeacherMsg msg = teacherMsgList.get(selectTeacherPostion);
            String isAttentio = msg.getIsAttention();
            Map<String, Object> map = new HashMap<>();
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
            String sercet = Md5Util.encrypt(msg.getLecturerId() + MainApplication.getUiD(_context) + 5 + "YOUR_SIGN_SALT");
            map.put("Sign", sercet);
            NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    AttentionBean bean = GsonUtil.getBeanFromJson(json, AttentionBean.class);
                    switch (bean.getStatus()) {
                        case 1:
                            // Success reloads the whole lecturer list instead of flipping the
                            // local flag; selectTeacherPostion is kept, so the same position is
                            // redrawn with the server's follow state.
                            requestThemeTeacher(themeId);
                            break;
                        default:
                            ToastUtil.showShort(_context, bean.getMessage());
                            break;
                    }
                }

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


}
