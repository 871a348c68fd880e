/*
 * Shows a share-and-report sheet for a teacher. It builds a share link from
 * MainApplication.getURL() plus the TeaId taken from the intent. The WeChat, Moments, QZone and QQ
 * buttons each build a UMWeb card and send it through a Umeng ShareAction. The Weibo button only
 * shows a notice, and the report button forwards id and name to JuBaoActivity. Every share reports
 * back through the one umShareListener, which shows a toast for success, failure or cancel.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.JuBaoActivity;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ScanActivity extends Activity{
    /**
     * Filled once from the intent in onCreate and then read by the click handlers. Any extra that
     * is absent stays null.
     */
    String id,name,biaoti,neirong,url;
    String pengyouquanbiaoti;
    Context con = this;

    SHARE_MEDIA platform = null;
    private LinearLayout weixin,pengyouquan,kongjian,qq,weibo,cancel,jubao;
    UMShareAPI mShareAPI;
    UMImage image ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scanactivity);
        weixin = (LinearLayout) findViewById(R.id.weixinnew);
        pengyouquan = (LinearLayout) findViewById(R.id.weixinpengyouquan);
        kongjian = (LinearLayout) findViewById(R.id.kongjian);
        qq=(LinearLayout)findViewById(R.id.qqnew);
        weibo=(LinearLayout)findViewById(R.id.weibonew);
        cancel=(LinearLayout)findViewById(R.id.cancelnew);
        jubao=(LinearLayout)findViewById(R.id.jubaonew);
        Intent i=getIntent();
        id=i.getStringExtra("id");
        name=i.getStringExtra("name");
        pengyouquanbiaoti=i.getStringExtra("pengyouquan");
        biaoti=i.getStringExtra("biaoti");
        neirong=i.getStringExtra("neirong");
        // Java string concatenation turns a missing id extra into the text "null" in the query.
        url= MainApplication.getURL()+"/Service/zhuanjiafenxiang/TeaFenXiang.aspx?TeaId="+id;
        mShareAPI = UMShareAPI.get(con);
        // The app icon is decoded once and reused as the thumbnail by every share target.
        image = new UMImage(con, BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passes the same id and name extras on to JuBaoActivity, then closes the sheet.
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent();
                in.putExtra("id",id);
                in.putExtra("name",name);
                in.setClass(con,JuBaoActivity.class);
                startActivity(in);

                finish();
            }
        });
        // The WeChat card uses biaoti as its title and neirong as its description. The sheet
        // finishes right after share() is called.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform=SHARE_MEDIA.WEIXIN;
                UMWeb web = new UMWeb(url);
                web.setTitle(biaoti);
                web.setThumb(image);
                web.setDescription(neirong);
                new ShareAction(ScanActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).withText("这是我的通知书，快来看看吧").share();
                finish();
            }
        });
        // Unlike the other targets, the Moments card takes its title from pengyouquanbiaoti and
        // sets no description.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform=SHARE_MEDIA.WEIXIN_CIRCLE;
                UMWeb web = new UMWeb(url);
                web.setTitle(pengyouquanbiaoti);
                web.setThumb(image);
                new ShareAction(ScanActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).withText("这是我的通知书，快来看看吧").share();
                finish();
            }
        });
        // The QZone and QQ handlers do not call finish, so the sheet stays open after share()
        // returns.
        kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("skaljdf", "onClick: kongjian" );
                platform=SHARE_MEDIA.QZONE;
                UMWeb web = new UMWeb(url);
                web.setTitle(biaoti);
                web.setThumb(image);
                web.setDescription(neirong);
                new ShareAction(ScanActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).withText("这是我的通知书，快来看看吧").share();

            }
       });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform=SHARE_MEDIA.QQ;
                UMWeb web = new UMWeb(url);
                web.setTitle(biaoti);
                web.setThumb(image);
                web.setDescription(neirong);
                new ShareAction(ScanActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).withText("这是我的通知书，快来看看吧").share();
            }
        });
        // Weibo has no share path; it only shows a "not yet available" toast.
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort(con,"暂未开通此服务，敬请期待");
            }
        });
    }
    /**
     * All four ShareAction calls use this one callback. Its toasts use ScanActivity.this, even
     * when the sheet has already been finished.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // name() returns the enum constant's declared name, so only WEIXIN_FAVORITE gets the
            // "saved" message and every other platform gets the "shared" message.
            if (platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(ScanActivity.this, " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(ScanActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(ScanActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ScanActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * The page name here must equal the one passed to onPageEnd in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("老师分享举报弹框");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("老师分享举报弹框");
        MobclickAgent.onPause(this);
    }
}
