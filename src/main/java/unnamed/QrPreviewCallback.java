package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.opera.android.qr.QrScanView;

/**
 * Decodes each preview frame inside cropRect and tells the view whether the decode succeeded or
 * failed.
 */
public final class QrPreviewCallback implements Camera.PreviewCallback {
    final QrScanView view;
    private final cfj reader;
    public Point previewSize;
    public Rect cropRect;

    private QrPreviewCallback(QrScanView view) {
        this.view = view;
        reader = new cgg();
    }

    public QrPreviewCallback(QrScanView view, byte b) {
        this(view);
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // While the view has no listener, frames are skipped without decoding.
        if (QrScanView.getListener(view) != null) {
            // previewSize and cropRect must be set before a frame arrives with a listener present.
            cfi source = new cfi(
                    data, previewSize.x, previewSize.y, cropRect.left, cropRect.top,
                    cropRect.width(), cropRect.height(), QrScanView.getCameraSettings(view).mirrored);
            cfy binarizer = new cfy(source);
            cfc binaryBitmap = new cfc(binarizer);
            final cfl rawResult;
            try {
                rawResult = reader.a(binaryBitmap);
            } catch (cfk ignore) {
                QrScanView.onDecodeFailed(view);
                return;
            }
            QrScanView.onDecoded(view, rawResult);
        }
    }
}
