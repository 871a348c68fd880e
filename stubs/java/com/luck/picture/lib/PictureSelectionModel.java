/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker's settings, ending in forResult.
 * The stand-in's picker honours the selection mode, the min/max count, the pre-selected pictures, gifs
 * and compression (with its minimum size and quality); the grid, cropping, preview, sound and
 * animation settings change nothing (it neither crops nor previews inside the picker).
 */
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final boolean camera;
    private int theme;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private int minimumCompressSizeKb = 100;
    private int compressQuality = 90;
    private boolean gif;
    private final ArrayList<String> selected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
        if (camera) {
            selectionMode = PictureConfig.SINGLE;
        }
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.theme = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = camera ? PictureConfig.SINGLE : selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synchronous) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.gif = isGif;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** Pictures already chosen: the picker starts with them ticked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selected.clear();
        if (selectionMedia != null) {
            for (LocalMedia media : selectionMedia) {
                if (media.getPath() != null) {
                    selected.add(media.getPath());
                }
            }
        }
        return this;
    }

    /** JPEG quality (0-100) of compressed pictures. */
    public PictureSelectionModel cropCompressQuality(int quality) {
        this.compressQuality = quality;
        return this;
    }

    /** Pictures up to this size (KB) are not compressed. */
    public PictureSelectionModel minimumCompressSize(int sizeKb) {
        this.minimumCompressSizeKb = sizeKb;
        return this;
    }

    /** Opens the picker; its result comes back to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.getActivity(), PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_THEME, theme);
        intent.putExtra(PickerActivity.EXTRA_CAMERA, camera);
        intent.putExtra(PickerActivity.EXTRA_MODE, selectionMode);
        intent.putExtra(PickerActivity.EXTRA_MAX, maxSelectNum);
        intent.putExtra(PickerActivity.EXTRA_MIN, minSelectNum);
        intent.putExtra(PickerActivity.EXTRA_GIF, gif);
        intent.putExtra(PickerActivity.EXTRA_COMPRESS, compress);
        intent.putExtra(PickerActivity.EXTRA_MIN_COMPRESS_KB, minimumCompressSizeKb);
        intent.putExtra(PickerActivity.EXTRA_QUALITY, compressQuality);
        intent.putStringArrayListExtra(PickerActivity.EXTRA_SELECTED, selected);
        selector.startForResult(intent, requestCode);
    }
}
