/*
 * Renders text as a QR code bitmap using ZXing. encode checks the input and asks a lazily created
 * shared QRCodeWriter for a bit matrix at the lowest error-correction level. toBitmap then walks
 * that matrix row by row, mapping set modules to black and clear ones to white. Encoding problems
 * come back as null instead of an exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Collections;

public final class QrEncoder {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static QrEncoder instance;

    private static final int WHITE = Color.argb(255, 255, 255, 255);
    private static final int BLACK = Color.argb(255, 0, 0, 0);
    private final QRCodeWriter writer;

    private QrEncoder() {
        this.writer = new QRCodeWriter();
    }

    public static QrEncoder getInstance() {
        if (instance == null) {
            instance = new QrEncoder();
        }
        return instance;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One int per pixel in row-major order, filled through a running offset; for example, a
        // 3x2 matrix gives six entries, with row 0 at indexes 0 to 2.
        int[] pixels = new int[width * height];
        // A single row buffer is reused for every row instead of allocating one per row.
        BitArray row = new BitArray(width);

        int offset = 0;
        for (int y = 0; y < height; y++) {
            // getRow zeroes the row buffer first, replacing a narrower one, so no bits carry over.
            BitArray currentRow = matrix.getRow(y, row);

            for (int x = 0; x < width; x++) {
                int pixel = currentRow.get(x) ? BLACK : WHITE;
                pixels[offset++] = Color.argb(255, pixel, pixel, pixel);
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap encode(String contents, int width, int height) {
        BitMatrix matrix;
        try {
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            // Empty text is rejected before it reaches the writer.
            if (contents.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            } else if (format != BarcodeFormat.QR_CODE) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
            } else if (width >= 0 && height >= 0) {
                // Error correction L keeps the fewest recovery codewords, giving the smallest
                // symbol for a given text, and the writer scales the modules toward the requested
                // size.
                matrix = getInstance().writer.encode(contents, format, width, height, Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L));
            } else {
                // Negative sizes land here and, like every other argument failure, yield null.
                throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
            }
        } catch (WriterException e) {
            // ignore and return null
            return null;
        } catch (IllegalArgumentException e) {
            // Both the checks above and argument errors raised inside the writer end in null, so
            // callers must handle a missing bitmap.
            return null;
        }
        return toBitmap(matrix);
    }
}
