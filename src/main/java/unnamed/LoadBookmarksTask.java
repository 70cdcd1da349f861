/*
 * Loads all bookmark nodes on the AsyncTask background thread and lets other threads block until
 * they are ready. loadBookmarks stores the list and then releases a one-shot latch; awaitBookmarks
 * waits on that latch.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class LoadBookmarksTask extends AsyncTask {

    private final Context context;
    private List<BookmarkTreeNode> bookmarks;
    CountDownLatch loadLatch;

    LoadBookmarksTask(Context context1) {
        loadLatch = new CountDownLatch(1);
        context = context1;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        loadBookmarks();
        return null;
    }

    final void loadBookmarks() {
        bookmarks = BookmarkUtils.loadAll(context);
        // countDown comes after the assignment, so a thread that passes await sees the stored
        // list.
        loadLatch.countDown();
    }

    public final List<BookmarkTreeNode> awaitBookmarks() {
        try {
            // Waits forever until loadBookmarks has run; if the wait is interrupted, an empty list
            // is returned instead.
            loadLatch.await();
        } catch (InterruptedException interruptedexception) {
            return new ArrayList<BookmarkTreeNode>();
        }
        return bookmarks;
    }
}
