package unnamed;

/**
 * Raises onShow each time the visible percentage rises from zero.
 */
final class ProgressListener implements PercentageListener {

    final AbstractAdLoader loader;
    private int lastProgress;

    private ProgressListener(AbstractAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onPercentageChanged(ListItem viewabilityItem, int percentage) {
        // Example: 0 to 30 fires, 30 to 60 does not, and 60 to 0 to 10 fires again; lastProgress
        // starts at 0.
        if (this.lastProgress == 0 && percentage > 0) {
            loader.events.onShow(loader);
        }
        this.lastProgress = percentage;
    }

    ProgressListener(AbstractAdLoader loader, byte unused) {
        this(loader);
    }
}
