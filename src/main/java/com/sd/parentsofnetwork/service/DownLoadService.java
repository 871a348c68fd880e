/*
 * Runs as a started service that takes start, toggle and stop-all requests by broadcast and
 * reports every state change back the same way. The maxDownNum counter allows only one active
 * download at a time. Downloads go through the DownLoaderManger singleton, which is backed by a
 * DbHelper, while a separate thread saves the bean's image into a per-className folder under
 * DownLoaderManger.FILE_PATH. Progress callbacks from the manager delete the reported entry from
 * the database and start the first remaining queued row. The receiver is registered in onCreate
 * and unregistered in onDestroy, so requests arrive only while the service is alive.
 */
package com.sd.parentsofnetwork.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sd.parentsofnetwork.bean.user.DownLoadingBean;
import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.DownLoaderManger;
import com.sd.parentsofnetwork.widget.OnProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * 缓存服务类
 * 
 */
public class DownLoadService extends Service implements OnProgressListener {

	/**
	 * Null until onCreate registers it for ServiceUtil.serviceAction, which is why onDestroy
	 * checks it before unregistering.
	 */
	ServiceReceiver mReceiver;

	Context _context;

	/** 正在下载数 */
	int maxDownNum = 0;

	/**
	 * Created lazily by whichever of updateProgress, updateDownLoad or startDownLoad runs first,
	 * then reused and handed to DownLoaderManger.getInstance.
	 */
	DbHelper helper = null;

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, so clients reach it through broadcasts
		// instead.
		return null;
	}

	@Override
	public void onDestroy() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_context = this;
		mReceiver = new ServiceReceiver();
		// Requests sent with ServiceUtil.serviceAction land in ServiceReceiver, which routes them
		// by their action extra.
		IntentFilter filter = new IntentFilter(ServiceUtil.serviceAction);
		registerReceiver(mReceiver, filter);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void updateProgress(int cu, int max) {
	}

	@Override
	public void updateProgress(int cu, int max, FileInfo data) {
		// 如果下载完毕 开始新下载
		if (cu > 0 && cu <= max) {
			ToastUtil.showShort(_context, "service remove");
			maxDownNum--;
			if (helper == null) {
				helper = new DbHelper(this);
			}
			SQLiteDatabase db = helper.getWritableDatabase();
			// The row is deleted before the query, so the same entry cannot be picked again as the
			// next download.
			helper.deleteData(db, data.getUrl());
			db = helper.getReadableDatabase();
			List<FileInfo> files = helper.queryAllData(db);
			if (files.size() > 0) {// 数据库存在数据开始下载
				DownLoadingBean downLoading = new DownLoadingBean();
				downLoading.setVideoSrc(files.get(0).getUrl());
				downLoading.setTitle(files.get(0).getFileName());
				downLoading.setClassName(files.get(0).getClassName());
				downLoading.setImg(files.get(0).getImg());
				updateDownLoad(downLoading);
			}
		}

		// The progress is broadcast on every call, with state 2 while data reports downloading and
		// state 3 otherwise.
		DownLoadingBean bean = new DownLoadingBean();
		bean.setMax(cu);
		bean.setProgress(max);
		bean.setVideoSrc(data.getUrl());
		if (data.isDownLoading()) {
			bean.setState(2);
		} else {
			bean.setState(3);
		}
		startDown(bean);
	}

	@Override
	public void failProgress(int cu, int max, FileInfo data) {
		// State 4 marks a failure, and the counter drop frees the single slot so the next start
		// request is accepted.
		DownLoadingBean bean = new DownLoadingBean();
		bean.setMax(cu);
		bean.setProgress(max);
		bean.setVideoSrc(data.getUrl());
		bean.setState(4);
		startDown(bean);
		maxDownNum--;
	}

	/**
	 * 发送广播到主线程
	 * 
	 * @param bean
	 */
	public void startDown(DownLoadingBean bean) {
		// The bean travels as a Serializable extra, so DownLoadingBean must stay serializable;
		// listeners register for ServiceUtil.activityAction.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("action", "update");
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		intent.setAction(ServiceUtil.activityAction);
		sendBroadcast(intent);
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the check. The
	 * separator is added to the base so that a sibling sharing its prefix is rejected: with base
	 * /a/b, /a/b/c passes but /a/bc fails. An IOException while resolving counts as outside.
	 */
	private static boolean isInsideBase(File file) {
		try {
			String base = new File(DownLoaderManger.FILE_PATH).getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	// 停止所有任务
	private void stopAll() {
		// Stops every task in the manager and resets the counter to zero so that new starts are
		// accepted.
		final DownLoaderManger downLoader = DownLoaderManger
				.getInstance(helper, this);
		downLoader.stopAll();
		maxDownNum = 0;
	}

	/**
	 * 更新-下载任务
	 * 
	 * @param bean
	 */
	public void updateDownLoad(final DownLoadingBean bean) {
		// Works as a toggle. A url the manager reports as loading is stopped and broadcast as
		// state 3. Any other url is started the same way as in startDownLoad, subject to the
		// one-download limit.
		if (helper == null) {
			helper = new DbHelper(this);
		}
		final DownLoaderManger downLoader = DownLoaderManger
				.getInstance(helper, this);
		final String videoSrc = bean.getVideoSrc();
		boolean isLoading = downLoader.getCurrentState(videoSrc);
		if (isLoading) {
			downLoader.stop(videoSrc);
			bean.setState(3);
			maxDownNum--;
			startDown(bean);
		} else {
			// With one download already counted, the request is turned away with a toast, and no
			// broadcast is sent.
			if (maxDownNum >= 1) {
				ToastUtil.showLong(_context, "\u89c6\u9891\u6392\u961f\u4e2d\uff0c\u8bf7\u7b49\u5f85\uff01");
			} else {
				maxDownNum++;
				bean.setState(2);
				String className = bean.getClassName();
				String title = bean.getTitle();

				// When videoSrc is null, the slot is still counted and state 2 is still broadcast,
				// but no task or image thread starts.
				if (videoSrc != null) {
					// 创建目录
					File dirFiles = new File(DownLoaderManger.FILE_PATH
							+ className);
					// The folder is created only when it resolves under FILE_PATH, so a className
					// containing ".." cannot make directories elsewhere.
					if (!dirFiles.exists() && isInsideBase(dirFiles)) {
						dirFiles.mkdirs();
					}
					FileInfo task1 = new FileInfo(title, videoSrc,
							bean.getImg(), bean.getClassName());

					downLoader.addTask(task1);
					downLoader.start(task1.getUrl());
					// The image fetch does blocking network I/O, so it runs on its own thread
					// instead of the service's main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							download(bean);
						}
					}).start();
				}
				startDown(bean);
			}
		}

	}

	/**
	 * Unlike updateDownLoad, a url that is already loading is left untouched and nothing is
	 * broadcast.
	 */
	public void startDownLoad(final DownLoadingBean bean) {
		if (helper == null) {
			helper = new DbHelper(this);
		}
		final DownLoaderManger downLoader = DownLoaderManger
				.getInstance(helper, this);
		String videoSrc = bean.getVideoSrc();
		boolean isLoading = downLoader.getCurrentState(videoSrc);
		if (!isLoading) {
			if (maxDownNum >= 1) {
				ToastUtil.showLong(_context, "\u89c6\u9891\u6392\u961f\u4e2d\uff0c\u8bf7\u7b49\u5f85\uff01");
			} else {
				maxDownNum++;
				bean.setState(2);
				String className = bean.getClassName();
				String title = bean.getTitle();

				if (videoSrc != null) {
					// 创建目录
					File dirFiles = new File(DownLoaderManger.FILE_PATH
							+ className);
					if (!dirFiles.exists() && isInsideBase(dirFiles)) {
						dirFiles.mkdirs();
					}
					FileInfo task1 = new FileInfo(title, videoSrc,
							bean.getImg(), bean.getClassName());

					downLoader.addTask(task1);
					downLoader.start(task1.getUrl());
					new Thread(new Runnable() {
						@Override
						public void run() {
							download(bean);
						}
					}).start();

				}
				startDown(bean);
			}
		}
	}

	/**
	 * 下载图片到sd卡
	 * 
	 * @param bean
	 */
	private void download(DownLoadingBean bean) {
		// Streams the image at bean.getImg() to FILE_PATH/className/title.png, and leaves an
		// existing file untouched. Both the folder and the target must pass isInsideBase;
		// otherwise the stream is closed and nothing is written. Every exception is caught and
		// printed, so a failed fetch never reaches the thread that started it.
		String path = bean.getImg();
		String className = bean.getClassName();
		String title = bean.getTitle();

			try {
				URL url = new URL(path);
				URLConnection conn = url.openConnection();
				// 实际网络请求将在getInputStream中进行
				InputStream in = conn.getInputStream();
				// Only logged; URLConnection reports -1 when the length is unknown.
				int byteSum = conn.getContentLength();
				Log.e("Yang", "contentLength = " + byteSum);
				String dirName = DownLoaderManger.FILE_PATH + className + "/";

				File file = new File(dirName);
				File target = new File(dirName + title + ".png");
				if (!isInsideBase(file) || !isInsideBase(target)) {
					in.close();
					return;
				}
				// 如果目录不存在 则创建目录
				if (!file.exists()) {
					file.mkdir();
				}
				String fileName = dirName + title + ".png";
				Log.d("Yang", "dirName + title+.png = " + dirName + title
						+ ".png");
				File imgFile = new File(fileName);
				if (!imgFile.exists()) {
					file.createNewFile();
					// 一次读取的字节长度(达到该长度开始输出文件,然后重新读取下个字节块)
					final int length = 1024;
					int len = 0;
					byte[] buffer = new byte[length];
					OutputStream outputStream = new FileOutputStream(fileName);
					// read returns -1 at the end of the stream, and each write copies only the len
					// bytes actually read into the 1024-byte buffer.
					while ((len = in.read(buffer)) != -1) {
						outputStream.write(buffer, 0, len);
					}
					Log.e("Yang", "download-finish");
					outputStream.close();
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * 接收activitiy发来的广播
	 */
	public class ServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects the sender to set both the action and bean extras. An action other than
			// start, update or allStop is ignored.
			Bundle bundle = intent.getExtras();
			String action = bundle.getString("action");
			DownLoadingBean bean = (DownLoadingBean) bundle
					.getSerializable("bean");
			if ("start".equals(action)) {
				startDownLoad(bean);
			} else if ("update".equals(action)) {
				updateDownLoad(bean);
			} else if ("allStop".equals(action)) {
				stopAll();
			}
		}

	}
}
