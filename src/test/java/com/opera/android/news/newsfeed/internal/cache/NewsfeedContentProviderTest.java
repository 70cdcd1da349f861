package com.opera.android.news.newsfeed.internal.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.CategoriesContract;
import unnamed.NotificationTypes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsfeedContentProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(NewsfeedContentProvider.class, "com.opera.mini.nativf.newsfeed");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void categoriesAnswerQueryInsertUpdateAndDelete() {
        resolver.bulkInsert(CategoriesContract.CONTENT_URI, new ContentValues[] {category("sport"), category("tech")});
        assertEquals(1, resolver.update(CategoriesContract.CONTENT_URI, subscribed(0), "code=?", new String[] {"tech"}));
        try (Cursor c = resolver.query(CategoriesContract.CONTENT_URI, new String[] {"code", "subscribed"},
                null, null, "code")) {
            assertEquals(2, c.getCount());
            c.moveToPosition(1);
            assertEquals("tech", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
        assertEquals(2, resolver.delete(CategoriesContract.CONTENT_URI, null, null));
    }

    @Test
    public void notificationTableIsReachedThroughItsContentUri() {
        Uri uri = NotificationTypes.notification.contentUri;
        ContentValues values = new ContentValues();
        values.put("_id", "n1");
        values.put("notification_id", "n1");
        values.put("origin", "push");
        values.put("type", "news");
        values.put("flags", 0);
        Uri row = resolver.insert(uri, values);
        assertTrue(row.toString().startsWith(uri.toString() + "/"));
        assertEquals(NotificationTypes.notification.mimeType, resolver.getType(uri));
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unknownPathIsRefused() {
        resolver.query(Uri.parse("content://com.opera.mini.nativf.newsfeed/unknown"), null, null, null, null);
    }

    private static ContentValues category(String code) {
        ContentValues values = subscribed(1);
        values.put("_id", code);
        values.put("code", code);
        values.put("name", code);
        return values;
    }

    private static ContentValues subscribed(int value) {
        ContentValues values = new ContentValues();
        values.put("subscribed", value);
        return values;
    }
}
