/*
 * Stores download tasks in a single SQLite table, one row per video URL, and converts rows to and
 * from FileInfo. Callers get the database from this helper and pass it to each query or update
 * method. None of these methods opens or closes it. updateData rewrites only the length and
 * progress of a row. insertData never changes a stored row, so progress already saved survives a
 * repeated insert.
 */
package com.sd.parentsofnetwork.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载任务数据库
 * <p>
 * One row per download that is queued or unfinished, keyed by the video URL; a row is deleted
 * once its video is complete. Each method works on the database it is given and leaves it open.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;

    static final String TABLE = "download_info";
    static final String COL_ID = "_id";
    static final String COL_URL = "url";
    static final String COL_FILE_NAME = "file_name";
    static final String COL_IMG = "img";
    static final String COL_CLASS_NAME = "class_name";
    static final String COL_LENGTH = "length";
    static final String COL_FINISHED = "finished";

    /**
     * Column order that fromCursor's indexes depend on: 0 url, 1 file_name, 2 img, 3 class_name, 4
     * length, 5 finished. Keep the two in step.
     */
    private static final String[] COLUMNS = {COL_URL, COL_FILE_NAME, COL_IMG, COL_CLASS_NAME, COL_LENGTH, COL_FINISHED};

    public DbHelper(Context context) {
        // Uses the application context when there is one, so the helper does not hold on to an
        // Activity.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on url is what lets insertWithOnConflict ignore a second insert for the same
        // video. AUTOINCREMENT keeps ids rising, so _id order is insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_URL + " TEXT NOT NULL UNIQUE, "
                + COL_FILE_NAME + " TEXT, "
                + COL_IMG + " TEXT, "
                + COL_CLASS_NAME + " TEXT, "
                + COL_LENGTH + " INTEGER NOT NULL DEFAULT 0, "
                + COL_FINISHED + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored task, so raising DB_VERSION discards unfinished
        // downloads.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Adds info as a new row; a row with the same URL is left as it is. */
    public void insertData(SQLiteDatabase db, FileInfo info) {
        if (info == null || info.getUrl() == null) {
            return;
        }
        ContentValues values = toValues(info);
        // CONFLICT_IGNORE returns -1 instead of throwing when the URL is already stored, so the
        // existing row's progress is not overwritten by the values in info.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Deletes the row of url, if any. */
    public void deleteData(SQLiteDatabase db, String url) {
        if (url == null) {
            return;
        }
        db.delete(TABLE, COL_URL + " = ?", new String[]{url});
    }

    /** Saves the length and progress of info in the row of its URL; no row is added. */
    public void updateData(SQLiteDatabase db, FileInfo info) {
        // A closed database is skipped instead of letting update throw.
        if (info == null || info.getUrl() == null || !db.isOpen()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_LENGTH, info.getLength());
        values.put(COL_FINISHED, info.getFinished());
        // Matches by URL only; when no row exists, nothing changes.
        db.update(TABLE, values, COL_URL + " = ?", new String[]{info.getUrl()});
    }

    /** The row of url; a FileInfo with a null URL when there is none (never null). */
    public FileInfo queryData(SQLiteDatabase db, String url) {
        // A null url or a missing row both return this default object with a null URL; test
        // getUrl() to tell the cases apart.
        FileInfo info = new FileInfo();
        if (url == null) {
            return info;
        }
        Cursor c = db.query(TABLE, COLUMNS, COL_URL + " = ?", new String[]{url}, null, null, null);
        try {
            if (c.moveToFirst()) {
                info = fromCursor(c);
            }
        } finally {
            c.close();
        }
        return info;
    }

    /** Every row, in the order they were added. */
    public List<FileInfo> queryAllData(SQLiteDatabase db) {
        List<FileInfo> list = new ArrayList<>();
        // Sorting by _id ascending gives insertion order.
        Cursor c = db.query(TABLE, COLUMNS, null, null, null, null, COL_ID + " ASC");
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** True when a row with the URL of info exists. */
    public boolean isExist(SQLiteDatabase db, FileInfo info) {
        if (info == null || info.getUrl() == null) {
            return false;
        }
        Cursor c = db.query(TABLE, new String[]{COL_ID}, COL_URL + " = ?", new String[]{info.getUrl()},
                null, null, null);
        try {
            // Only _id is fetched; finding any row is enough for true.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static ContentValues toValues(FileInfo info) {
        ContentValues values = new ContentValues();
        values.put(COL_URL, info.getUrl());
        values.put(COL_FILE_NAME, info.getFileName());
        values.put(COL_IMG, info.getImg());
        values.put(COL_CLASS_NAME, info.getClassName());
        values.put(COL_LENGTH, info.getLength());
        values.put(COL_FINISHED, info.getFinished());
        return values;
    }

    private static FileInfo fromCursor(Cursor c) {
        // FileInfo's constructor takes fileName first, so index 1 (file_name) is passed before
        // index 0 (url).
        FileInfo info = new FileInfo(c.getString(1), c.getString(0), c.getString(2), c.getString(3));
        info.setLength(c.getInt(4));
        info.setFinished(c.getInt(5));
        return info;
    }
}
