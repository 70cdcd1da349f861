package com.opera.android.custom_views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import unnamed.CameraSetting;
import unnamed.R;

/**
 * The file chooser's camera: a preview with a capture button; the photo's JPEG bytes go to image
 * and the view closes.
 */
public class PhotoView extends GenericCameraView {
    private static final int JPEG_QUALITY = 100;
    public CameraSetting image;
    /** The chooser's pick mode, as given with the request. */
    public boolean saveable;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Button capture = new Button(getContext());
        capture.setText(R.string.photo_view_capture);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoView.this.camera == null) {
                    return;
                }
                v.setEnabled(false);
                capture();
            }
        });
        addView(capture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onCameraOpened(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setJpegQuality(JPEG_QUALITY);
        camera.setParameters(parameters);
    }

    private void capture() {
        if (this.camera == null) {
            return;
        }
        this.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                dismiss();
                image.apply(data, JPEG_QUALITY);
            }
        });
    }
}
