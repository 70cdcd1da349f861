package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Putting the page shown into the bookmarks from the page menu's "Move bookmark" entry, from the
 * program's start.
 */
@RunWith(ProcessStartRunner.class)
public class BookmarkMoveJobTest {
    /** The page menu's "Move bookmark" opens the bookmark editor with the page's address; Save keeps it. */
    @Test
    public void pageMovedToBookmarksFromThePageMenuIsEditedThenKept() {
        String page = "http://page.example/moved";
        BrowserActivity activity = BookmarkFromPageJobTest.openPage(page);
        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.bookmark_move);
        ProgramStart.idle();

        assertEquals(page, ((EditText) activity.findViewById(R.id.bookmark_edit_url)).getText().toString());
        assertFalse(activity.isBookmarked());
        activity.findViewById(R.id.bookmark_edit_save).performClick();
        ProgramStart.idle();
        assertTrue(activity.isBookmarked());
    }
}
