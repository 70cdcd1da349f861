// Stand-in for the device's native library directory, which the host (Robolectric) leaves unset
// (ApplicationInfo.nativeLibraryDir is null there): a Robolectric shadow of
// DeviceEnv.getNativeLibraryDir that names the app's "lib" directory under its data directory when
// the platform gives none. The libraries themselves are never loaded (ShadowMainLibManager).
package unnamed;

import android.content.Context;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DeviceEnv.class)
public class ShadowDeviceEnv {

    @Implementation
    protected static String getNativeLibraryDir(Context context) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        return dir != null ? dir : new File(context.getApplicationInfo().dataDir, "lib").getPath();
    }
}
