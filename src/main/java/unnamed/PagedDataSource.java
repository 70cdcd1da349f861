package unnamed;

/**
 * Where a Presenter loads its pages: newer items at the head, older ones at the tail, and a
 * refresh. exhausted is set once the tail ran out.
 */
final class PagedDataSource {
    private final StreamPageLoader head;
    private final LoaderWrapper tail;
    private final StreamPageLoader refresh;
    final boolean canLoadHead;
    final boolean canLoadTail;
    final boolean canLoadRefresh;
    PagedSourceListener listener;
    boolean exhausted;

    PagedDataSource(StreamPageLoader head, LoaderWrapper tail, StreamPageLoader refresh) {
        this.head = head;
        this.tail = tail;
        this.refresh = refresh;
        this.canLoadHead = head != null;
        this.canLoadTail = tail != null;
        this.canLoadRefresh = refresh != null;
        if (tail != null) {
            tail.owner = this;
        }
    }

    final void loadHead(ListCallback callback) {
        head.load(callback);
    }

    final void loadTail(ListCallback callback) {
        tail.load(callback);
    }

    final void loadRefresh(ListCallback callback) {
        exhausted = false;
        refresh.load(callback);
    }
}
