/*
 * Rewrites a URI by regex-replacing one host string with another across its full text.
 */
package unnamed;

import android.net.Uri;

public final class AppboyUrlRewriter implements UrlRewriter
{
	@Override
	public final Uri rewrite(Uri uri)
	{
		return Uri.parse(uri.toString().replaceAll("dev.appboy.com", "orion.iad.appboy.com"));
	}
}
