/*
 * Mirrors the latest CurrentEntry delivered to it, keeping its title as a String and its severity
 * in source. A null value or onReset clears both fields.
 */
package unnamed;

final class CurrentItem implements ValueListener<Object> {
    @Override
    public final void onValue(Object value) {
        CurrentEntry currentItem = (CurrentEntry) value;
        if (currentItem == null) {
            this.title = null;
            this.source = null;
        } else {
            this.title = currentItem.title.toString();
            this.source = currentItem.severity;
        }

    }

    @Override
    public final void onReset() {
        this.title = null;
        this.source = null;
        // Reset also asks the current-item registry to drop this listener.
        AppServices.getCurrentItemRegistry().removeListener(this);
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
