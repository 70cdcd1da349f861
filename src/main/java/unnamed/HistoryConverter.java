/*
 * Turns a WebView back-forward list into an EntryList snapshot and gives each list position a
 * stable integer id. Ids come from entriesByIndex, which is keyed by position. A position seen for
 * the first time gets the next value of a counter that starts at 0. The snapshot keeps the list's
 * current index.
 */
package unnamed;

import android.util.SparseArray;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import java.util.ArrayList;

final class HistoryConverter {
    SparseArray<BackForwardEntry> entriesByIndex = new SparseArray();
    /**
     * The last id handed out. Starting at -1 makes the first entry get 0.
     */
    int nextId = -1;
    int lastIndex = -1;

    HistoryConverter() {
    }

    private int idFor(WebHistoryItem item, int index) {
        // The lookup is by position only, so a different page at a position seen before reuses
        // that position's id and its stored url.
        BackForwardEntry entry = this.entriesByIndex.get(index);
        if (entry == null) {
            entry = createEntry(item, index);
        }
        return entry.id;
    }

    public final int getCurrentId(WebBackForwardList l) {
        return idFor(l.getCurrentItem(), l.getCurrentIndex());
    }

    public final EntryList toSnapshot(WebBackForwardList l, byte[][] thumbnails) {
        ArrayList<Entry> items = new ArrayList();
        int i = 0;
        while (i < l.getSize()) {
            WebHistoryItem item = l.getItemAtIndex(i);
            // When thumbnails is given, it is indexed by position and must be at least as long as
            // the list.
            byte[] thumbnail = thumbnails != null ? thumbnails[i] : null;
            int id = idFor(item, i);
            // Falls back to the raw url, or to an empty string for a null url, when no page id is
            // extracted.
            String pageId = WebViewHelper.extractPageId(item.getUrl());
            if (pageId == null) {
                pageId = AppUtils.nullToEmpty(item.getUrl());
            }
            items.add(new BasicEntry(id, pageId, AppUtils.nullToEmpty(item.getTitle()), thumbnail));
            i++;
        }
        return new BasicEntryList(items, l.getCurrentIndex());
    }

    final BackForwardEntry createEntry(WebHistoryItem item, int index) {
        int id = this.nextId + 1;
        this.nextId = id;
        BackForwardEntry entry = new BackForwardEntry(item.getUrl(), id);
        // SparseArray.append is cheapest when keys arrive in rising order, which toSnapshot's loop
        // gives. Other orders still store correctly.
        this.entriesByIndex.append(index, entry);
        return entry;
    }
}
