/*
 * Decodes the cookie sync settings blob from the content store into a CookiesSyncState, and passes
 * the decoded sync flag back to the owning CookiesSyncSettings once the data is saved. Stream and
 * byte-array input both go through readState. readState reads a flags int, three size limits, then
 * three rule lists in allow, block, rewrite order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class CookiesSyncContent extends ContentLoader {
    final CookiesSyncSettings owner;

    CookiesSyncContent(CookiesSyncSettings owner) {
        super(CookiesSyncSettings.syncType, StorageType.GENERAL, "httpcookiessync", 0);
        this.owner = owner;
    }

    @Override
    protected final Object decodeStream(InputStream in, int version, int flags)
            throws IOException {
        return readState(in);
    }

    @Override
    protected final Object decodeBytes(byte[] data) throws IOException {
        return readState(new ByteArrayInputStream(data));
    }

    @Override
    protected final Object createEmpty() {
        // Every field is null in the empty state, so onSaved leaves the stored sync flag as it is.
        return new CookiesSyncState(null, null, null, null, null, null, null, null);
    }

    @Override
    protected final void onSaved(Object parsedData) {
        CookiesSyncState newState = (CookiesSyncState) parsedData;
        // The superclass runs first; only a non-null syncEnabled updates the owner's flag and its
        // preference.
        super.onSaved(newState);
        if (newState.syncEnabled != null) {
            CookiesSyncSettings.setSyncEnabled(owner, newState.syncEnabled);
        }
    }

    private CookiesSyncState readState(InputStream in) throws IOException {
        // Bit 0 of the flags turns on sync and bit 1 turns on dry run; for example, flags 3 sets
        // both and flags 2 sets only dry run.
        final int flags = IoUtils.readInt(in);

        final boolean syncEnabled = (flags & 1) != 0;

        final boolean dryRunEnabled = (flags & 2) != 0;

        // The field order is fixed: two single bytes and then an int, before the rule lists.
        final int maxDomainCookieSize = IoUtils.readByte(in);
        final int maxCookieNameSize = IoUtils.readByte(in);
        final int maxCookieSize = IoUtils.readInt(in);

        List<CookieRule> allowRules = readRules(in);
        List<CookieRule> blockRules = readRules(in);
        List<CookieRule> rewriteRules = readRules(in);

        return new CookiesSyncState(
                syncEnabled,
                dryRunEnabled,
                maxDomainCookieSize,
                maxCookieNameSize,
                maxCookieSize,
                allowRules,
                blockRules,
                rewriteRules);
    }

    private List<CookieRule> readRules(InputStream in) throws IOException {
        // A negative count is rejected with an IOException; a count of zero yields an empty list.
        final int numRules = IoUtils.readInt(in);
        if (numRules < 0) {
            throw new IOException("Invalid rule count: " + numRules);
        }
        List<CookieRule> rules = new ArrayList<CookieRule>();
        for (int i = 0; i < numRules; i++) {
            rules.add(readRule(in));
        }
        return rules;
    }

    private CookieRule readRule(InputStream in) throws IOException {
        final String pattern = IoUtils.readString(in);
        // Patterns are compiled through the owner's shared GlobCompiler, as are the exception
        // patterns below.
        final GlobMatcher matcher = owner.rulesCache.compile(pattern);

        // The exception count is a single signed byte, so at most 127 exceptions fit, and negative
        // values are rejected.
        final byte numExceptions = IoUtils.readByte(in);
        if (numExceptions < 0) {
            throw new IOException("Invalid exception count: " + numExceptions);
        }
        List<GlobMatcher> exceptions = new ArrayList<GlobMatcher>(numExceptions);
        for (int i = 0; i < numExceptions; i++) {
            final String exceptionPattern = IoUtils.readString(in);
            exceptions.add(owner.rulesCache.compile(exceptionPattern));
        }

        return new CookieRule(matcher, exceptions);
    }
}
