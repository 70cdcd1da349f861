/*
 * Builds the content URI for the newsfeed path under NewsfeedContentProvider's base URI, and item
 * URIs that append a numeric id to it.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public final class ArticlesContract implements BaseColumns {
	public static final Uri CONTENT_URI = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath("newsfeed").build();

	public static Uri buildItemUri(long id) {
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}
}
