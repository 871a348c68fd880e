/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): opens the stand-in's picker (PickerActivity,
 * which offers the pictures already on the device) for a result, or its preview (PreviewActivity).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Result extra: the picked pictures, an ArrayList of LocalMedia. */
    static final String EXTRA_RESULT = "com.luck.picture.lib.RESULT";

    private final Activity activity;
    private final Fragment fragment;
    private int themeStyle;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** Theme of the preview screen. */
    public PictureSelector themeStyle(int styleRes) {
        this.themeStyle = styleRes;
        return this;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    /**
     * There is no camera here: the "camera" offers the pictures already on the device, as the gallery
     * does, one to take.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    /** Shows the pictures (paths or URLs), starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        if (medias != null) {
            for (LocalMedia media : medias) {
                paths.add(media.getPath() != null ? media.getPath() : media.getCompressPath());
            }
        }
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        intent.putStringArrayListExtra(PreviewActivity.EXTRA_PATHS, paths);
        intent.putExtra(PreviewActivity.EXTRA_POSITION, position);
        intent.putExtra(PreviewActivity.EXTRA_THEME, themeStyle);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The pictures a picker result carries (empty if none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object result = data.getSerializableExtra(EXTRA_RESULT);
            if (result instanceof List) {
                return (List<LocalMedia>) result;
            }
        }
        return new ArrayList<>();
    }

    Activity getActivity() {
        return activity != null ? activity : fragment.getActivity();
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
