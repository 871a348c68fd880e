/*
 * Sets up the app process: on start it configures the push, analytics, share and image-loading
 * libraries, restores a saved user id, and starts timing app use. Static helpers read and write
 * per-user values (uid, grade, class id, phone, logo, area map) through CacheUtil and Preferences,
 * and return "0" when a value is absent. Lifecycle callbacks count started activities and open a
 * usage span when the first one starts for a logged-in user. When the count drops back to zero,
 * the elapsed seconds are posted to the server with an MD5 sign. The state these steps share is
 * static, so onCreate must run before helpers that use context, such as getURL or pduid.
 */
package com.sd.parentsofnetwork.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.util.CacheUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.SharedPreferencesUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainApplication extends Application {

	/**
	 * Holds activities passed to addActivity so closeActivity can finish them all; entries leave
	 * only through removeActivity.
	 */
	private static ArrayList<Activity> list = new ArrayList<Activity>();
	/**
	 * Number of activities started but not yet stopped; zero means no activity of the app is
	 * visible, which is what opens and closes a usage span.
	 */
	private static int count = 0;
	private static Context context;
	public static Map<String, Long> map;
	private static long between = 0;
	/**
	 * Start time of the current usage span, kept as formatted text and parsed back with the same
	 * formatter when the span closes.
	 */
	private static String curDatestr;
	private static String oneDatestr;
	private static long seconds;
	/**
	 * The pattern ends at seconds, so both span ends lose their milliseconds and the elapsed time
	 * is a whole number of seconds.
	 */
	private static SimpleDateFormat formatter;
	public Context getContext() {
		return context;
	}


	/**
	 * Share platform keys are set in the constructor, so they are already in place when onCreate
	 * calls UMShareAPI.get.
	 */
	public MainApplication() {
		// 微信 appid appsecret
		PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER",
				"WEIXIN_APP_SECRET_PLACEHOLDER");
		// QQ和Qzone appid appkey
		PlatformConfig.setQQZone("QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");

	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// getInstance returns null until this line has run.
		instance = this;
		// Must come before initJPush and pduid, because both read or write the uid through
		// getPreferences.
		Preferences.init(this);
		initJPush();
		if (Build.VERSION.SDK_INT >= 24) {
			StrictMode.VmPolicy.Builder builder=new
					StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}
		initImageLoader(getApplicationContext());
		// Runs after Preferences.init but after initJPush, so the push alias uses the uid already
		// stored, not the one pduid restores.
		pduid();
		Config.DEBUG = false;
		QueuedWork.isUseThreadPool = false;
		UMShareAPI.get(this);
		TCAgent.LOG_ON=true;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		// 图片加载
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.noload)
				.showImageForEmptyUri(R.mipmap.noload)
				.showImageOnFail(R.mipmap.noload).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(option)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// ImageLoader keeps its first configuration and ignores later init calls, so destroying
		// first lets this configuration replace the one set by initImageLoader.
		ImageLoader.getInstance().destroy();
		ImageLoader.getInstance().init(config);
		MobclickAgent.setScenarioType(context,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.openActivityDurationTrack(false);
		// Registered last, after context is set, because the callbacks read it.
		isRunningForeground();
	}

	private void initJPush() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// The alias is set only when the stored uid is something other than exactly "0".
		if (isLogin())
			JPushInterface.setAlias(this, 1, getUiD(this));
	}


	public static Preferences getPreferences() {
		return Preferences.getInstance();
	}



	public void addActivity(Activity t) {
		list.add(t);
	}

	public void removeActivity(Activity t) {
		list.remove(t);
	}

	/**
	 * Skips null entries and finishes every other tracked activity; the list itself is not
	 * emptied.
	 */
	public static void closeActivity() {
		for (Activity activity : list) {
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public static String getnianji(Context context) {
		String UiD = (String) CacheUtil.getValue(context, "NIANJI");
		if (UiD == null) {
			UiD = "0";
		}
		return UiD;
	}

	public static void setnianji(Context context, String Classid) {
		CacheUtil.putValue(context, "NIANJI", Classid);
	}

	/**
	 * R.bool.isDebug picks debug_url or domain_url; if looking up domain_url throws, null is
	 * returned.
	 */
	public static String getURL() {
		String url = null;
		boolean isDebug = context.getResources().getBoolean(R.bool.isDebug);
		if (isDebug) {
			url = context.getResources().getString(R.string.debug_url);
		} else {
			try {
				url = context.getResources().getString(R.string.domain_url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	public static String getClassid(Context context) {
		String ClassId = (String) CacheUtil
				.getValue(context, "CLASSID");
		if (ClassId == null) {
			ClassId = "0";
		}
		return ClassId;
	}

	public static void setClassId(Context context, String Classid) {
		CacheUtil.putValue(context, "CLASSID", Classid);
	}

	/**
	 * 恢复已保存的用户 uid 和名称
	 */
	public static void pduid() {
		// Copies a user saved under "UidName" into the live slots only when beanuid is non-empty;
		// beanname is stored as the phone value.
		SharedPreferences sp = context.getSharedPreferences("UidName", Context.MODE_PRIVATE);
		String beanuid = sp.getString("beanuid", "");
		String beanname = sp.getString("beanname", "");
		if (!beanuid.equals("")) {
			setUiD(context, beanuid);
			setPhone(context, beanname);
		}
	}

	/**
	 * Maps a null or empty uid to "0", the logged-out value that isLogin and the usage timer test
	 * against.
	 */
	public static String getUiD(Context context) {
		String UiD = getPreferences().getUid();
		if (StringUtil.isEmpty(UiD)) {
			UiD = "0";
		}
		return UiD;
	}

	/**
	 * Logged in means the stored uid is anything other than exactly "0".
	 */
	public static boolean isLogin() {
		return !"0".equals(getPreferences().getUid());
	}

	public static void setUiD(Context context, String UiD) {
		getPreferences().setUid(UiD);
	}

	public static String getBaoMing() {
		String baoMing = getPreferences().getBaoMing();
		if (StringUtil.isEmpty(baoMing)) {
			baoMing = "0";
		}
		return baoMing;
	}

	public static boolean isBaoMing() {
		return !"0".equals(getPreferences().getBaoMing());
	}

	public static void setBaoMing(String baoMing) {
		getPreferences().setBaomMing(baoMing);
	}

	/**
	 * The cast is unchecked, so a value of another type stored under "AREA" fails only when its
	 * entries are read.
	 */
	public static Map<String, List<AreaBean>> getAreaMap(Context context) {
		Map<String, List<AreaBean>> map = (Map<String, List<AreaBean>>) CacheUtil.getValue(context, "AREA");
		return map;
	}

	public static void setAreaMap(Context context, Map<String, List<AreaBean>> map) {
		CacheUtil.putValue(context, "AREA", map);
	}

	public static String decideIsLoginAndGetUiD(Context context) {
		String result = getUiD(context);
		if (StringUtil.isEmpty(result)) {
			Intent intent = new Intent(context, LoginNewActivity.class);
			context.startActivity(intent);
			result = "0";
		}
		return result;
	}

	/**
	 * The pay flag is cached under the key "0".
	 */
	public static String getPdPay(Context context) {
		String UiD = (String) CacheUtil.getValue(context, "0");
		if (UiD == null) {
			UiD = "0";
		}
		return UiD;
	}

	public static void setPdPay(Context context, String PdPay) {
		CacheUtil.putValue(context, "0", PdPay);
	}

	public static String getPhone(Context context) {
		String UiD = (String) CacheUtil.getValue(context, "PHONE");
		if (UiD == null) {
			UiD = "0";
		}
		return UiD;
	}

	public static void setPhone(Context context, String Phone) {
		CacheUtil.putValue(context, "PHONE", Phone);
	}

	public static String getLogo(Context context) {
		String UiD = (String) CacheUtil.getValue(context, "LOGO");
		if (UiD == null) {
			UiD = "0";
		}
		return UiD;
	}

	/**
	 * A null context is ignored, and any exception from CacheUtil is swallowed, so a failed write
	 * leaves the old logo in place.
	 */
	public static void setLogo(Context context, String Phone) {
		if (context != null) {
			try {
				CacheUtil.putValue(context, "LOGO", Phone);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uses MD5 file names, a 50 MB disk cache and LIFO order, so the most recently requested
	 * images load first, on threads below normal priority.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}
	private static MainApplication instance = null;
	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext so classes in secondary dex files can be loaded before
		// onCreate.
		MultiDex.install(base);
	}
	/**
	 * Scans the running processes for the given pid and returns its process name, or null if no
	 * process matches.
	 */
	private String getAppName(int pID) {

		String processName = null;

		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);

		List l = am.getRunningAppProcesses();

		Iterator i = l.iterator();

		this.getPackageManager();

		while (i.hasNext()) {

			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());

			try {

				if (info.pid == pID) {

					processName = info.processName;

					return processName;

				}

			} catch (Exception e) {

			}

		}

		return processName;

	}











	public void isRunningForeground() {
		formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// A "tuichu"/"id" value other than "0" marks a span still open for that id: it is
				// closed here, sent under that id, and the marker is reset so it is sent once.
				if (!SharedPreferencesUtil.getString(context, "tuichu", "id", "0").equals("0")) {

					//统计想结束一次
					Date curDate = new Date(System.currentTimeMillis());//获取当前时间
					oneDatestr = formatter.format(curDate);

					try {
						// If no span was ever opened, curDatestr is null, parse throws, and the
						// catch drops the upload.
						Date begin = formatter.parse(curDatestr);
						Date end = formatter.parse(oneDatestr);

						between = (end.getTime() - begin.getTime());// 得到两者的毫秒数

						// For example, begin 10时00分05秒 and end 10时02分10秒 give 125000 ms, which is
						// 125 seconds.
						seconds = between / 1000;

						addUserUseTime(seconds, SharedPreferencesUtil.getString(context, "tuichu", "id", "0"));
						SharedPreferencesUtil.setString(context, "tuichu", "id", "0");

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (!decideIsLoginAndGetUiD(context).equals("0")) {
						// A new span starts when the first activity starts (count is 0), or when
						// the "denglu"/"chenggng" flag is "1", which restarts timing mid-session.
						if (count == 0
								||SharedPreferencesUtil.getString(context,"denglu","chenggng","0").equals("1")) {
                            //想开始统计一次
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            curDatestr = formatter.format(curDate);
                        }
					}
				}
				count++;
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				count--;
				// Only the stop that brings the count back to zero, for a logged-in user, ends the
				// span; the same curDatestr is measured from again next time unless a start resets
				// it.
				if (count==0&&!getUiD(context).equals("0")) {
					Date curDate = new Date(System.currentTimeMillis());
					oneDatestr = formatter.format(curDate);

					try {
						Date begin = formatter.parse(curDatestr);
						Date end = formatter.parse(oneDatestr);

						between = (end.getTime() - begin.getTime());// 得到两者的毫秒数

						seconds = between / 1000;

						addUserUseTime(seconds, getUiD(context));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public void addUserUseTime(final long sec,String id) {


		String key1 = "SIGN_SALT_PLACEHOLDER";
		// The signed text is id, then sec, then the salt; for id "12" and sec 125 it is "12125"
		// followed by the salt.
		StringBuilder sb2 = new StringBuilder(key1).insert(0,sec);
		StringBuilder sb = new StringBuilder(sb2).insert(0,id);

		String md5Pass =  Md5Util.encrypt(sb.toString());


		Map<String,Object> params = new HashMap<String, Object>();
		params.put("Uid", id);
		params.put("Timelength", sec);
		params.put("Sign", md5Pass);
		// The callbacks are empty, so the server reply and any failure are ignored, and a lost
		// upload is never retried.
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/OnLineTimeAdd.ashx", params, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String json) {

			}

			@Override
			public void onFailure(int statusCode, String errorMsg) {
			}

			@Override
			public void onFailure(Exception e, String errorMsg) {
			}
		});
	}



}
