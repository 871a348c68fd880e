/*
 * Runs one file download on its own thread, resuming from the byte count already stored in the
 * FileInfo. run first calls getLength to learn the total size, then makes a ranged GET from the
 * saved offset and writes the body into a file under DownLoaderManger.FILE_PATH at that offset. It
 * posts progress to a Handler every couple of hundred reads; on completion, stop and failure it
 * also saves the FileInfo through DbHelper and closes the database. The Handler forwards each
 * message to the OnProgressListener, and on stop deletes the partial file when the URL no longer
 * has a database row.
 */
package com.sd.parentsofnetwork.widget;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadTask extends Thread {
    private FileInfo info;
    private DbHelper helper;
    private SQLiteDatabase db;
    /**
     * Running total for the whole file: starts at 0 and gets the saved offset added in run before
     * any bytes are counted.
     */
    private int finished = 0;
    private OnProgressListener listener;

    public DownLoadTask(FileInfo info, DbHelper helper, OnProgressListener
            listener) {
        this.info = info;
        this.helper = helper;
        // Opened here and closed by run on each of its exit paths that save state.
        this.db = helper.getReadableDatabase();
        this.listener=listener;
        // Marked as downloading at construction, before the thread is started.
        this.info.setDownLoading(true);
    }

    @Override
    public void run() {
        // Only updates the stored length when the server answers 200 with a positive content
        // length; otherwise the old length stays.
        getLength();
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        try {
            URL url = new URL(info.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3000);
            //3.设置下载的起始位置
            int start = info.getFinished();
            // Asks for everything from the saved offset on; e.g. 1048576 bytes already saved gives
            // "bytes=1048576-".
            conn.setRequestProperty("Range", "bytes=" + start + "-");
            String fileUrl=info.getUrl();
            // The extension is the text after the last dot of the whole URL, e.g. ".../b.mp4"
            // gives "mp4" and the path className/fileName.mp4.
            String[] exts = fileUrl.split("\\.");
            String ext = exts[exts.length - 1];
            String fileName = info.getClassName()+"/" + info.getFileName() + "." + ext;
            //4.设置本地文件记录的开始位置
            File file = new File(DownLoaderManger.FILE_PATH, fileName);
            raf = new RandomAccessFile(file, "rwd");
            // Seeking to the saved offset makes resumed bytes follow the ones already on disk;
            // "rwd" writes content through to storage on each write.
            raf.seek(start);

            // finished now equals the saved offset, so every value set below is a total for the
            // whole file.
            finished += info.getFinished();
            // A 206 reply is written, as is a plain 200 when starting from 0; any other reply is
            // reported as a failure.
            int code = conn.getResponseCode();
            // A 200 body always starts at byte 0 of the file, so writing it at a non-zero offset
            // would misplace it; that case goes to the failure path.
            if (code == HttpURLConnection.HTTP_PARTIAL
                    || (start == 0 && code == HttpURLConnection.HTTP_OK)) {
                InputStream is = conn.getInputStream();
                // num starts at 1 and is reset to 0, so the first progress message follows 200
                // reads and later ones every 201 reads.
                int num = 1;
                byte[] buffer = new byte[1024 * 4];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    Log.d("downLoadtask", "len:" + len + "-- length:" +info.getLength());
                    raf.write(buffer, 0, len);
                    //4、累加整个文件完成进度
                    finished += len;
                    // Updated after every write so the stop and failure paths save exactly the
                    // bytes written.
                    info.setFinished(finished);
                    num++;
                    if (num > 200) {
                        num = 0;
                        Message msg = new Message();
                        msg.what = 291;
                        msg.arg1 = info.getLength();
                        msg.arg2 = info.getFinished();
                        handler.sendMessage(msg);
                    }
                    // Checked after each write, so a stop takes effect within one 4 KB buffer;
                    // progress is saved first so a later task can resume from it.
                    if (info.isStop()) {
                        Log.d("downLoadtask", "stop-- length:"
                                + info.getLength());
                        //任务停止，保存下载进度
                        info.setDownLoading(false);
                        helper.updateData(db, info);
                        db.close();
                        //通知更新progressBar的UI
                        Message msg = new Message();
                        msg.what = 293;
                        msg.arg1 = info.getLength();
                        msg.arg2 = info.getFinished();
                        handler.sendMessage(msg);
                        // Returns before the completion message; the finally block still closes
                        // the connection and file.
                        return;
                    }
                }
                Log.d("downLoadtask", "finish-- length:" + info.getLength());
                //下载进度结束
                info.setDownLoading(false);
                helper.updateData(db, info);
                db.close();
                //5、通知主界面任务结束
                Message msg = new Message();
                // Completion reuses the progress code, so a listener tells them apart only by arg2
                // reaching arg1.
                msg.what = 291;
                msg.arg1 = info.getLength();
                msg.arg2 = info.getFinished();
                handler.sendMessage(msg);
            } else {
                // Thrown so a bad response takes the same failure path as a network error.
                throw new IOException("Unexpected response code: " + code);
            }
        } catch (Exception e) {
            // Any exception, including one mid-stream, saves the bytes reached so far and reports
            // code 292.
            Log.e("DownLoadService", "msg:" + e.getLocalizedMessage());
            info.setDownLoading(false);
            helper.updateData(db, info);
            db.close();
            Message msg = new Message();
            msg.what = 292;
            msg.arg1 = info.getLength();
            msg.arg2 = info.getFinished();
            handler.sendMessage(msg);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Makes a separate GET only to read the content length; the body is never read.
     */
    private void getLength() {
        HttpURLConnection conn=null;
        try {
            //请求服务器
            URL url = new URL(info.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3000);
            int length = -1;
            if (conn.getResponseCode() == 200) {
                //获取要下载的文件长度
                length = conn.getContentLength();
            }
            if (length <= 0) {
                return;
            }
            File dir = new File(DownLoaderManger.FILE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //设置文件的长度
            info.setLength(length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // 291: progress / finished, 292: failed, 293: stopped
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    if (listener != null) {
                        listener.updateProgress(msg.arg1, msg.arg2);
                        // Both overloads are called for every message, so an implementer may use
                        // either.
                        listener.updateProgress(msg.arg1, msg.arg2, info);
                    }
                    break;
                case 293: {
                    if (listener != null) {
                        listener.updateProgress(msg.arg1, msg.arg2);
                        listener.updateProgress(msg.arg1, msg.arg2, info);
                    }
                    // Reopened because run closed the database before posting this message.
                    db = helper.getReadableDatabase();
                    String fileUrl = info.getUrl();
                    FileInfo dbinfo = helper.queryData(db, fileUrl);
                    // An empty URL from the query means no row exists for this download, so the
                    // partial file is discarded instead of kept for resuming.
                    if (TextUtils.isEmpty(dbinfo.getUrl())) {
                        String[] exts = fileUrl.split("\\.");
                        String ext = exts[exts.length - 1];
                        String fileName = info.getClassName() + "/" + info.getFileName() + "." + ext;
                        File file= new File(DownLoaderManger.FILE_PATH,fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    break;
                }
                case 292:
                    // Failure only calls the three-argument callback.
                    listener.failProgress(msg.arg1, msg.arg2,info);
                    break;
            }
        }
    };
}
