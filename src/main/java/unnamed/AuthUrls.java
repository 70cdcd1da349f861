/*
 * Builds the HTTPS addresses of the account pages (social login, signup, login and the provider
 * list) and the extra request headers sent with them. Each URL method starts a fresh Uri.Builder,
 * so those calls share no state. The headers live in one static map that getHeaders refreshes with
 * the current theme color before returning a read-only view of it.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class AuthUrls
{

    /**
     * Shared by all callers. The static block seeds it and every getHeaders call changes it, so an
     * earlier returned view shows later changes.
     */
    private static final HashMap<String, String> HEADERS;

    static String getSocialLoginUrl(String s, String s1)
    {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").encodedAuthority("auth.browser.example").encodedPath("account/social/login").appendQueryParameter("provider", s).appendQueryParameter("get_opera_access_token", "1").appendQueryParameter("create_user_if_not_exists", "1");
        // A null token leaves the parameter out entirely instead of adding an empty one.
        if (s1 != null)
        {
            builder.appendQueryParameter("token", s1);
        }
        return builder.build().toString();
    }

    static String getSignupUrl()
    {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").encodedAuthority("auth.browser.example").encodedPath("account/signup").appendQueryParameter("service", "mini").appendQueryParameter("get_opera_access_token", "1");
        return builder.build().toString();
    }

    static String getLoginUrl(String s)
    {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").encodedAuthority("auth.browser.example").encodedPath("account/login").appendQueryParameter("service", "mini").appendQueryParameter("get_opera_access_token", "1");
        if (s != null)
        {
            builder.appendQueryParameter("token", s);
        }
        return builder.build().toString();
    }

    static String getProvidersUrl()
    {
        Uri.Builder builder = new Uri.Builder();
        // The country comes from the default locale at call time, so a locale change alters later
        // URLs.
        builder.scheme("https").encodedAuthority("auth.browser.example").encodedPath("account/social/providers").appendQueryParameter("country", IoUtils.getCountryCode(Locale.getDefault())).appendQueryParameter("service", "mini");
        return builder.build().toString();
    }

    static Map<String, String> getHeaders()
    {
        HashMap<String, String> hashmap = HEADERS;
        int i = ThemeUtils.getPrimaryColor();
        // Only RGB is written, as lowercase hex, and alpha is dropped: a primary color of
        // 0xFF3366CC becomes "#3366cc".
        hashmap.put("x-mobile-primary-color", String.format(Locale.US, "#%02x%02x%02x",
            Integer.valueOf(Color.red(i)), Integer.valueOf(Color.green(i)), Integer.valueOf(Color.blue(i))));
        // The returned map is a read-only view backed by HEADERS, not a copy.
        return Collections.unmodifiableMap(HEADERS);
    }

    static 
    {
        HEADERS = new HashMap<>(3);
        HEADERS.put("x-desktop-client-authapi", "2");
        HEADERS.put("x-mobile-client", "mini");
        // Every getHeaders call overwrites this key before the map is handed out.
        HEADERS.put("x-mobile-primary-color", "");
    }
}
