/*
 * Carries a fragment, a link list and a private flag so that saveBookmarks can run later, after
 * the confirmation dialog.
 */
package unnamed;

import java.util.List;

final class DeferredSaveRunnable implements Runnable {

    final BookmarksFragment fragment;
    final List list;
    final boolean isPrivate;

    DeferredSaveRunnable(final BookmarksFragment bookmarksFragment, List list1, boolean flag) {
        fragment = bookmarksFragment;
        list = list1;
        isPrivate = flag;
    }

    @Override
    public final void run() {
        fragment.saveBookmarks(list, isPrivate);
    }
}
