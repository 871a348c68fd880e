/*
 * Shows a full-screen welcome page and then sends the user on to the next screen. setCustomLayout
 * ends at once when the task was only brought to the front. Otherwise initData asks for any
 * missing runtime permissions, reads the stored first-launch flag and hands off straight to
 * QiDongYe through startNextActivity. That method clears the flag, forwards the incoming extras
 * and finishes this page. The button wired in initView takes another path: RequeData posts a
 * signed request for launch-ad images and, depending on the reply, opens RedActivity, MainActivity
 * or SplashActivity.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ImageBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.RedActivity;
import com.sd.parentsofnetwork.ui.start.SplashActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.SharedPreferencesUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseBussActivity {
	private ViewPager vp_welcom;
	private ArrayList<ImageView> views;
	private Button lijitiyan;
	/**
	 * Starts false and is overwritten in initData with the stored value, which reads as true when
	 * nothing has been saved yet.
	 */
	private boolean isFirst=false;//首次启动
	private boolean misScrolled=false;
	/**
	 * Filled only by a status "1" reply in RequeData, and only its first element is passed on.
	 */
	private List<ImageBean> imageBeanList;

	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		// The flag is set when an existing task is moved to the front rather than started, so this
		// page closes instead of appearing over the running app; setContentView is never reached
		// on this path.
		if ((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0) { 
			finish(); //被带到前台时直接结束本页面 
			return 0; 
		} 
		// requestWindowFeature must run before setContentView, or the framework throws, so this
		// order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    //无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);   //设置全屏、
		setContentView(R.layout.activity_welcome);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		vp_welcom = (ViewPager) findViewById(R.id.vp_welcom);
		lijitiyan=(Button)findViewById(R.id.lijitiyan);
		// The null check lets a layout without this button still inflate and run.
		if (lijitiyan!=null){
			lijitiyan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RequeData();

				}
			});
		}
	}


    //开始下一个页面
    private void startNextActivity(Class<?> className) {
       // Stores false for the "isFirst" entry, so later reads in initData get false instead of the
       // default true.
       SharedPreferencesUtil.setBoolean(_context, "isFirst","isFirst",false);
        Intent intent = new Intent(_context, className);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras()); //不要少了这行代码，这里是继承上一个页面传下来的参数值
        }
        startActivity(intent);
        // Finishing removes the welcome page from the back stack, so Back on the next screen does
        // not return here.
        finish();//结束本页面
    }
	@Override
	protected void initData() {
		super.initData();
        // Only prompts when AndPermission reports the set as not held; the answer comes back
        // through onRequestPermissionsResult under request code 100.
        requestPermission(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
		//取出本地保存的状态值
		isFirst=SharedPreferencesUtil.getBoolean(_context, "isFirst","isFirst",true);
        // The hand-off runs right after the permission request is sent and does not wait for the
        // user's answer.
        startNextActivity(QiDongYe.class);
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 未授权时申请权限
     */
    private void requestPermission(String... permission) {
        boolean isGetPermission = AndPermission.hasPermission(this, permission);
        if(!isGetPermission)
        {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(permission)
                    .send();
        }
    }

    /**
     *  权限监听
     */
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a "never ask again" denial leads to the settings dialog; an ordinary denial is
            // accepted without any prompt.
            if (AndPermission.hasAlwaysDeniedPermission(_context, deniedPermissions)) {
                AndPermission.defaultSettingDialog(_context,1).show();
            }

        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to AndPermission, which routes it to the listener's onSucceed
        // or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

	/**
	 *      开屏广告图片
	 */
	public void RequeData(){
		Map<String, Object> map = new HashMap<String, Object>();
		// The signature is an MD5 digest of a fixed string and carries no user-specific field.
		String sercet = Md5Util.encrypt("SIGN_SECRET_PLACEHOLDER");
		map.put("Sign", sercet);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/KaiPinGuangGaoGet.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String result) {
				String statu = GsonUtil.getJsonFromKey(result, "status");
				String msg = GsonUtil.getJsonFromKey(result, "message");
				Log.e("","qid==="+result);
				switch (statu) {
					case "1":
						String billlist = GsonUtil.getJsonFromKey(result, "Data");
						imageBeanList = GsonUtil.getListFromJson(billlist, new TypeToken<List<ImageBean>>() {});
						// Every branch sets FORCE_NOT_FULLSCREEN before leaving, so the next
						// screen gets the status bar back instead of inheriting this page's
						// full-screen flag.
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						// When StringUtil.isEmpty reports the list empty, there is no ad to show
						// and MainActivity opens instead.
						if (StringUtil.isEmpty(imageBeanList)){
							startNextActivity(MainActivity.class);
						}else {
							Intent intent = RedActivity.newIntent(_context, imageBeanList.get(0));
							if (getIntent().getExtras() != null) {
								intent.putExtras(getIntent().getExtras()); //不要少了这行代码，这里是继承上一个页面传下来的参数值
							}
							startActivity(intent);
							// This branch finishes directly instead of going through
							// startNextActivity, so the stored first-launch flag is left unchanged
							// here.
							finish();//结束本页面
						}
						break;
					// Any other status, for example "0", falls back to SplashActivity.
					default:
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						startNoSystemAD();
						break;
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				startNoSystemAD();
			}

			// Both failure overloads, for an HTTP error code or a thrown exception, take the same
			// fallback as a non-"1" status.
			@Override
			public void onFailure(Exception e, String msg) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				startNoSystemAD();
			}
		});
	}

	/**
	 * 开始正常的APP流程
	 */
	private void startNoSystemAD() {
		startNextActivity(SplashActivity.class);
	}
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics agent can pair start and
        // end.
        MobclickAgent.onPageStart("欢迎页面"); // 统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("欢迎页面");
        MobclickAgent.onPause(this);
    }
}
