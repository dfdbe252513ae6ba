// Stand-in for ImagePicker of the esafirm image picker library (com.esafirm.imagepicker), which
// no package registry serves. The picking itself is left to the system (ImagePickerActivity).
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the request for ImagePickerActivity and reads its result. The result intent carries the
 * picked pictures as a parcelable ArrayList of Image under "selectedImages".
 */
public class ImagePicker {
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_SHOW_CAMERA = "showCamera";
    static final String EXTRA_SAVE_DIR = "saveDir";
    static final String EXTRA_CAMERA_ONLY = "cameraOnly";

    /** The one of the two that started the picker gets the result. */
    private Activity activity;
    private Fragment fragment;
    private String title;
    private int limit = 99;
    private boolean single;
    private boolean showCamera = true;
    private File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /** The result comes back to the activity's onActivityResult. */
    public static ImagePicker create(Activity activity) {
        ImagePicker picker = new ImagePicker();
        picker.activity = activity;
        return picker;
    }

    /** The result comes back to the fragment's onActivityResult. */
    public static ImagePicker create(Fragment fragment) {
        ImagePicker picker = new ImagePicker();
        picker.fragment = fragment;
        return picker;
    }

    /** Goes straight to the camera, with no gallery to choose from. */
    public static ImagePickerCameraOnly cameraOnly() {
        return new ImagePickerCameraOnly();
    }

    /** One picture at most, whatever the limit. */
    public ImagePicker single() {
        single = true;
        return this;
    }

    /** Title of the chooser between the gallery and the camera. */
    public ImagePicker toolbarImageTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** A camera photo is saved in this folder of the public Pictures directory. */
    public ImagePicker imageDirectory(String name) {
        saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        return this;
    }

    /** A camera photo is saved in this folder; the later of this and imageDirectory wins. */
    public ImagePicker imageFullDirectory(String path) {
        saveDir = new File(path);
        return this;
    }

    /**
     * The system picker cannot show an earlier choice as selected, so the list is not used.
     */
    public ImagePicker origin(ArrayList<Image> images) {
        // The library itself shows these pictures as already selected in its grid; here the list
        // is dropped.
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(fragment != null ? fragment.getActivity() : activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_LIMIT, limit);
        intent.putExtra(EXTRA_SINGLE, single);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SAVE_DIR, saveDir.getPath());
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked pictures, or null when the intent carries none. */
    public static List<Image> getImages(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES);
    }
}
