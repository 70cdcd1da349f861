package unnamed;

import android.webkit.WebBackForwardList;

/**
 * A web view's back/forward list with the saved page state of each entry (null where none).
 */
final class SavedHistory {
    final WebBackForwardList list;
    final byte[][] states;

    SavedHistory(WebBackForwardList list, byte[][] states) {
        this.list = list;
        this.states = states;
    }
}
