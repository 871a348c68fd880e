/*
 * Lets the user write a check-in post with text, up to nine photos and a public/private switch,
 * then uploads it. The screen starts in one of two modes. Course mode comes from newIntent and
 * carries theme and course ids plus an optional course type. Activity mode comes from newIntentAct
 * and carries an activity id. Picker results fill selectList with media objects and picList with
 * compressed paths for the nine-photo grid. The grid delegate callbacks keep selectList in the
 * same order as the grid. Publishing sends a signed form with the image files, and on success
 * opens the circle screen and closes this one.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.widget.bga.BGASortableNinePhotoLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.util.network.OkHttpUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PublishActivity extends BaseBussActivity implements BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_pic)
    BGASortableNinePhotoLayout rvPic;
    @BindView(R.id.btn_switch)
    Switch btnSwitch;
    @BindView(R.id.edt_content)
    EditText edtContent;

    /**
     * Compressed file paths shown in the grid; rebuilt from scratch on every picker result.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Picker results whose index i matches grid item i; they are handed back to the picker so
     * earlier picks show as already selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * In activity mode themeId and courseId keep these "0" defaults and activityId stays empty in
     * course mode; all three are sent either way.
     */
    private String themeId = "0";
    private String courseId = "0";
    /**
     * Posted as "1" unless the switch is toggled, because only onCheckedChangedView changes it.
     */
    private String isOpen = "1";
    private String activityId = "";

    /**
     * Course mode; CourseType is added to the request only when this extra exists, so a null value
     * is still sent as a key.
     */
    public static Intent newIntent(Context context, String themeId, String courseId, String CourseType) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("CourseType", CourseType);
        return intent;
    }

    public static Intent newIntentAct(Context context, String activityId) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("activityId", activityId);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.clock_activity_publish);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar();

        rvPic.setDelegate(this);

        edtContent.clearFocus();

        Intent intent = getIntent();

        // An activityId extra takes priority; the course extras are then never read.
        if (intent.hasExtra("activityId")) {
            activityId = intent.getStringExtra("activityId");
        } else {
            themeId = intent.getStringExtra("themeId");
            courseId = intent.getStringExtra("courseId");
            // A course-mode launch without both ids cannot be published, so the screen closes with
            // a message.
            if (StringUtil.isEmpty(themeId) || StringUtil.isEmpty(courseId)) {
                ToastUtil.showShort(_context, "未获取到课程信息，请刷新重试");
                finish();
            }
        }
    }

    private void selectPic() {

        // Allows 1 to 9 images, compressed, with a camera option; selectionMedia(selectList)
        // reopens with the current picks checked, and the result comes back in doActivityResult
        // under CHOOSE_REQUEST.
        PictureSelector.create(_context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void initTitleBar() {
        titleBar.getTv_menu().setTextColor(Color.parseColor("#e84142"));
        titleBar.setMenu("发表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = edtContent.getText().toString().trim();
                // A post is refused only when the trimmed text is empty and the grid has no
                // photos; either one alone is enough.
                if (content.length() == 0 && rvPic.getItemCount() == 0) {
                    ToastUtil.showShort(_context, "必须填写今日学习心得或选择照片！");
                } else {
                    // Disabled so repeated taps cannot send the post twice; only the failure and
                    // error callbacks turn it back on.
                    titleBar.getTv_menu().setEnabled(false);
                    publish();
                }
            }
        });
        titleBar.onBack("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnCheckedChanged(R.id.btn_switch)
    public void onCheckedChangedView(boolean isChecked) {
        isOpen = isChecked ? "1" : "0";
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
        super.doActivityResult(requestCode, intent);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://选择照片
                // The picker returns the whole selection, not just additions, so both lists are
                // replaced; for example 3 earlier photos re-picked as 5 leave exactly 5.
                selectList = PictureSelector.obtainMultipleResult(intent);
                if (picList.size() > 0) {
                    picList.clear();
                }
                for (LocalMedia media : selectList) {
                    picList.add(media.getCompressPath());
                }
                rvPic.setData(picList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        //选择照片
        selectPic();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing the same index from both lists keeps grid position and selectList index
        // pointing at the same photo.
        rvPic.removeItem(position);
        selectList.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Preview uses selectList with the grid position, which only works while the two stay
        // aligned.
        PictureSelector.create(_context)
                .themeStyle(R.style.AppThemeSchool)
                .openExternalPreview(position, selectList);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Mirrors a drag in the grid; with [A,B,C] moved from 0 to 2, removing A gives [B,C] and
        // inserting at 2 gives [B,C,A].
        LocalMedia media = selectList.get(fromPosition);
        selectList.remove(media);
        selectList.add(toPosition, media);
    }

    private void publish() {
        // The signed string is uid + themeId + courseId + untrimmed content + isOpen + a fixed
        // suffix, MD5-hashed; activityId, CourseType and images are not part of it. Contents below
        // also uses the untrimmed text, so any change to one must be made to both.
        String encrypt = MainApplication.decideIsLoginAndGetUiD(_context) + themeId + courseId + edtContent.getText().toString()
                + isOpen + "JiaZhangXueYuan";

        Map<String, Object> map = new HashMap<>();
        map.put("Sign", Md5Util.encrypt(encrypt));
        map.put("ThemeId", themeId);
        map.put("CourseId", courseId);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Contents", edtContent.getText().toString());
        map.put("IsOpen", isOpen);
        map.put("ActivityId", activityId);
        if (getIntent().hasExtra("CourseType")) {
            map.put("CourseType", getIntent().getStringExtra("CourseType"));
        }
        // Each photo is sent as the File at its compressed path, in grid order.
        if (selectList != null) {
            List<File> files = new ArrayList<>();
            File f;
            for (LocalMedia localMedia : selectList) {
                f = new File(localMedia.getCompressPath());
                files.add(f);
            }
            map.put("ImgList", files);
        }

        OkHttpUtil.call("/Service/ashx/CheckInAdd.ashx", map, new OkHttpUtil.RequestCallBack() {
            @Override
            public void onFailure(Call call, String error) {
                ToastUtil.showShort(_context, "请求失败，请稍候重试");
                titleBar.getTv_menu().setEnabled(true);
            }

            @Override
            public void onError(Call call, String error) {
                ToastUtil.showShort(_context, error);
                titleBar.getTv_menu().setEnabled(true);
            }

            @Override
            public void onSuccess(Call call, String json) {
                // On success the circle screen opens and this screen closes, so the menu stays
                // disabled.
                startActivity(CircleActivity.newIntent(_context, "打卡日记", "2"));
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发布打卡");  //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布打卡"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the picker's cache folder, which includes the compressed copies, once the screen
        // is gone.
        PictureFileUtils.deleteCacheDirFile(_context);
    }
}
