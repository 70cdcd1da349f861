package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a folder of the bookmark model, under the title messageRes; resultCallback hears the
 * folder chosen.
 */
final class MessageBar {
    BookmarkResultCallback resultCallback;

    static MessageBar show(Context context, BookmarkFolder current, int messageRes) {
        final MessageBar bar = new MessageBar();
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        final List<SortableFolder> folders = new ArrayList<>();
        collect(model.getRootFolder(), folders);
        collect(model.getBookmarksBarFolder(), folders);
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            SortableFolder folder = folders.get(i);
            names[i] = folder == model.getRootFolder() ? context.getString(R.string.bookmarks_root)
                    : folder == model.getBookmarksBarFolder() ? context.getString(R.string.bookmarks_bar_folder)
                    : folder.getTitle();
        }
        new AlertDialog.Builder(context).setTitle(messageRes).setItems(names, (dialog, which) -> {
            if (bar.resultCallback != null) {
                bar.resultCallback.onResult(folders.get(which));
            }
        }).show();
        return bar;
    }

    private static void collect(SortableFolder folder, List<SortableFolder> folders) {
        folders.add(folder);
        for (BookmarkTreeNode child : folder.getChildren()) {
            if (child instanceof SortableFolder) {
                collect((SortableFolder) child, folders);
            }
        }
    }
}
