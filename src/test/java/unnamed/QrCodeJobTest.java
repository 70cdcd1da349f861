package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Showing a URL as a QR code, from the program's start: the "show as QR code" intent reaching the
 * running browser opens the QR screen (QrShareFragment draws what QrEncoder makes), and the code
 * shown decodes back to the URL.
 */
@RunWith(ProcessStartRunner.class)
public class QrCodeJobTest {

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(image).getText();
    }

    @Test
    public void urlShownAsQrCodeDecodesBackToIt() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        String url = "https://www.example.com/path?q=words";

        // The system hands the running browser the intent (pause, new intent, resume).
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnNewIntent(activity, new Intent("com.opera.android.qr.show", Uri.parse(url)));
        system.callActivityOnResume(activity);
        ProgramStart.idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof QrShareFragment);
        assertEquals(url, ((TextView) shown.getView().findViewById(R.id.text)).getText().toString());
        ImageView code = (ImageView) shown.getView().findViewById(R.id.qr_view);
        assertEquals(url, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }

    @Test
    public void nothingToShowGivesNoCode() {
        assertNull(QrEncoder.encode("", 300, 300));
        assertNull(QrEncoder.encode("https://www.example.com/", -1, 300));
    }
}
