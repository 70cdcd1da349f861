/*
 * Content URI for the city list table under the newsfeed provider, with rows addressed by
 * appending a numeric id, so id 5 gives CONTENT_URI followed by "/5".
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.newsfeed.internal.cache.NewsfeedContentProvider;

public final class CityListContract implements BaseColumns {
    public static final Uri CONTENT_URI = NewsfeedContentProvider.CONTENT_URI.buildUpon().appendPath("citylist").build();

    public static Uri uriForId(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
