/*
 * Builds the HTTPS URLs for account signup, login, social login and the social provider list, plus
 * the extra headers sent with those requests. Each builder sets the same host, a fixed path and
 * fixed query parameters. The login variants add a token parameter only when a cookie is given.
 * getHeaders fills in the current primary color before handing the headers out.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class AccountUrls {

    /**
     * Shared by every caller. getHeaders overwrites the color entry on each call, while the other
     * two entries never change after this static block.
     */
    private static final HashMap<String, String> extraHeaders = new HashMap<>(3);

    static {
        extraHeaders.put("x-desktop-client-authapi", "2");
        extraHeaders.put("x-mobile-client", "mini");
        extraHeaders.put("x-mobile-primary-color", "");
    }

    static String buildSignupUrl() {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").encodedAuthority("auth.example").encodedPath("account/signup")
                .appendQueryParameter("service", "mini")
                .appendQueryParameter("get_opera_access_token", "1");
        return builder.build().toString();
    }

    static String buildLoginUrl(String cookie) {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").encodedAuthority("auth.example").encodedPath("account/login")
                .appendQueryParameter("service", "mini")
                .appendQueryParameter("get_opera_access_token", "1");
        // With a null cookie the URL carries no token parameter at all.
        if (cookie != null) builder.appendQueryParameter("token", cookie);
        return builder.build().toString();
    }

    static String buildSocialLoginUrl(String providerId, String cookie) {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").encodedAuthority("auth.example").encodedPath("account/social/login")
                .appendQueryParameter("provider", providerId)
                .appendQueryParameter("get_opera_access_token", "1")
                .appendQueryParameter("create_user_if_not_exists", "1");
        if (cookie != null) builder.appendQueryParameter("token", cookie);
        return builder.build().toString();
    }

    static String buildProvidersUrl() {
        final Uri.Builder builder = new Uri.Builder();
        // The country comes from the default locale at call time, so two calls can give different
        // URLs if the locale changes in between.
        builder.scheme("https").encodedAuthority("auth.example").encodedPath("account/social/providers")
                .appendQueryParameter("country", AppUtils.getCountryCode(Locale.getDefault()))
                .appendQueryParameter("service", "mini");
        return builder.build().toString();
    }

    static Map<String, String> getHeaders() {
        int color = ViewStyler.getPrimaryColor();
        // Only the RGB channels are written, as lowercase two-digit hex, and alpha is dropped. For
        // example, color 0xFF3366CC becomes "#3366cc".
        extraHeaders.put("x-mobile-primary-color",
                String.format(Locale.US, "#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color)));
        // Callers get a read-only wrapper around the shared map, not a copy of their own.
        return Collections.unmodifiableMap(extraHeaders);
    }
}
