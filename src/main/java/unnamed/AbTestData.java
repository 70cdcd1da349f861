/*
 * Immutable holder for one stored A/B test assignment: an enabled flag, a test name and parallel
 * key and value arrays.
 */
package unnamed;

public final class AbTestData {
    final boolean enabled;
    final String testName;
    final String[] keys;
    final String[] values;
    /**
     * Set to true only by the byte-argument constructor, which marks that nothing was stored.
     */
    final boolean isEmpty;

    private AbTestData() {
        this(false, null, null, null, true);
    }

    AbTestData(byte b) {
        this();
    }

    AbTestData(boolean enabled, String testName, String[] keys, String[] values) {
        this(enabled, testName, keys, values, false);
    }

    private AbTestData(boolean enabled, String testName, String[] keys, String[] values, boolean empty) {
        this.enabled = enabled;
        this.testName = testName;
        this.keys = keys;
        this.values = values;
        this.isEmpty = empty;
    }
}
