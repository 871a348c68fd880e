/*
 * Describes one video download task. It holds four identity values set by the constructor, the
 * byte counts that DbHelper saves and restores, and two in-memory flags for the transfer that is
 * running. All fields are plain mutable values with no checks.
 */
package com.sd.parentsofnetwork.db;

/**
 * 下载任务：一个视频的地址、标题、封面、所属课程与下载进度
 * <p>
 * fileName, url, img, className, length and finished are stored by {@link DbHelper};
 * downLoading and stop only describe the running task.
 */
public class FileInfo {

    /** 视频标题，也是本地文件名（不含扩展名） */
    private String fileName;
    /** 视频地址，一个任务一个地址 */
    private String url;
    /** 封面图片地址 */
    private String img;
    /** 课程名，也是本地文件夹名 */
    private String className;
    /** 文件总长度（字节） */
    private int length;
    /** 已下载长度（字节） */
    private int finished;
    /** 是否正在下载 */
    private boolean downLoading;
    /** 是否要求停止 */
    private boolean stop;

    /**
     * Leaves every field null or 0. DbHelper.queryData returns such an object to mean that no row
     * is stored.
     */
    public FileInfo() {
    }

    public FileInfo(String fileName, String url, String img, String className) {
        this.fileName = fileName;
        this.url = url;
        this.img = img;
        this.className = className;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getLength() {
        return length;
    }

    /**
     * Byte counts are int, so they can be at most Integer.MAX_VALUE, about 2 GB.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }

    public boolean isStop() {
        return stop;
    }

    /**
     * Kept only in memory; DbHelper never stores it, so a task read back from the database starts
     * with it false.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
    }
}
