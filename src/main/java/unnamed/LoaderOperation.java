package unnamed;

/**
 * Work that a Loader runs once with its loaded value. After a reset it waits for the next value.
 */
public abstract class LoaderOperation implements ValueListener<Object> {
    private final Loader<?> owner;
    private boolean done;

    protected LoaderOperation(Loader<?> owner) {
        this.owner = owner;
    }

    protected abstract void onLoaded(Object value);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onValue(Object value) {
        if (!this.done) {
            this.done = true;
            ((Loader) this.owner).removeListener(this);
            onLoaded(value);
        }
    }

    @Override
    public final void onReset() {
        if (!this.done) {
            this.owner.submit(this);
        }
    }
}
