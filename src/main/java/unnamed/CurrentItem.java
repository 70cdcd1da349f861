package unnamed;

final class CurrentItem implements ggq {
    @Override
    public final void a(Object value) {
        TitledItem currentItem = (TitledItem) value;
        if (currentItem == null) {
            this.title = null;
            this.source = null;
        } else {
            this.title = currentItem.title.toString();
            this.source = currentItem.severity;
        }

    }

    @Override
    public final void L_() {
        // Clears state before unregistering from the current-item registry.
        this.title = null;
        this.source = null;
        AppServices.getCurrentItemRegistry().removeObserver(this);
    }

    /** Current title. */
    public String title;

    /** Current source. */
    public Severity source;

    /** Creates an instance of CurrentItem. */
    private CurrentItem() {
    }

    CurrentItem(byte unused) {
        this();
    }
}
