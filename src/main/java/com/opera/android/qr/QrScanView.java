package com.opera.android.qr;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.google.zxing.Result;
import com.opera.android.custom_views.GenericCameraView;

import unnamed.QrPreviewCallback;
import unnamed.StringCallback;

/**
 * Scans QR codes with the camera: each preview frame is decoded (QrPreviewCallback) within the
 * centre square until a code is read; its text goes to callback and the view closes.
 */
public class QrScanView extends GenericCameraView {
    /** How the preview frames are oriented: mirrored for a front camera (this view uses the back one). */
    public static final class CameraSettings {
        public final boolean mirrored;

        CameraSettings(boolean mirrored) {
            this.mirrored = mirrored;
        }
    }

    public StringCallback callback;
    private final CameraSettings cameraSettings = new CameraSettings(false);
    private final QrPreviewCallback previewCallback = new QrPreviewCallback(this, (byte) 0);

    public QrScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StringCallback getListener(QrScanView view) {
        return view.callback;
    }

    public static CameraSettings getCameraSettings(QrScanView view) {
        return view.cameraSettings;
    }

    /** No code in this frame: decode the next one. */
    public static void onDecodeFailed(QrScanView view) {
        if (view.camera != null) {
            view.camera.setOneShotPreviewCallback(view.previewCallback);
        }
    }

    public static void onDecoded(QrScanView view, Result result) {
        StringCallback callback = view.callback;
        view.callback = null;
        view.dismiss();
        callback.onResult(result.getText());
    }

    @Override
    protected void onCameraOpened(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) * 2 / 3;
        this.previewCallback.previewSize = new Point(size.width, size.height);
        this.previewCallback.cropRect = new Rect((size.width - side) / 2, (size.height - side) / 2,
                (size.width + side) / 2, (size.height + side) / 2);
        camera.setOneShotPreviewCallback(this.previewCallback);
    }
}
