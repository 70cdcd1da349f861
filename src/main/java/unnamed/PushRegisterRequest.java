/*
 * Registers a push token with Facebook's push register endpoint. It extends the shared
 * registration request with device details: device id, push URL, device model, OS release, this
 * app's version code, and the versions of the two Facebook packages when they are installed.
 * createRequest puts all of these into the URL query.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.net.CookieManager;

final class PushRegisterRequest extends PushRegistrationRequest {
    private final Context context;
    private final String deviceId;
    final FacebookPushManager pushManager;

    public PushRegisterRequest(FacebookPushManager facebookPushManager, Context context, String deviceId, String pushToken, CookieManager cookieManager) {
        super(facebookPushManager, "https://www.facebook.com/push/register", pushToken, cookieManager);
        this.pushManager = facebookPushManager;
        this.context = context;
        this.deviceId = deviceId;
    }

    @Override
    protected final void addHeaders(HttpRequestBuilder httpRequestBuilder) {
        super.addHeaders(httpRequestBuilder);
        FacebookPushManager.addCommonHeaders(httpRequestBuilder);
    }

    @Override
    protected final void writeParams(ParamSink paramSink) {
        // The inherited access_token and push_token parameters are written first.
        super.writeParams(paramSink);
        paramSink.put("device_id", this.deviceId);
        paramSink.put("push_url", "https://android.googleapis.com/gcm/send");
        paramSink.put("device_model", Build.MODEL);
        paramSink.put("os_version", Build.VERSION.RELEASE);
        PackageInfo packageInfo = DeviceEnv.getOwnPackageInfo(this.context);
        // Each version field is added only when package info is returned, so a package that is not
        // found just leaves its fields out.
        if (packageInfo != null) {
            paramSink.put("app_version", Integer.toString(packageInfo.versionCode));
        }
        packageInfo = DeviceEnv.getPackageInfo2(this.context, "com.facebook.katana");
        if (packageInfo != null) {
            paramSink.put("katana_version_code", Integer.toString(packageInfo.versionCode));
            paramSink.put("katana_version_name", packageInfo.versionName);
        }
        packageInfo = DeviceEnv.getPackageInfo2(this.context, "com.facebook.orca");
        if (packageInfo != null) {
            paramSink.put("orca_version_code", Integer.toString(packageInfo.versionCode));
            paramSink.put("orca_version_name", packageInfo.versionName);
        }
    }
}
