package unnamed;

import android.net.Uri;

/**
 * Part of the Appboy SDK stand-in (its servers cannot be had): the SDK's hook that rewrites the
 * URI of each request the SDK sends (AppboyUrlRewriter points it at another endpoint host).
 */
public interface UrlRewriter {
    Uri rewrite(Uri uri);
}
