/*
 * Decodes QR codes from camera preview frames for a QrScanView. Each frame is cropped to cropRect,
 * binarized with ZXing's HybridBinarizer and passed to a QRCodeReader. The view then gets
 * onDecoded with the result, or onDecodeFailed. Frames are skipped while the view has no listener.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.opera.android.qr.QrScanView;

public final class QrPreviewCallback implements Camera.PreviewCallback {
    final QrScanView view;
    private final Reader reader;
    /**
     * previewSize and cropRect must both be set before frames arrive. The crop must also fit
     * inside the preview size, or the luminance source rejects it.
     */
    public Point previewSize;
    public Rect cropRect;

    private QrPreviewCallback(QrScanView view) {
        this.view = view;
        reader = new QRCodeReader();
    }

    public QrPreviewCallback(QrScanView view, byte b) {
        this(view);
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (QrScanView.getListener(view) != null) {
            // The mirrored camera setting is passed as ZXing's reverse-horizontal flag, so
            // mirrored frames are flipped back before decoding.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    data, previewSize.x, previewSize.y, cropRect.left, cropRect.top,
                    cropRect.width(), cropRect.height(), QrScanView.getCameraSettings(view).mirrored);
            HybridBinarizer binarizer = new HybridBinarizer(source);
            BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
            final Result rawResult;
            try {
                rawResult = reader.decode(binaryBitmap);
            } catch (ReaderException ignore) {
                QrScanView.onDecodeFailed(view);
                return;
            }
            QrScanView.onDecoded(view, rawResult);
        }
    }
}
