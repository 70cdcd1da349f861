/*
 * Turns keys wrapped in underscores into resource lookups, with subclasses supplying the lookup
 * and a fallback transformation, while plain keys pass through unchanged.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public abstract class PlaceholderResolver {
	/**
	 * Fallback used when the resource lookup for a placeholder returns null; it receives the inner
	 * key in its original case and by default returns it unchanged.
	 */
	protected String transformKey(String key) {
		return key;
	}

	public final String resolveKey(String key, Resources resources) {
		if (isPlaceholder(key)) {
			// Strips the two underscores: "_Title_" gives "Title", which is looked up as "title"
			// lower-cased in the default locale.
			String resourceKey = key.substring(1, key.length() - 1);
			key = lookupResource(resourceKey.toLowerCase(Locale.getDefault()), resources);
			if (key == null) {
				key = transformKey(resourceKey);
			}
		}

		return key;
	}

	public static boolean isPlaceholder(String key) {
		// Requires at least one character between the underscores: "_a_" qualifies, "__" does not,
		// and null or empty never does.
		return !TextUtils.isEmpty(key) && key.startsWith("_") && key.endsWith("_") && key.length() > 2;
	}

	public abstract String lookupResource(String resourceKey, Resources resources);
}
