/*
 * Probes how the platform draws three test strings, packs the results into a capability mask, and
 * hands that mask, with device details captured at construction, to ObmlNativeBridge.b after
 * loading the native library. The constructor gathers its values on the constructing thread,
 * doInBackground does the probing and the native call, and onPostExecute then sets a scheduler
 * flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;

import java.io.IOException;

public final class RenderCapabilityTask extends BackgroundTask {
  final String clientId;
  final int versionCode;
  final int buildCode;
  final int displayWidth;
  final int displayHeight;
  final boolean touchEnabled;
  final String locale;
  final String packageName;
  final String deviceModel;
  final String reserved;
  final String sessionId;

  @Override
  protected final Object doInBackground() throws IOException {
    MainLibManager.loadNativeLibrary("om");
    String clientId = this.clientId;
    int versionCode = this.versionCode;
    int buildCode = this.buildCode;
    int displayWidth = this.displayWidth;
    int displayHeight = this.displayHeight;
    boolean touchEnabled = this.touchEnabled;
    int capabilityMask = 0;
    Bitmap leftBitmap = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);
    Bitmap rightBitmap = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);
    // On two specific product builds only the first string is tested, and a difference sets three
    // bits instead of one.
    boolean halfWidth = "GT-S5660".equals(Build.PRODUCT) || "GT-S5830".equals(Build.PRODUCT);
    TextPaint paint = new TextPaint();
    paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
    Rect bounds = new Rect();
    Canvas canvas = new Canvas();
    String[] test = {"\u05E0\u05E1\u05E2",
        "\u0628\u062A\u062B",
        "\uFE91\uFEF4\uFEE6"};
    char[] test_char = new char[1];
    // For each script, compare the start of the whole string with its first character drawn alone
    for (int i = 0; i < (halfWidth ? 1 : 3); i++) {
      paint.getTextBounds(test[i], 0, test[i].length(), bounds);
      canvas.setBitmap(leftBitmap);
      canvas.drawColor(0, PorterDuff.Mode.SRC);
      // Drawing at minus the bounds' left and top puts the text's top-left corner at the bitmap
      // origin; both bitmaps share these bounds, so the two drawings line up. Each bitmap is
      // cleared to transparent first because it is reused.
      canvas.drawText(test[i], -bounds.left, -bounds.top, paint);
      canvas.setBitmap(rightBitmap);
      canvas.drawColor(0, PorterDuff.Mode.SRC);
      canvas.drawText(test[i], 0, 1, -bounds.left, -bounds.top, paint);
      test_char[0] = test[i].charAt(0);
      // Compares half the first character's width, kept within 4 to 10 pixels: a width of 13 gives
      // 6, 30 gives 10, and 5 gives 4.
      int width = Math.max(Math.min((int)Math.ceil(paint.measureText(test_char, 0, 1)) / 2, 10), 4);
      // Capped at the bitmap's 16 rows.
      int height = Math.min(bounds.height(), 16);
      boolean identical = true;
      for (int x = 0; identical && x < width; x++) {
        for (int y = 0; y < height; y++) {
          if (leftBitmap.getPixel(x, y) != rightBitmap.getPixel(x, y)) {
            identical = false;
            break;
          }
        }
      }
      if (!identical) {
        // String i sets bit i+1, so the three strings map to 2, 4 and 8; the half-width case at i
        // = 0 sets 2, 4 and 8 together, giving 14.
        capabilityMask |= 1 << i + 1;
        if (halfWidth) {
          capabilityMask |= 1 << i + 2;
          capabilityMask |= 1 << i + 3;
        }
      }
    }
    leftBitmap.recycle();
    rightBitmap.recycle();
    ObmlNativeBridge.b(clientId, versionCode, buildCode, displayWidth, displayHeight, touchEnabled, capabilityMask, locale, packageName, deviceModel, reserved, sessionId);
    return null;
  }

  @Override
  protected final void onPostExecute(Object object) {
    // 256 = the native side initialised: the ad requests (AdRequestHelper, AdDotManager) wait on it.
    MainThreadScheduler.setFlags(256);
  }

  private RenderCapabilityTask() {
    clientId = ConnectionInfo.getClientId();
    // This tree has no DimensionUtils.getVersionCode/getBuildCode: the package's version code is
    // both (the build number is the version code's last part).
    versionCode = DeviceEnv.getOwnPackageInfo(AppServices.getAppContext()).versionCode;
    buildCode = versionCode;
    displayWidth = DimensionUtils.getDisplayWidth();
    displayHeight = DimensionUtils.getDisplayHeight();
    touchEnabled = AppServices.getAppContext().getPackageManager().hasSystemFeature("android.hardware.touchscreen");
    locale = IoUtils.toLanguageTag(LanguageUtils.getSystemLocale());
    // The disk cache directory, passed in the native cacheDir position.
    packageName = DiskCache.getDir();
    deviceModel = BrowserInfo.getAdvertisingId();
    reserved = null;
    sessionId = ObmlNativeBridge.getReksioData();
  }

  public RenderCapabilityTask(byte unused) {
    this();
  }
}
