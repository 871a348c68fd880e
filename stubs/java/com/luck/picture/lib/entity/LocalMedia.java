/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked (or previewed) picture.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String compressPath;
    private boolean cut;
    private boolean compressed;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The compressed copy of the picture (made when the picker compresses), else null. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
