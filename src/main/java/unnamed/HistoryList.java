/*
 * Gives each WebView back/forward list position a stable integer id, and builds snapshots of the
 * whole list. Ids are kept in a SparseArray keyed by list index and are created on first lookup,
 * so every later call for the same index returns the same id.
 */
package unnamed;

import android.util.SparseArray;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import java.util.ArrayList;
import java.util.List;

final class HistoryList {
    /**
     * Keyed by the position in the back/forward list, not by URL, so a different page at an index
     * already seen keeps the old id.
     */
    SparseArray<BackForwardEntry> entries = new SparseArray();
    /**
     * Starts at -1 and is incremented before use, so the first entry gets id 0, the next 1, and so
     * on.
     */
    int nextId = -1;
    int lastIndex = -1;

    public final int getId(WebBackForwardList webBackForwardList) {
        return idFor(webBackForwardList.getCurrentItem(), webBackForwardList.getCurrentIndex());
    }

    private int idFor(WebHistoryItem webHistoryItem, int i) {
        BackForwardEntry entry = this.entries.get(i);
        if (entry == null) {
            entry = create(webHistoryItem, i);
        }
        return entry.id;
    }

    /**
     * The entry records the item's URL at creation time; it is not updated later.
     */
    final BackForwardEntry create(WebHistoryItem webHistoryItem, int i) {
        this.nextId++;
        BackForwardEntry entry = new BackForwardEntry(webHistoryItem.getUrl(), this.nextId);
        this.entries.append(i, entry);
        return entry;
    }

    /**
     * Builds one response per history item, in list order, and records the current index. When
     * `bArr` is non-null it must hold at least `getSize()` entries, because it is indexed by
     * position.
     */
    public final ResponseStore snapshot(WebBackForwardList webBackForwardList, byte[][] bArr) {
        List arrayList = new ArrayList();
        for (int i = 0; i < webBackForwardList.getSize(); i++) {
            WebHistoryItem itemAtIndex = webBackForwardList.getItemAtIndex(i);
            byte[] bArr2 = bArr != null ? bArr[i] : null;
            int idFor = idFor(itemAtIndex, i);
            // An internal page address is preferred when one can be extracted; otherwise the
            // sanitised raw URL is used.
            String extractOperaPage = WebViewHelper.extractOperaPage(itemAtIndex.getUrl());
            if (extractOperaPage == null) {
                extractOperaPage = IoUtils.sanitize(itemAtIndex.getUrl());
            }
            arrayList.add(new SimpleHttpResponse(idFor, extractOperaPage, IoUtils.sanitize(itemAtIndex.getTitle()), bArr2));
        }
        return new ResponseStoreImpl(arrayList, webBackForwardList.getCurrentIndex());
    }
}
