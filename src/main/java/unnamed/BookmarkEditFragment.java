package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The bookmark editor: a title and (for a bookmark) a URL; Save stores them in the bookmark, or
 * adds the new bookmark or folder to the request's folder (the root when none), and closes.
 */
public final class BookmarkEditFragment extends BaseViewFragment {
    BookmarkCreateEvent request;
    private EditText title;
    private EditText url;

    public BookmarkEditFragment() {
        super(R.string.bookmarks_edit_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        View view = super.onCreateView(inflater, container, data);
        inflater.inflate(R.layout.bookmark_edit, containerView, true);
        title = (EditText) view.findViewById(R.id.bookmark_edit_title);
        url = (EditText) view.findViewById(R.id.bookmark_edit_url);
        url.setVisibility(request.asFolder ? View.GONE : View.VISIBLE);
        if (request.bookmark != null) {
            title.setText(request.bookmark.getTitle());
            url.setText(request.bookmark.getUrl());
        } else if (request.url != null) {
            title.setText(request.title);
            url.setText(request.url);
        }
        view.findViewById(R.id.bookmark_edit_save).setOnClickListener(v -> save());
        return view;
    }

    private void save() {
        String name = title.getText().toString();
        String address = url.getText().toString();
        BookmarkTree model = (BookmarkTree) AppServices.getSettingsStore();
        if (request.bookmark != null) {
            request.bookmark.setTitle(name);
            if (request.bookmark instanceof BookmarkLink) {
                ((BookmarkLink) request.bookmark).url = address;
            }
            FolderNode parent = request.bookmark.parent;
            if (parent != null) {
                // Put back in its place, so that the folder's list shows the change.
                int index = request.bookmark.index;
                parent.removeChild(request.bookmark);
                parent.addChildAt(index, request.bookmark);
            }
            model.save();
        } else {
            BookmarkFolder folder = request.folder != null ? request.folder : model.getRootFolder();
            if (request.asFolder) {
                model.addFolder(name, folder);
            } else {
                model.addBookmark(name, address, folder);
                EventBus.post(new DataHolder(null));
            }
        }
        dismiss();
    }
}
