/*
 * Buffers one custom user attribute value and pushes it to the Appboy current user once enough
 * changes pile up or a flush is forced. setValue records only real changes, counting them in
 * pendingCount. flush sends the value, chosen by its runtime class, when the client exists and the
 * count reaches threshold or now is true, then resets the count.
 */
package unnamed;

class AppboyAttribute<T> implements Toggleable<T> {
    final AppboyFragment fragment;
    protected final UsageEvent attribute;
    protected final String fullKey;
    final int threshold;
    final String key;
    T value;
    int pendingCount;

    AppboyAttribute(AppboyFragment fragment, UsageEvent attribute, T value, int threshold) {
        this.fragment = fragment;
        this.pendingCount = 0;
        this.attribute = attribute;
        this.value = value;
        this.threshold = threshold;
        this.key = attribute.label;
        // Key is the prefix plus the code; subclasses override getPrefix, which runs here during
        // construction.
        this.fullKey = getPrefix() + attribute.code;
    }

    public boolean setValue(T value) {
        boolean existingValue = false;
        if (this.value == null || !this.value.equals(value)) {
            existingValue = true;
            this.value = value;
            pendingCount++;
        }

        return existingValue;
    }

    @Override
    public boolean flush(boolean now) {
        if (fragment.appboy == null) return false;

        // With threshold 3 and now false, the third change triggers a send, while threshold 0
        // sends on any pending change. Without a client nothing is sent and the count is kept.
        if (pendingCount > 0 && (pendingCount >= threshold || now)) {
            Object[] logArgs = {this.fullKey};
            if (value instanceof Boolean) {
                fragment.appboy.getCurrentUser().setCustomUserAttribute(this.key, ((Boolean) value).booleanValue());
            } else if (value instanceof Long) {
                fragment.appboy.getCurrentUser().setCustomUserAttribute(this.key, ((Long) value).longValue());
            } else if (value instanceof Integer) {
                fragment.appboy.getCurrentUser().setCustomUserAttribute(this.key, ((Integer) value).intValue());
            } else if (value instanceof Float) {
                fragment.appboy.getCurrentUser().setCustomUserAttribute(this.key, ((Float) value).floatValue());
            } else if (value instanceof String) {
                fragment.appboy.getCurrentUser().setCustomUserAttribute(this.key, (String) value);
            }

            pendingCount = 0;
            return true;
        }
        return false;
    }

    protected String getPrefix() {
        return "abp";
    }

    public final String getFullKey() {
        return fullKey;
    }
}
