package unnamed;

import java.util.ArrayDeque;

/**
 * Dialogs that go before every sheet: the sheet manager shows them whenever no dialog is up.
 */
public final class PriorityDialogQueue extends ArrayDeque<ConfirmPrompt> {
    private final SheetManager manager;

    public PriorityDialogQueue(SheetManager manager) {
        this.manager = manager;
    }

    public void enqueue(ConfirmPrompt creator) {
        add(creator);
        manager.processQueue();
    }
}
