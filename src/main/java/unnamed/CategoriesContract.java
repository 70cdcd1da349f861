/*
 * Builds the content URI for the categories path under the provider's base URI; item URIs add a
 * numeric id, e.g. CONTENT_URI/42.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public final class CategoriesContract implements BaseColumns {
	public static final Uri CONTENT_URI = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath("categories").build();

	public static Uri buildItemUri(long id) {
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}
}
