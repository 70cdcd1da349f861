/*
 * Implements the RecordMessage hooks as pass-throughs: longs are returned unchanged, and pickLong
 * and mergeString keep the first argument, falling back to the second when it is null.
 */
package unnamed;

final class DefaultRecordMessage extends RecordMessage {
    @Override
    protected final Long normalizeLong(Long v) {
        return v;
    }

    @Override
    protected final Long pickLong(Long c, Long v) {
        return c != null ? c : v;
    }

    @Override
    protected final String mergeString(String c, String v) {
        return c != null ? c : v;
    }

    @Override
    protected final Long cloneLong(Long v) {
        return v;
    }
}
