package unnamed;

/**
 * Puts on screen a queued dialog that is no android Dialog (an overlay fragment dialog).
 */
public interface DialogRequestHandler {
    void show(DialogHost dialog);
}
