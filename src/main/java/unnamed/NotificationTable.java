/*
 * Holds the fixed identity of one table served by the newsfeed content provider: a name that goes
 * into its directory MIME type and a path that goes into its content URI.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public final class NotificationTable implements BaseColumns {
	public final String path;
	public final String name;
	public final String mimeType;
	public final Uri contentUri;

	NotificationTable(String name, String path) {
		this.name = name;
		this.path = path;
		// The URI appends the path the provider registers; getUriForId appends a row id to it.
		this.contentUri = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath(path).build();
		this.mimeType = "vnd.android.cursor.dir/com.opera.mini.nativf.newsfeed/" + name;
	}

	public final Uri getUriForId(long id) {
		return ContentUris.withAppendedId(this.contentUri, id);
	}
}
