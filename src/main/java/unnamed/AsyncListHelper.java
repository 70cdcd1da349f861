package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Undoable removal from a list: added items leave the adapter at once and a bar with the message
 * and an Undo button shows; Undo puts them back, otherwise the listener hears them when the bar
 * goes or on flush.
 */
final class AsyncListHelper<T> {
    private final Context context;
    private final SelectionListener<T> listener;
    private final SelectionAdapter<T> adapter;
    private final List<SelectionSet<T>> pending = new ArrayList<>();
    private int messageRes;
    private NoticeBar bar;

    private AsyncListHelper(Context context, SelectionListener<T> listener, SelectionAdapter<T> adapter) {
        this.context = context;
        this.listener = listener;
        this.adapter = adapter;
    }

    /** The flag callers pass is not read: no caller tells its meaning. */
    static <T> AsyncListHelper<T> create(Context context, SelectionListener<T> listener, SelectionAdapter<T> adapter, boolean flag) {
        return new AsyncListHelper<>(context, listener, adapter);
    }

    void setMessage(int messageRes) {
        this.messageRes = messageRes;
    }

    void add(Collection<T> items) {
        SelectionSet<T> set = adapter.remove(items);
        if (set.isEmpty()) {
            return;
        }
        pending.add(set);
        if (bar != null) {
            return;
        }
        bar = NoticeBar.make(context, messageRes).setAction(R.string.undo, 0, new DialogAction() {
            @Override
            public void onCancel() {
                flush();
            }

            @Override
            public boolean onConfirm() {
                bar = null;
                for (int i = pending.size() - 1; i >= 0; i--) {
                    SelectionSet<T> set = pending.get(i);
                    set.restore();
                    adapter.select(set);
                }
                pending.clear();
                return true;
            }
        });
        bar.show(true);
    }

    /** Drops an item that left the list some other way from the pending removals. */
    void remove(T item) {
        for (SelectionSet<T> set : pending) {
            for (int i = set.entries.size() - 1; i >= 0; i--) {
                if (set.entries.get(i).item == item) {
                    set.entries.remove(i);
                }
            }
        }
    }

    /** The items whose removal can still be undone (a list rebuilt meanwhile leaves them out). */
    List<T> pendingItems() {
        List<T> items = new ArrayList<>();
        for (SelectionSet<T> set : pending) {
            items.addAll(set.items());
        }
        return items;
    }

    /** Makes the pending removals final. */
    void flush() {
        NoticeBar shown = bar;
        bar = null;
        List<T> items = new ArrayList<>();
        for (SelectionSet<T> set : pending) {
            items.addAll(set.items());
        }
        pending.clear();
        if (shown != null) {
            shown.dismiss();
        }
        if (!items.isEmpty()) {
            listener.onCommit(items);
        }
    }
}
