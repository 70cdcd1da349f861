package unnamed;

/**
 * A history list seen through an interceptor, which may hand out another entry for each one.
 */
final class InterceptedEntryList implements EntryList {
    private final EntryList entries;
    private final EntryInterceptor interceptor;

    InterceptedEntryList(EntryList entries, EntryInterceptor interceptor) {
        this.entries = entries;
        this.interceptor = interceptor;
    }

    @Override
    public int count() {
        return this.entries.count();
    }

    @Override
    public Entry get(int index) {
        return this.interceptor.intercept(this.entries.get(index));
    }

    @Override
    public int getPosition() {
        return this.entries.getPosition();
    }

    @Override
    public void moveToFront() {
        this.entries.moveToFront();
    }
}
