/*
 * Turns a string into a QR code bitmap. encode checks its inputs and builds a bit matrix at the
 * requested size through the cgh and chm helpers. It returns null if they throw cfo. toBitmap then
 * unpacks that matrix, row by row, into an ARGB pixel array.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

public final class QrCodeEncoder {
    
    private static final int WHITE_ARGB = Color.argb(255, 255, 255, 255);
    private static final int BLACK_ARGB = Color.argb(255, 0, 0, 0);
    
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static QrCodeEncoder instance;

    private final cgh writer;

    private QrCodeEncoder() {
        writer = new cgh();
    }

    // Copies each matrix row into a reusable bit row and paints its bits black or white.
    private static Bitmap toBitmap(cfq bitMatrix) {
        // bitMatrix.a is used as the width in pixels, b as the height, c as the number of int
        // words per row, and d as the packed words of all rows.
        int width = bitMatrix.a;
        int height = bitMatrix.b;
        cfp row = new cfp(width);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; ++y) {
            int offset = y * width;
            cfp bitMatrixRow;
            if (row.b < bitMatrix.a) {
                bitMatrixRow = new cfp(bitMatrix.a);
            } else {
                // The shared row is zeroed before reuse so that bits from the previous row cannot
                // carry over.
                Arrays.fill(row.a, 0);
                bitMatrixRow = row;
            }
            // The words for row y start at index y * c in d. For example, with c = 2, row 3 starts
            // at index 6.
            int bitsOffset = y * bitMatrix.c;
            for (int x = 0; x < bitMatrix.c; x++) {
                int theBits = bitMatrix.d[bitsOffset + x];
                int sh = 32 * x / 32;
                bitMatrixRow.a[sh] = theBits;
            }
            for (int x = 0; x < width; ++x) {
                int color = bitMatrixRow.a(x) ? BLACK_ARGB : WHITE_ARGB;
                pixels[offset++] = Color.argb(255, color, color, color);
            }
        }
        return BitmapUtils.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap encode(String contents, int width, int height) {
        final cfq bitMatrix;
        try {
            cfa format = cfa.QR_CODE;
            // Empty contents and negative sizes are rejected with IllegalArgumentException. Zero
            // sizes pass this check.
            if (contents.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            }
            if (format != cfa.QR_CODE) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got " +
                        format);
            }
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Requested dimensions are too small: " +
                        width + 'x' + height);
            }
            bitMatrix = cgh.a(chm.a(contents, cgv.L), width, height);
        } catch (cfo ex) {
            return null;
        }
        return toBitmap(bitMatrix);
    }
    
    public static QrCodeEncoder getInstance() {
        if (instance == null) {
            instance = new QrCodeEncoder();
        }
        return instance;
    }
}
