package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.net.URISyntaxException;
import java.util.List;

/**
 * Hands urls that a page cannot show to the apps that take them: links of other schemes
 * ("intent:", "market:", "tel:", "mailto:"...) and, where the page allows it, web links that an
 * installed app claims for its own site.
 */
final class UrlRouter {
    private static final String[] WEB_SCHEMES = {"http", "https", "file", "about", "data", "javascript",
            "content", "blob", "ftp", "opera", "operaui"};

    private UrlRouter() {
    }

    static boolean isWebScheme(String scheme) {
        for (String web : WEB_SCHEMES) {
            if (web.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the app for a url of another scheme. An "intent:" url that no app takes opens its
     * S.browser_fallback_url in the tab instead. Web urls are left to the page.
     */
    static boolean route(String url, String referrer, Tab tab) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || isWebScheme(uri.getScheme())) {
            return false;
        }
        Intent intent;
        if ("intent".equalsIgnoreCase(uri.getScheme())) {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }
            // A page may not reach the app's private components.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        }
        if (start(intent)) {
            return true;
        }
        String fallback = intent.getStringExtra("browser_fallback_url");
        String fallbackScheme = fallback == null ? null : Uri.parse(fallback).getScheme();
        if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
            tab.load(fallback, referrer, NavigationSource.Link);
            return true;
        }
        return false;
    }

    /** Starts the app that claims this web url's site, if one is installed. */
    static boolean routeExternally(String url, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        Context context = AppContext.getContext();
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        for (ResolveInfo handler : handlers) {
            // Browsers take every web url; an app for this site names its host.
            if (handler.filter != null && handler.filter.countDataAuthorities() > 0
                    && !context.getPackageName().equals(handler.activityInfo.packageName)) {
                intent.setPackage(handler.activityInfo.packageName);
                return start(intent);
            }
        }
        return false;
    }

    private static boolean start(Intent intent) {
        try {
            AppContext.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
