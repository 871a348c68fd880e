/*
 * Hosts two download tabs, finished and in progress, in one content area, and routes the header
 * buttons to whichever tab is showing. When started with a non-empty VideoSrc extra, it first
 * stores that video's url, title, class name and image as a FileInfo row, unless DbHelper reports
 * it already present. It then starts DownLoadService and shows the finished tab. selectId records
 * the tab on screen; switching tabs replaces the fragment, restyles the tab markers and calls
 * goBackEdit on the tab being left. The edit and back-from-edit buttons swap visibility and call
 * edit or goBackEdit on the current tab's fragment.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;
import com.sd.parentsofnetwork.service.DownLoadService;
import com.sd.parentsofnetwork.ui.fragment.sub.downfile.DownLoadFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.downfile.DownLoadingFragment;

public class MovieDownLoadListActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout tv_aldownload;
    LinearLayout tv_downloading;
    ImageView back_image;
    TextView tv_bianji;
    ImageView imageTab1;
    ImageView imageTab2;
    TextView tvTabtext1;
    TextView tvTabtext2;
    /**
     * 已下载的界面
     */
    DownLoadFragment downLoadFragment;
    /**
     * 正在下载的界面
     */
    DownLoadingFragment downLoadingFragment;

    /**
     * 上次所点击的ID
     */
    int selectId = 1;
    /**
     * Back-from-edit button; it is shown only while the current tab is in edit mode, in place of
     * tv_bianji.
     */
    TextView tv_goback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_down_load_list);
        Intent in = getIntent();
        String url = in.getStringExtra("VideoSrc");
        String img = in.getStringExtra("img");
        String className = in.getStringExtra("className");
        String title = in.getStringExtra("title");
        // Only a launch that carries a video url adds a record; the existence check keeps the same
        // video from being inserted twice.
        if (!TextUtils.isEmpty(url)) {
            DbHelper dbHelper = new DbHelper(this);
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();

            FileInfo fileInfo = new FileInfo();
            fileInfo.setClassName(className);
            fileInfo.setImg(img);
            fileInfo.setFileName(title);
            fileInfo.setUrl(url);
            boolean isExist = dbHelper.isExist(readableDatabase, fileInfo);

            if (!isExist) {
                // The insert needs a writable database; the lookup above used a readable one.
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                dbHelper.insertData(writableDatabase, fileInfo);
            }
        }

        initView();

        initListener();

        // 打开服务
        Intent intent = new Intent(this, DownLoadService.class);
        // The service is started on every launch, whether or not a record was added.
        startService(intent);

        // Both fragments are created once here, and tab switches swap these same two instances in
        // and out.
        downLoadFragment = new DownLoadFragment();
        downLoadingFragment = new DownLoadingFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.download_list_content, downLoadFragment)
                .commitAllowingStateLoss();
    }


    private void initListener() {
        tv_aldownload.setOnClickListener(this);
        tv_downloading.setOnClickListener(this);
        back_image.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        tv_goback.setOnClickListener(this);
    }

    private void initView() {
        tv_aldownload=(LinearLayout)findViewById(R.id.tv_aldownload);
        tv_downloading=(LinearLayout)findViewById(R.id.tv_downloading);
        back_image=(ImageView)findViewById(R.id.back_image);
        tv_bianji=(TextView) findViewById(R.id.tv_bianji);
        tv_goback=(TextView) findViewById(R.id.tv_goback);

        imageTab1=(ImageView)findViewById(R.id.image_tab_1);
        imageTab2=(ImageView)findViewById(R.id.image_tab_2);
        tvTabtext1=(TextView) findViewById(R.id.tv_tabtext1);
        tvTabtext2=(TextView) findViewById(R.id.tv_tabtext2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_aldownload:
                // Does nothing when this tab is already showing, so a repeat tap changes nothing.
                if (selectId != 1) {
                    tv_bianji.setVisibility(View.VISIBLE);
                    tv_goback.setVisibility(View.GONE);
                    imageTab1.setVisibility(View.VISIBLE);
                    imageTab2.setVisibility(View.INVISIBLE);
                    // The selected tab's text uses rgb 142,172,170 and the other tab's uses
                    // 102,102,102; the downloading case swaps them.
                    tvTabtext1.setTextColor(Color.rgb(142, 172, 170));
                    tvTabtext2.setTextColor(Color.rgb(102, 102, 102));
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.download_list_content, downLoadFragment)

                            .commitAllowingStateLoss();
                    selectId = 1;
                    // Takes the hidden tab out of edit mode, so the header shows the edit button
                    // again.
                    downLoadingFragment.goBackEdit();
                    tv_bianji.setVisibility(View.VISIBLE);
                    tv_goback.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_downloading:
                if (selectId != 2) {
                    tv_bianji.setVisibility(View.VISIBLE);
                    tv_goback.setVisibility(View.GONE);
                    imageTab1.setVisibility(View.INVISIBLE);
                    imageTab2.setVisibility(View.VISIBLE);
                    tvTabtext1.setTextColor(Color.rgb(102, 102, 102));
                    tvTabtext2.setTextColor(Color.rgb(142, 172, 170));
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.download_list_content, downLoadingFragment)
                            .commitAllowingStateLoss();
                    selectId = 2;
                    downLoadFragment.goBackEdit();
                    tv_bianji.setVisibility(View.VISIBLE);
                    tv_goback.setVisibility(View.GONE);
                }
                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.tv_bianji:
                // Edit mode goes to whichever fragment selectId says is showing; the edit button
                // is then hidden and the back-from-edit button shown.
                if (selectId==1){
                    downLoadFragment.edit();
                }else{
                    downLoadingFragment.edit();
                }
                tv_bianji.setVisibility(View.GONE);
                tv_goback.setVisibility(View.VISIBLE);

                break;
                case R.id.tv_goback:

                    // Undoes edit on the same tab that selectId names, then restores the edit
                    // button.
                    if (selectId==1){
                        downLoadFragment.goBackEdit();
                    }else{
                        downLoadingFragment.goBackEdit();
                    }
                    tv_bianji.setVisibility(View.VISIBLE);
                    tv_goback.setVisibility(View.GONE);
                    break;

        }
    }

}
