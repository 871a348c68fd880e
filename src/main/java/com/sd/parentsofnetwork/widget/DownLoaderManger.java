package com.sd.parentsofnetwork.widget;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频下载管理：断点续传的任务表
 * <p>
 * One manager for the app. addTask registers a video (and records it in the database, or takes
 * its saved progress from there), start runs a {@link DownLoadTask} for it from where it stopped,
 * stop asks the running task to stop. Progress goes to every listener that asked for the
 * manager with getInstance (the download service and the download screen), each held weakly, so
 * a closed screen is simply dropped. Call start and stop on the main thread: the task reports
 * through a Handler of the thread that starts it.
 */
public class DownLoaderManger {

    /**
     * The download folder, ending with a separator: external storage + "/ParentsOfNetWork/download/".
     * Each course has a sub-folder named after it, holding "title.ext" videos and "title.png" covers.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "ParentsOfNetWork" + File.separator + "download" + File.separator;

    private static DownLoaderManger instance;

    private final DbHelper helper;

    /** Tasks by URL, in the order they were added. */
    private final Map<String, FileInfo> tasks = new LinkedHashMap<>();

    private final List<WeakReference<OnProgressListener>> listeners = new ArrayList<>();

    /** Passes a task's reports on to every live listener. */
    private final OnProgressListener dispatcher = new OnProgressListener() {
        @Override
        public void updateProgress(int total, int current) {
            for (OnProgressListener l : liveListeners()) {
                l.updateProgress(total, current);
            }
        }

        @Override
        public void updateProgress(int total, int current, FileInfo fileInfo) {
            for (OnProgressListener l : liveListeners()) {
                l.updateProgress(total, current, fileInfo);
            }
        }

        @Override
        public void failProgress(int total, int current, FileInfo fileInfo) {
            for (OnProgressListener l : liveListeners()) {
                l.failProgress(total, current, fileInfo);
            }
        }
    };

    private DownLoaderManger(DbHelper helper) {
        this.helper = helper;
    }

    /**
     * The manager, made with helper the first time; listener (if not null) is added to those told
     * about progress.
     */
    public static synchronized DownLoaderManger getInstance(DbHelper helper, OnProgressListener listener) {
        if (instance == null) {
            instance = new DownLoaderManger(helper);
        }
        instance.addListener(listener);
        return instance;
    }

    /**
     * Registers info under its URL. If the database already holds that URL, the saved length and
     * progress are copied into info so the download resumes; otherwise info is recorded there. A
     * task already registered for the URL is kept if it is running, else replaced by info.
     */
    public synchronized void addTask(FileInfo info) {
        if (info == null || info.getUrl() == null) {
            return;
        }
        FileInfo old = tasks.get(info.getUrl());
        if (old != null && old.isDownLoading()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (helper.isExist(db, info)) {
            FileInfo saved = helper.queryData(db, info.getUrl());
            info.setLength(saved.getLength());
            info.setFinished(saved.getFinished());
        } else {
            helper.insertData(db, info);
        }
        tasks.put(info.getUrl(), info);
    }

    /** Starts (or resumes) the task of url unless it is unknown or already running. */
    public synchronized void start(String url) {
        FileInfo info = url == null ? null : tasks.get(url);
        if (info == null || info.isDownLoading()) {
            return;
        }
        info.setStop(false);
        new DownLoadTask(info, helper, dispatcher).start();
    }

    /** Asks the running task of url to stop; it saves its progress and reports the stop. */
    public synchronized void stop(String url) {
        FileInfo info = url == null ? null : tasks.get(url);
        if (info != null) {
            info.setStop(true);
        }
    }

    /** Asks every running task to stop. */
    public synchronized void stopAll() {
        for (FileInfo info : tasks.values()) {
            info.setStop(true);
        }
    }

    /** True while the task of url is downloading. */
    public synchronized boolean getCurrentState(String url) {
        FileInfo info = url == null ? null : tasks.get(url);
        return info != null && info.isDownLoading();
    }

    private synchronized void addListener(OnProgressListener listener) {
        if (listener == null) {
            return;
        }
        for (OnProgressListener l : liveListeners()) {
            if (l == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /** The listeners still alive; dead references are dropped. */
    private synchronized List<OnProgressListener> liveListeners() {
        List<OnProgressListener> live = new ArrayList<>();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            OnProgressListener l = listeners.get(i).get();
            if (l == null) {
                listeners.remove(i);
            } else {
                live.add(0, l);
            }
        }
        return live;
    }
}
