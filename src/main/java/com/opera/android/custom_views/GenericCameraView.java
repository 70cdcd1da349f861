package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A full-window camera preview laid over the activity (added to the window manager, not to the
 * layout). The back camera opens when the preview surface exists and is released when the view
 * closes; back closes it. Subclasses act on the running camera (capture, or scan its frames).
 */
public abstract class GenericCameraView extends FrameLayout implements SurfaceHolder.Callback {
    protected Camera camera;
    private WindowManager windowManager;

    public GenericCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        SurfaceView preview = new SurfaceView(getContext());
        preview.getHolder().addCallback(this);
        addView(preview, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show(WindowManager windowManager) {
        this.windowManager = windowManager;
        windowManager.addView(this, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.OPAQUE));
        requestFocus();
    }

    public void dismiss() {
        if (this.windowManager != null) {
            this.windowManager.removeView(this);
            this.windowManager = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            this.camera = Camera.open();
            if (this.camera == null) {
                dismiss();
                return;
            }
            this.camera.setPreviewDisplay(holder);
            onCameraOpened(this.camera);
            this.camera.startPreview();
        } catch (Exception e) {
            // No camera, or it is in use elsewhere.
            releaseCamera();
            dismiss();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /** Called with the opened camera before its preview starts. */
    protected abstract void onCameraOpened(Camera camera);

    private void releaseCamera() {
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }
}
