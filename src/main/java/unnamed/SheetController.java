package unnamed;

/**
 * Links a host listener to the current SheetManager. show adds a descriptor to the manager's
 * secondary queue and processes the queue, and does nothing while currentSheet is null.
 */
public final class SheetController {
    final     SheetActionListener host;
    SheetManager currentSheet;
    SheetDescriptor sheetContent;

    public SheetController(SheetActionListener host) {
        this.host = host;
    }

    public final void show(SheetDescriptor sheetContent) {
        if (this.currentSheet != null) {
            SheetManager manager = this.currentSheet;
            manager.secondaryQueue.enqueue(sheetContent);
            manager.processQueue();
        }
    }

    /**
     * True while content is set; BaseBottomSheet.resetSheet clears it when the sheet hides.
     */
    public final boolean hasSheet() {
        return this.sheetContent != null;
    }

    public final void update() {
        // Requires both sheetContent and its view to be non-null.
        this.sheetContent.view.releaseContent();
    }
}
