package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

import com.opera.android.news.recsys.internal.cache.RecsysContentProvider;

public final class RecsysCategoryTable implements BaseColumns {
    /**
     * Content URI for feedback category rows; buildUri(42) returns it with /42 appended.
     */
    public static final Uri CONTENT_URI = RecsysContentProvider.CONTENT_URI.buildUpon().appendPath("category").build();

    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
