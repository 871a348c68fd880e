/*
 * Wraps one picture location fixed at construction, read back with getPath by the preview screens.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

/**
 * One picture handed to the photo preview screens: a url or a local file path. Serializable
 * because the list travels in an Intent ("list").
 */
public class FilePhotoBean implements Serializable {
    /**
     * Either a remote url or a local path; nothing in this class tells which.
     */
    private String path;

    public FilePhotoBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
