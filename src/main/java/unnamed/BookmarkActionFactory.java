/*
 * Supplies the two buttons of the bookmarks selection toolbar: an edit/move/copy button and a
 * removal button. Both act on the owning fragment's selectedItems and model, and both return the
 * fragment to browse mode. The first button checks whether the current folder is special or more
 * than one item is selected. If so, it shows a folder picker and copies or moves the items into
 * the chosen folder; if not, it opens the editor for the one selected bookmark. The removal button
 * passes a copy of the selection to a BookmarkMoveTask and gives the task's result to the
 * fragment's selectionTracker.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the fragment it acts on; BookmarksFragment.onCreate installs one instance as its toolbar's
 * action provider.
 */
final class BookmarkActionFactory implements ActionProvider {
    final BookmarksFragment fragment;

    BookmarkActionFactory(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final List<ActionItem> buildButtons(final Context context, ActionBuilderHost callback) {
        // The order is fixed: index 0 is the edit/move button and index 1 the removal button, and
        // the returned list keeps that order.
        ActionItem[] actions = new ActionItem[2];
        // This button takes the selectall_button id, which is the view
        // BookmarksFragment.updateButtons later finds, switches between edit and move icons, and
        // enables or disables.
        ActionItem editAction = callback.createButton(ResourceUtils.loadDrawable(context, R.string.bookmarks_edit_icon), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final int selectedCount = fragment.selectedItems.size();
                // The folder check chooses both the branch and the picker text: a special folder
                // offers only "copy to", while several selected items elsewhere get "move to".
                final boolean isSpecialFolder = BookmarkUtils.isSpecial((BookmarkTreeNode) fragment.getCurrentFolder());
                // Example: two bookmarks selected in an ordinary folder give isSpecialFolder false
                // and selectedCount 2, so the picker opens with the move message; one bookmark in
                // an ordinary folder goes to the editor branch below.
                if (isSpecialFolder || selectedCount > 1) {
                    final int messageRes = isSpecialFolder
                            ? R.string.bookmarks_copy_to
                            : R.string.bookmarks_move_to;
                    // The result callback is attached to the bar after show returns, and it
                    // receives the folder the user picks.
                    MessageBar.show(fragment.getActivity(), fragment.getCurrentFolder(), messageRes).resultCallback
                            = new BookmarkResultCallback(BookmarkUtils.toNodes(fragment.selectedItems.items)) {
                        @Override
                        public final void onResult(Object oResult) {
                            if (isSpecialFolder) {
                                // Copies iterate the live selectedItems at result time, not the
                                // node list passed to the callback constructor.
                                for (BookmarkItem item : Collections.unmodifiableList(fragment.selectedItems.items)) {
                                    fragment.model.copyTo(item.bookmark, (BookmarkFolder) oResult);
                                }
                                // The adapter is reloaded once, after all copies are done, rather
                                // than once for each item.
                                fragment.getBookmarkAdapter().reload();
                            } else {
                                final BookmarkFolder folder = (BookmarkFolder) oResult;
                                // Picking the folder that is already shown moves nothing, but the
                                // mode is still reset below.
                                if (!folder.equals(fragment.getCurrentFolder())) {
                                    // The selection is copied into a new list because
                                    // setMode(BROWSE) on the last line of onResult clears
                                    // selectedItems while the task may still be running.
                                    BookmarkMoveTask task = BookmarkMoveTask.create(
                                            new ArrayList(Collections.unmodifiableList(fragment.selectedItems.items)),
                                            (BookmarksListView) fragment.getBaseListView());
                                    task.start(new ResultCallback<List<BookmarkItem>>() {
                                        @Override
                                        public final void onResult(List<BookmarkItem> movedItems) {
                                            for (BookmarkItem item : movedItems) {
                                                // Items stay locked only while their nodes are
                                                // prepared and moved, and are unlocked afterwards;
                                                // the fragment's delete commit uses the same
                                                // pattern.
                                                item.locked = true;
                                            }
                                            List<BookmarkTreeNode> entries =
                                                    BookmarkUtils.toNodes(movedItems);
                                            BookmarkUtils.prepareForMove(entries, fragment.model);
                                            fragment.model.move(entries, folder);
                                            for (BookmarkItem item : movedItems) {
                                                item.locked = false;
                                            }
                                        }
                                    });
                                }
                            }
                            // This runs for copies and moves alike. For a move it runs right after
                            // the task starts, before the task's own callback.
                            fragment.setMode(ListMode.BROWSE);
                        }
                    };
                } else {
                    // Uses the first selected item. updateButtons enables this button only while
                    // the selection is non-empty and holds only normal or Android bookmarks.
                    BookmarkCreateEvent event = BookmarkCreateEvent.forBookmark(fragment.selectedItems.items.get(0).bookmark);
                    EventBus.post(FragmentTransitionOptions.builder(event.build()).build());
                    fragment.setMode(ListMode.BROWSE);
                }
            }
        }, R.id.selectall_button);
        // The button starts disabled until updateButtons evaluates the selection.
        editAction.enabled = false;
        actions[0] = editAction;
        // This button takes the add_button id; updateButtons hides it in special folders and
        // enables it only while something is selected.
        actions[1] = callback.createButton(ResourceUtils.loadDrawable(context, R.string.bookmarks_delete_icon), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // As with a move, the selection is copied first, because the mode reset below
                // clears selectedItems.
                BookmarkMoveTask task = BookmarkMoveTask.create(
                        new ArrayList(Collections.unmodifiableList(fragment.selectedItems.items)),
                        (BookmarksListView) fragment.getBaseListView());
                task.start(new ResultCallback<List<BookmarkItem>>() {
                    @Override
                    public final void onResult(List<BookmarkItem> movedItems) {
                        // Hands the items to selectionTracker, whose onCommit listener, set up in
                        // BookmarksFragment.onViewCreated, deletes their nodes from the model.
                        fragment.selectionTracker.add(movedItems);
                    }
                });
                fragment.setMode(ListMode.BROWSE);
            }
        }, R.id.add_button);
        // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
        // buttons.
        return Arrays.asList(actions);
    }
}
