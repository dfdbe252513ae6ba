// Stand-in for ImagePickerCameraOnly of the esafirm image picker library (com.esafirm.imagepicker),
// which no package registry serves.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

/**
 * Takes one photo with the camera, saved in the public Pictures directory. The result reads as
 * ImagePicker's does.
 */
public class ImagePickerCameraOnly {

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePicker.EXTRA_CAMERA_ONLY, true);
        intent.putExtra(ImagePicker.EXTRA_SAVE_DIR,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        activity.startActivityForResult(intent, requestCode);
    }
}
