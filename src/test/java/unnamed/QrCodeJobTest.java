package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Showing a URL as a QR code (QrShowFragment draws what QrEncoder makes). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeJobTest {

    @Test
    public void urlShownAsQrCodeDecodesBackToIt() throws Exception {
        String url = "https://www.example.com/path?q=words";
        Bitmap bitmap = QrEncoder.encode(url, 300, 300);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void nothingToShowGivesNoCode() {
        assertNull(QrEncoder.encode("", 300, 300));
        assertNull(QrEncoder.encode("https://www.example.com/", -1, 300));
    }
}
