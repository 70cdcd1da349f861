/*
 * Answers a CLIENT_INFO_REQUIRED content event. It works out which requested URL schemes or URLs
 * the device can open and reads any requested install setting. It then stores the client version
 * and both results, as JSON-style fragments, in the OBML platform preferences. With no payload,
 * empty strings are stored alongside the version. Any failure while reading or storing is
 * swallowed, and nothing is written in that case.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.ByteArrayInputStream;

public final class ClientInfoHandler {

    @Subscribe
    public final void onMessage(ContentDataEvent event) {
        if (event.type == CacheType.CLIENT_INFO_REQUIRED) {
            try {
                byte[] data = event.data;
                int clientVersion = event.value;
                String clientProtocols = "";
                String clientSettings = "";
                if (data != null) {
                    ByteArrayInputStream bis =
                            new ByteArrayInputStream(data);
                    StringBuilder sb = new StringBuilder();
                    // Counts are read as unsigned bytes, 0 to 255. At end of data read returns -1
                    // and the loop is skipped.
                    int protoCount = bis.read();
                    for (int i = 0; i < protoCount; i++) {
                        String url = IoUtils.readString(bis);
                        boolean isScheme = url.indexOf(':') < 0 ? true : false;
                        if (isScheme) {
                            Uri detailUri =
                                    new android.net.Uri.Builder()
                                            .scheme(url)
                                            .authority("details")
                                            .build();
                            if (!DeviceEnv.canResolveIntent(
                                    new Intent("android.intent.action.VIEW",
                                            detailUri))) { continue; }
                        } else if (!DeviceEnv.canResolveIntent(
                                new Intent("android.intent.action.VIEW", Uri.parse(url)))) {
                            continue;
                        }
                        // Builds a comma-separated list of quoted entries. For example, resolvable
                        // schemes a and b give "a","b"; entries that no app can handle are left
                        // out.
                        if (sb.length() != 0) { sb.append(','); }
                        sb.append('\"').append(url).append('\"');

                    }
                    clientProtocols = sb.toString();
                    // Clears the builder so it can be reused for the settings list.
                    sb.setLength(0);
                    int settingCount = bis.read();
                    for (int i = 0; i < settingCount; i++) {
                        String key = IoUtils.readString(bis);
                        // Only install_non_market_apps is answered; any other requested key is
                        // read and dropped.
                        if ("install_non_market_apps".equals(key)) {
                            if (sb.length() != 0) { sb.append(','); }
                            sb.append('\"').append(key).append("\":\"");
                            // Before API 17 the value comes from Settings.Secure with a default of
                            // 0; later releases use the global-settings helper. The pair is
                            // written as "key":"value".
                            sb.append(Build.VERSION.SDK_INT < 17 ?
                                    Settings.Secure.getInt(
                                            AppServices.getAppContext()
                                                    .getContentResolver(),
                                            "install_non_market_apps", 0) :
                                    SettingsCompat.getGlobal(
                                            AppServices.getAppContext()
                                                    .getContentResolver(),
                                            "install_non_market_apps"))
                                    .append('\"');
                        }
                    }
                    clientSettings = sb.toString();
                }
                AppServices.getSharedPreferences(
                        PrefsKey.OBML_PLATFORM).edit()
                        .putInt("client.version", clientVersion)
                        .putString("client.protocols", clientProtocols)
                        .putString("client.settings", clientSettings)
                        .apply();
            } catch (Throwable ignore) {
            }
        }
    }
}
