package unnamed;

import android.view.View;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.List;

/**
 * Takes rows off the list for a move or deletion: their views fade out, then the callback gets
 * the rows (the list goes on to show the model's change).
 */
final class BookmarkMoveTask {
    private final List<BookmarkItem> items;
    private final BookmarksListView view;

    private BookmarkMoveTask(List<BookmarkItem> items, BookmarksListView view) {
        this.items = items;
        this.view = view;
    }

    static BookmarkMoveTask create(List<BookmarkItem> items, BookmarksListView view) {
        return new BookmarkMoveTask(items, view);
    }

    void start(final ResultCallback<List<BookmarkItem>> callback) {
        long duration = view.getResources().getInteger(android.R.integer.config_shortAnimTime);
        for (BookmarkItem item : items) {
            View row = view.findItemView(item);
            if (row != null) {
                row.animate().alpha(0f).setDuration(duration).withEndAction(() -> row.setAlpha(1f));
            }
        }
        view.postDelayed(() -> callback.onResult(items), duration);
    }
}
