package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * The news feed's content provider, as the manifest registers it in the started program, answers
 * query, insert, update and delete on its tables (see NewsSettingsJobTest for the program's own use).
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewsContentProviderJobTest {
    private NewsBackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void contentProviderAnswersQueryInsertUpdateAndDelete() throws Exception {
        server = NewsFeedJobTest.startBackend();
        ContentResolver resolver = ProgramStart.openMainScreen().getContentResolver();
        ContentValues city = new ContentValues();
        city.put("_id", "city_1");
        city.put("code", "city_1");
        city.put("name", "City");
        city.put("subscribed", 1);
        Uri row = resolver.insert(CategoriesContract.CONTENT_URI, city);
        assertTrue(row.toString().startsWith(CategoriesContract.CONTENT_URI + "/"));
        ContentValues off = new ContentValues();
        off.put("subscribed", 0);
        assertEquals(1, resolver.update(CategoriesContract.CONTENT_URI, off, "code=?", new String[] {"city_1"}));
        try (Cursor c = resolver.query(CategoriesContract.CONTENT_URI, new String[] {"subscribed"}, "code=?",
                new String[] {"city_1"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
        assertEquals(1, resolver.delete(CategoriesContract.CONTENT_URI, "code=?", new String[] {"city_1"}));
    }

}
