package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Single lazily created instance, built on the first getInstance call and reused afterwards.
 */
public final class QrEncoder {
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

    /**
     * Converts the matrix to ARGB pixels row by row: set bits become BLACK and clear bits WHITE.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.width;
        int height = matrix.height;
        int[] pixels = new int[width * height];
        BitArray row = new BitArray(width);

        int offset = 0;
        for (int y = 0; y < height; y++) {
            BitArray currentRow = row;
            // The row buffer is zeroed before each row so no bits carry over; a narrower buffer is
            // replaced.
            if (currentRow.size < matrix.width) {
                currentRow = new BitArray(matrix.width);
            } else {
                int[] arr = currentRow.bits;
                int i = 0;
                for (int length = arr.length; i < length; i++) {
                    arr[i] = 0;
                }
            }

            int matrixRowOffset = y * matrix.rowSize;
            for (int i = 0; i < matrix.rowSize; i++) {
                int val = matrix.bits[matrixRowOffset + i];
                // (i << 5) / 32 equals i, so each 32-bit word of the matrix row lands in the same
                // word of the row buffer.
                currentRow.bits[(i << 5) / 32] = val;
            }

            for (int x = 0; x < width; x++) {
                int pixel = currentRow.get(x) ? BLACK : WHITE;
                pixels[offset++] = Color.argb(255, pixel, pixel, pixel);
            }
        }

        return BufferUtils.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns null for empty contents, negative dimensions or an encoder failure; zero dimensions
     * are accepted.
     */
    public static Bitmap encode(String contents, int width, int height) {
        BitMatrix matrix;
        try {
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            if (contents.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            } else if (format != BarcodeFormat.QR_CODE) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
            } else if (width >= 0 && height >= 0) {
                // Uses the lowest error-correction level, L.
                matrix = QRCodeWriter.a(Encoder.encode(contents, ErrorCorrectionLevel.L), width, height);
            } else {
                throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
            }
        } catch (WriterException e) {
            // ignore and return null
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
        return toBitmap(matrix);
    }
}
