/*
 * Screen for writing a new post in a circle: a title field, a rich HTML editor into which photos
 * are inserted, and a publish action. The circle id comes in through the intent built by
 * newIntent. Photo or camera taps check the storage permission, then open the picture selector;
 * doActivityResult inserts the first compressed result into the editor as an image. Publishing
 * checks the title and content, collects image paths from the editor's HTML, and posts the text
 * fields along with those files to the server. A global layout listener adjusts the editor's
 * bottom margin while the keyboard is shown, and onDestroy clears the picture cache.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.util.network.OkHttpUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.sd.parentsofnetwork.widget.richeditor.RichEditor;
import com.sd.parentsofnetwork.widget.richeditor.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xclcharts.common.DensityUtil;

public class PostPublishActivity extends BaseBussActivity {
    private String CircleId;

    /**
     * The extra key must match the one read in initView; a missing extra leaves CircleId null,
     * which publish rejects with a toast.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, PostPublishActivity.class);
        intent.putExtra("CircleId", id);
        return intent;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edt_content)
    RichEditor edtContent;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    /**
     * Replaced by each picker result and passed back to the next picker call as the current
     * selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Filled only in publish, from the image sources found in the editor's HTML.
     */
    private List<String> imgUris = new ArrayList<>();
    private String content = "";
    /**
     * Last seen bottom of the visible window frame, so the margin is recalculated only when that
     * edge moves.
     */
    private int currentBot = 0;

    @Override
    protected int setCustomLayout(Bundle saveInstanceState) {
        setContentView(R.layout.activity_post_publish);
        ButterKnife.bind(this);
        // The layout is set and bound here directly, and 0 is returned in place of a layout id.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        edtContent.setPlaceholder("只要你愿意，什么文风都可以（不少于5个字）");
        edtContent.setTextColor(Color.parseColor("#000000"));
        edtContent.setEditorFontSize(15);
        edtContent.setEditorFontColor(Color.parseColor("#333333"));
        // Sets the editor width to the full screen width reported by DensityUtil.
        edtContent.setEditorWidth(DensityUtil.getScreenWidth(_context));
        edtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        // Registers the listener once; it then fires on every global layout of the decor view for
        // the life of the window.
        resetEditViewLayout();
        CircleId = getIntent().getStringExtra("CircleId");
    }

    private void resetEditViewLayout() {
        final View view = getWindow().getDecorView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The margin is adjusted only when content holds an img tag and the editor has
                // focus; in every other case the else branch resets the bottom margin to 0.
                if (!TextUtils.isEmpty(content) && content.contains("<img") && edtContent.isFocused()) {
                    Rect r = new Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    // Comparing with the cached bottom skips work on layout passes where the
                    // visible frame has not moved.
                    if (r.bottom != currentBot) {
                        currentBot = r.bottom;
                        int screenHeight = view.getRootView().getHeight();
                        // The hidden part of the screen becomes the editor's bottom margin: a root
                        // height of 1920 and a visible bottom of 1200 give a margin of 720.
                        int heightDifference = screenHeight - r.bottom;
                        LinearLayout.LayoutParams rm = (LinearLayout.LayoutParams) edtContent.getLayoutParams();
                        rm.setMargins(0, 0, 0, heightDifference);
                        edtContent.requestLayout();
                    }
                } else {
                    // This branch changes the params without calling requestLayout, so the reset
                    // takes effect on the next layout pass.
                    LinearLayout.LayoutParams rm = (LinearLayout.LayoutParams) edtContent.getLayoutParams();
                    rm.setMargins(0, 0, 0, 0);
                }

            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle("发帖");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.iv_photo, R.id.iv_camera, R.id.tv_publish})
    void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                edtContent.focusEditor();
                // The editor is focused before the picker opens, so the returned image is inserted
                // into the editor.
                selectPic(false);
                break;
            case R.id.iv_camera:
                edtContent.focusEditor();
                selectPic(true);
                break;
            case R.id.tv_publish:
                // Checks run in order, title then HTML content, and the first failure shows a
                // toast and leaves the switch without publishing.
                if (StringUtil.isEmpty(editTitle.getText().toString())) {
                    ToastUtil.showShort(_context, "请输入标题");
                    break;
                }
                if (StringUtil.isEmpty(edtContent.getHtml())) {
                    ToastUtil.showShort(_context, "请输入内容");
                    break;
                }
                publish();
                break;
            default:
                break;
        }
    }

    private void selectPic(boolean isCamera) {
        // Runtime permission checks apply only from Android 6.0 on; older versions go straight to
        // the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = 101;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                // When the permission is missing, this requests it and returns before opening any
                // picker, so that tap opens nothing.
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    return;
                }
            }
        }
        // The gallery path opens the image list, with a camera button of its own; the else path
        // opens the camera directly. Both use single selection, square cropping, compression and
        // the same request code.
        if (!isCamera) {
            PictureSelector.create(_context)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true)
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// int glide 加载宽高
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .isGif(true)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // Camera capture returns through the same CHOOSE_REQUEST code, so doActivityResult
            // handles both sources alike.
            PictureSelector.create(_context)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(true)
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// int glide 加载宽高
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .isGif(true)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .cropCompressQuality(90)// 裁剪压缩质量 int
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }


    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
        super.doActivityResult(requestCode, intent);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(intent);
                // Only the first result is used, and its compressed path is what goes into the
                // editor's HTML.
                edtContent.insertImage(selectList.get(0).getCompressPath(), "图片");
                break;
            default:
                break;
        }
    }

    private void publish() {
        // Image paths are read back from the final HTML, so images deleted in the editor are not
        // uploaded.
        imgUris = Utils.getImagePath(edtContent.getHtml());
        // Without a circle id no request is sent; the user only sees a toast.
        if (StringUtil.isEmpty(CircleId)) {
            ToastUtil.showShort(_context, "请退出选择相应圈子再进入");
        } else {
            // The title bar's menu view is disabled while the request is pending; both failure
            // callbacks enable it again, while success closes the screen.
            titleBar.getTv_menu().setEnabled(false);
            // The sign covers circle id, user id and title, concatenated in that order with a
            // fixed suffix; the HTML body and images are not part of it.
            String encrypt = Md5Util.encrypt(CircleId + MainApplication.decideIsLoginAndGetUiD(_context) + editTitle.getText().toString() + "JiaZhangXueYuan");
            Map<String, Object> map = new HashMap<>();
            map.put("Sign", encrypt);
            map.put("CircleId", CircleId);
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Title", editTitle.getText().toString());
            map.put("Info", edtContent.getHtml());
            // ImgList is added only when the HTML has at least one image, and each path is wrapped
            // as a File for upload.
            if (!StringUtil.isEmpty(imgUris)) {
                List<File> files = new ArrayList<>();
                for (String s : imgUris) {
                    File f = new File(s);
                    files.add(f);
                }
                map.put("ImgList", files);
            }
            // All fields, including files when present, go to the post-adding endpoint in a single
            // call.
            OkHttpUtil.call("/Service/ashx/PostAdd.ashx", map, new OkHttpUtil.RequestCallBack() {
                @Override
                public void onFailure(Call call, String error) {
                    ToastUtil.showShort(PostPublishActivity.this._context, "请求失败，请稍候重试");
                    titleBar.getTv_menu().setEnabled(true);
                }

                @Override
                public void onError(Call call, String error) {
                    ToastUtil.showShort(PostPublishActivity.this._context, error);
                    titleBar.getTv_menu().setEnabled(true);
                }

                @Override
                public void onSuccess(Call call, String json) {
                    // Closes the screen right after the success toast, without reading the
                    // response body.
                    ToastUtil.showShort(PostPublishActivity.this._context, "发布成功，等待审核");
                    finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts and stops in onResume and onPause, so every start has a matching
        // end.
        MobclickAgent.onPageStart("发帖");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发帖");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cached files on exit, after any upload has been started.
        PictureFileUtils.deleteCacheDirFile(_context);
    }
}
