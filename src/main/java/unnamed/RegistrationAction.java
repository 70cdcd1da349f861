/*
 * Launch parameters parsed from a deep-link URI, plus the registration URL taken from its reg_url
 * query parameter.
 */
package unnamed;

import android.net.Uri;

public final class RegistrationAction extends GameLaunchParams {
    public final String regUrl;

    private RegistrationAction(GameLaunchParams params, String regUrl) {
        super(params);
        this.regUrl = regUrl;
    }

    public static RegistrationAction fromUri(Uri uri, Integer pageColor) {
        GameLaunchParams params = GameLaunchParams.parse(uri, pageColor);
        // Null comes back both when the base parameters fail to parse and when reg_url fails the
        // URL check, so callers get a complete action or nothing.
        if (params == null) return null;

        String regUrl = uri.getQueryParameter("reg_url");
        if (StringUtils.isValidUrl(regUrl)) {
            return new RegistrationAction(params, regUrl);
        } else {
            return null;
        }
    }
}
