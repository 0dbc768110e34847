/*
 * Opens the camera once the preview surface exists and asks for one preview frame at a time. Each
 * frame is decoded on a new thread, and the result is handled on the UI thread: it either finishes
 * with the text or asks for the next frame. mCamera is shared by the surface callbacks and that
 * UI-thread handler. surfaceDestroyed nulls it, so a decode that ends after the surface is gone
 * requests no further frame. Any camera failure while opening shows a toast and ends the activity.
 */
package com.pribenix.carmaster.views.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code: shows the camera preview and decodes preview frames one at a time off the main
 * thread; the first code read is returned as extra "result" with RESULT_OK.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        // The camera is opened from surfaceCreated, so nothing starts until this callback is
        // registered and the surface appears.
        surfaceView.getHolder().addCallback(this);
    }

    /** The text of a QR code in a camera frame (NV21: its first width * height bytes are the luminance), or null. */
    public static String decode(byte[] data, int width, int height) {
        try {
            // The source covers the whole frame from (0,0) and is not mirrored. Any failure,
            // including no code found, returns null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous-picture focus is set only when the device lists it. Otherwise the default
            // focus mode is kept.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Rotates only the on-screen preview for portrait. The frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // A one-shot callback delivers a single frame, so at most one decode runs until the UI
            // thread re-arms it.
            mCamera.setOneShotPreviewCallback(this);
        } catch (RuntimeException | IOException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered to a
            // released camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here, before the worker starts, because the byte layout decode expects
        // depends on it.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A found code ends the scan. No code re-arms the one-shot callback, but
                        // only while the camera is still open.
                        if (text != null) {
                            setResult(RESULT_OK, new Intent().putExtra("result", text));
                            finish();
                        } else if (mCamera != null) {
                            mCamera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        }).start();
    }
}
