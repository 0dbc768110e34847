/*
 * Lets the user pick a photo and passes its file path to one listener. showPickerView either opens
 * the gallery directly or offers a camera/gallery choice. Either way the picker starts an activity
 * for a result under its own request code. The host activity must forward onActivityResult, which
 * matches that code, resolves a path and calls the listener. cameraFile carries the camera's
 * output path from openCamera to that result, so both calls must be made on the same picker
 * instance.
 */
package com.pribenix.carmaster.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;

/**
 * Picks a photo from the camera or the gallery and hands its absolute path to the listener. The
 * host activity passes its onActivityResult calls on to this picker.
 */
public class ExtendMediaPicker {
    /**
     * These codes must differ from every other request code the host activity uses, because it
     * forwards all of its results here.
     */
    private static final int REQUEST_CAMERA = 0x71;
    private static final int REQUEST_GALLERY = 0x72;

    private Activity activity;
    private OnMediaPickerListener listener;
    /**
     * Set only by openCamera; the camera branch of onActivityResult reads it back.
     */
    private File cameraFile;

    public interface OnMediaPickerListener {
        void onSelectedMediaChanged(String absolutePath);
    }

    public ExtendMediaPicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnMediaPickerListener(OnMediaPickerListener listener) {
        this.listener = listener;
    }

    /**
     * With withCamera the user chooses camera or gallery; otherwise the gallery opens at once.
     * The chooser is a dialog, so the anchor only has to belong to the activity's window.
     */
    public void showPickerView(boolean withCamera, View anchor) {
        if (!withCamera) {
            openGallery();
            return;
        }
        new AlertDialog.Builder(anchor.getContext())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) openCamera();
                        else openGallery();
                    }
                })
                .show();
    }

    private void openCamera() {
        // The current time in milliseconds names the file, so each shot gets its own file in the
        // app's external cache directory.
        cameraFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to this file and returns no image data, so the path must be
        // known before launch.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or no listener yet, drops the result silently.
        if (resultCode != Activity.RESULT_OK || listener == null) return;
        if (requestCode == REQUEST_CAMERA) {
            listener.onSelectedMediaChanged(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // The gallery returns a content Uri, which getPath turns into a file path; a null path
            // is not reported.
            String path = getPath(data.getData());
            if (path != null) listener.onSelectedMediaChanged(path);
        }
    }

    private String getPath(Uri uri) {
        // A file Uri already holds the path. Any other Uri is queried for the media DATA column,
        // and a null cursor or an empty result gives null.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
