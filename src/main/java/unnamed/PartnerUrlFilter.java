/*
 * Accepts a URL only if it uses https and begins with the partner's base URL or with any trusted
 * host from the app settings.
 */
package unnamed;

import android.content.Context;

public class PartnerUrlFilter implements Predicate<String> {
    private final String url;
    private final Context context;

    protected PartnerUrlFilter(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public boolean test(String url) {
        // Plain http and every other scheme are refused before any prefix check.
        if (!url.startsWith("https://")) return false;
        if (StringUtils.urlStartsWith(url, this.url)) return true;

        for (String host : AppSettings.getInstance(context).getTrustedHosts()) {
            if (StringUtils.urlStartsWith(url, host)) return true;
        }
        return false;
    }
}
