/*
 * Reports progress as total and current counts, optionally with a FileInfo, plus failures.
 */
package com.sd.parentsofnetwork.widget;

import com.sd.parentsofnetwork.db.FileInfo;

/**
 * 进度监听
 */
public interface OnProgressListener {
    void updateProgress(int total, int current);

    void updateProgress(int total, int current, FileInfo fileInfo);

    void failProgress(int total, int current, FileInfo fileInfo);
}
