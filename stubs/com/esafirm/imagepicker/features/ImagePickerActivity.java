// Stand-in for ImagePickerActivity of the esafirm image picker library (com.esafirm.imagepicker),
// which no package registry serves. It has no screen of its own: it opens the system chooser
// between the gallery and the camera and hands back what was picked.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Started by ImagePicker. Offers ACTION_GET_CONTENT for pictures, plus the camera when asked, or
 * only the camera for ImagePicker.cameraOnly(). Finishes with RESULT_OK and the pictures as Image
 * (file paths) under "selectedImages", or with RESULT_CANCELED when nothing was picked.
 */
public class ImagePickerActivity extends Activity {
    private static final int RC_PICK = 1;

    /** Where the camera writes its photo; an empty entry in the media store until it does. */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            return;
        }
        Intent request = getIntent();
        boolean cameraOnly = request.getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false);
        Intent capture = null;
        if (cameraOnly || request.getBooleanExtra(ImagePicker.EXTRA_SHOW_CAMERA, true)) {
            cameraUri = newPhotoUri(new File(request.getStringExtra(ImagePicker.EXTRA_SAVE_DIR)));
            capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (cameraOnly) {
            startActivityForResult(capture, RC_PICK);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getLimit() > 1);
        Intent chooser = Intent.createChooser(pick, request.getStringExtra(ImagePicker.EXTRA_TITLE));
        if (capture != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        startActivityForResult(chooser, RC_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        // An OK result naming no picture came from the camera; otherwise its empty entry goes.
        if (cameraUri != null && !picked.contains(cameraUri)) {
            if (resultCode == RESULT_OK && picked.isEmpty()) {
                picked.add(cameraUri);
            } else {
                getContentResolver().delete(cameraUri, null, null);
            }
        }

        ArrayList<Image> images = new ArrayList<>();
        try {
            // The library's own grid lets no more than the limit be selected. Here the system
            // picker may return more, and those past the limit are dropped without notice.
            for (int i = 0; i < picked.size() && i < getLimit(); i++) {
                images.add(toImage(picked.get(i)));
            }
        } catch (IOException e) {
            e.printStackTrace();
            images.clear();
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, images));
        }
        finish();
    }

    private int getLimit() {
        return getIntent().getBooleanExtra(ImagePicker.EXTRA_SINGLE, false)
                ? 1 : getIntent().getIntExtra(ImagePicker.EXTRA_LIMIT, 1);
    }

    /**
     * Before Android 10 the photo's file is named into dir; from 10 on the media store places it.
     */
    private Uri newPhotoUri(File dir) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, name).getPath());
        }
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A file uri is used as it is. A content uri gives its name and, when the media store has a
     * readable file for it, that file; otherwise its bytes are copied into the cache directory.
     */
    private Image toImage(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return new Image(file.getName(), file.getPath());
        }
        String name = null;
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
                if (dataIndex >= 0) {
                    path = cursor.getString(dataIndex);
                }
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (path == null || !new File(path).canRead()) {
            File dir = new File(getCacheDir(), "picked");
            dir.mkdirs();
            File copy = new File(dir, name);
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            path = copy.getPath();
        }
        return new Image(name, path);
    }
}
