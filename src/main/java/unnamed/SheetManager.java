/*
 * Queues dialogs and sheets and shows them one at a time in the given context. processQueue reads
 * three queues in order: primaryQueue dialogs whenever no dialog is showing, then secondaryQueue
 * sheets, then tertiaryQueue requests. The last two wait until no dialog or sheet is up.
 * onDialogFinished clears the tracked request and calls processQueue again, which keeps the chain
 * moving. currentRequest tracks what a tertiary request started, so that cancelCurrent can cancel
 * or dismiss it. The constructor registers this manager as sheetHost.currentSheet.
 */
package unnamed;

import android.content.Context;

public final class SheetManager implements DialogQueueListener {
    public ActiveRequest currentRequest;
    public final Context context;
    public DialogPresenter activeQueue;
    public final PriorityDialogQueue primaryQueue;
    public final SheetQueue secondaryQueue;
    public final java.util.ArrayDeque<SheetRequest> tertiaryQueue;
    public SheetController sheetHost;
    /**
     * Starts true, so processQueue does nothing until something clears this flag.
     */
    public boolean paused = true;

    public SheetManager(Context context, SheetController sheetHost, DialogRequestHandler requestHandler) {
        this.context = context;
        this.activeQueue = new DialogPresenter(this, requestHandler);
        this.sheetHost = sheetHost;
        this.sheetHost.currentSheet = this;
        this.primaryQueue = new PriorityDialogQueue(this);
        this.secondaryQueue = new SheetQueue(this);
        this.tertiaryQueue = new java.util.ArrayDeque<>();
    }

    /**
     * Stores the descriptor on the host, builds its fragment through createView, and passes the
     * fragment to the host listener with the command "sheet-fragment".
     */
    private void showSheet(SheetDescriptor sheetContent) {
        SheetController activeHost = this.sheetHost;
        activeHost.sheetContent = sheetContent;
        sheetContent.view = sheetContent.createView(sheetContent.height, sheetContent.callback, activeHost);
        SheetFragment sheetFragment = sheetContent.view;
        activeHost.host.onSheetAction(sheetFragment, "sheet-fragment");
    }

    @Override
    public final void onDialogFinished(DialogHost sheet) {
        // The request is cleared only when the finished dialog is the tracked one. Primary queue
        // dialogs are never tracked.
        if (this.currentRequest != null && this.currentRequest.dialog == sheet) {
            this.currentRequest = null;
        }
        processQueue();
    }

    public final boolean hasPending() {
        return this.activeQueue.isShowing() || this.sheetHost.hasSheet();
    }

    // Shows the next queued dialog or sheet unless something is already visible.
    public final void processQueue() {
        // The loop repeats only when a tertiary dialog request yields no dialog, and then the next
        // request is tried. For a queue holding such a request followed by a SHEET, the first is
        // dropped and the sheet is shown.
        while (true) {
            if (this.paused) {
                return;
            }
            if (this.activeQueue.isShowing() || this.primaryQueue.isEmpty()) {
                if (hasPending()) {
                    return;
                }
                if (this.secondaryQueue.isEmpty()) {
                    if (this.tertiaryQueue.isEmpty()) {
                        return;
                    }
                    SheetRequest request = this.tertiaryQueue.poll();
                    if (request != null) {
                        switch (request.type) {
                            case SheetRequest.SHEET:
                                SheetDescriptor sheet2 = request.sheet;
                                showSheet(sheet2);
                                // Unlike sheets from secondaryQueue, a tertiary sheet is tracked
                                // so that cancelCurrent can dismiss it.
                                this.currentRequest = new ActiveRequest(this, sheet2);
                                return;
                            case SheetRequest.DIALOG:
                                ConfirmPrompt pendingEntry2 = request.creator;
                                Tab tab = request.tab;
                                DialogHost sheet = pendingEntry2.createDialog(this.context, tab);
                                if (sheet == null) {
                                    continue;
                                } else {
                                    this.activeQueue.show(sheet, pendingEntry2);
                                    this.currentRequest = new ActiveRequest(this, pendingEntry2, sheet);
                                    return;
                                }
                            default:
                                // A request of any other type is dropped, and processing stops
                                // until the next call.
                                return;
                        }
                    } else {
                        return;
                    }
                } else {
                    showSheet(this.secondaryQueue.poll());
                    return;
                }
            } else {
                final ConfirmPrompt pendingEntry3 = this.primaryQueue.poll();
                // Primary dialogs are created without a tab, and currentRequest is not updated for
                // them.
                DialogHost sheet = pendingEntry3.createDialog(this.context, null);
                this.activeQueue.show(sheet, pendingEntry3);
                return;
            }
        }
    }

    /** Takes away the sheet that is up, if any. */
    public final void dismiss() {
        if (this.sheetHost.hasSheet()) {
            this.sheetHost.update();
        }
    }

    /**
     * currentRequest must be non-null. A tracked dialog is cancelled in preference to a sheet, and
     * the field is cleared either way.
     */
    public final void cancelCurrent() {
        ActiveRequest request = this.currentRequest;
        if (request.dialog != null) {
            request.dialog.cancel();
        } else if (request.sheet != null) {
            request.sheet.dismiss();
        }
        this.currentRequest = null;
    }
}
