/*
 * Loads compression rules into a CompressionRuleSet, with an empty set as the fallback. Both
 * decode paths use parseRules. It reads a count, then for each entry a host pattern, its globs and
 * a mode, and files each rule by host, by IP or as the default. decodeBytes also records the
 * current compression mode from the settings manager. onSaved posts a RulesChangedEvent, writes
 * that recorded mode back and clears it.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CompressionRulesPref extends Session {
    /**
     * Compression mode recorded by decodeBytes; onSaved restores it and then sets it to null.
     */
    private CompressionMode savedSettings;
    final SmartCompression provider;

    @Override
    protected final Object decodeStream(InputStream inputStream, int size, int checksum) throws IOException {
        return this.parseRules(inputStream);
    }

    @Override
    protected final Object decodeBytes(byte[] bytes) throws IOException {
        this.savedSettings = AppSettingsHolder.getSettingsManager().getCompressionMode();
        return this.parseRules(new ByteArrayInputStream(bytes));
    }

    @Override
    protected final Object createEmpty() {
        // Empty fallback with no rules or index entries, and a default rule built from
        // SmartCompression.DEFAULT_MODE.
        return new CompressionRuleSet(Collections.<CompressionRule>emptyList(), Collections.<String, int[]>emptyMap(), Collections.<String, int[]>emptyMap(), SmartCompression.DEFAULT_MODE);
    }

    @Override
    protected final void onSaved(Object o) {
        super.onSaved((CompressionRuleSet) o);
        SettingsManager settingsManager = AppSettingsHolder.getSettingsManager();
        EventBus.post(new RulesChangedEvent((byte) 0));
        settingsManager.setCompressionMode(this.savedSettings);
        this.savedSettings = null;
    }

    CompressionRulesPref(SmartCompression rulesProvider) {
        super(SmartCompression.PREF_SOURCE, StorageType.GENERAL, "smart_comp", 1);
        this.provider = rulesProvider;
    }

    private CompressionRuleSet parseRules(InputStream in) throws IOException {
        // The count is read as an unsigned 16-bit value, from 0 to 65535.
        int entryCount = IoUtils.readShort(in) & 65535;
        List<CompressionRule> orderedRules = new ArrayList<>(entryCount);
        Map<String, int[]> byHost = new HashMap<>(entryCount);
        Map<String, int[]> byIp = new HashMap<>();
        CompressionRule defaultRule = null;

        // Each entry adds exactly one rule to orderedRules, so a rule's idx always equals its
        // position in that list.
        for (int idx = 0; idx < entryCount; idx++) {
            String hostPattern = IoUtils.readString(in);
            int globCount = IoUtils.readByte(in) & 255;
            List<GlobMatcher> globs = new ArrayList<>(globCount);

            while (globCount-- > 0) {
                globs.add(this.provider.globFactory.create(IoUtils.readString(in)));
            }

            // Only the two lowest bits carry the compression mode
            int modeFlags = IoUtils.readByte(in) & 3;
            // A flag value of 3 matches no branch and keeps NO_COMPRESSION.
            CompressionMode mode = CompressionMode.NO_COMPRESSION;
            if (modeFlags != 0) {
                if (modeFlags == 1) {
                    mode = CompressionMode.OBML;
                } else if (modeFlags == 2) {
                    mode = CompressionMode.TURBO;
                }
            }

            CompressionRule rule = new CompressionRule(idx, globs, mode);
            // A "*" pattern becomes the default rule. A later "*" entry replaces an earlier one as
            // default, but both stay in orderedRules.
            if (hostPattern.equals("*")) {
                orderedRules.add(rule);
                defaultRule = rule;
            } else if (hostPattern.isEmpty() || !HostUtils.isIpAddress(hostPattern)) {
                addRule(orderedRules, byHost, idx, hostPattern, rule);
            } else {
                addRule(orderedRules, byIp, idx, hostPattern, rule);
            }
        }

        // With no "*" entry, the default rule uses TURBO, position Integer.MAX_VALUE and no globs.
        return defaultRule != null
                ? new CompressionRuleSet(orderedRules, byHost, byIp, defaultRule)
                : new CompressionRuleSet(orderedRules, byHost, byIp, CompressionMode.TURBO);
    }

    /**
     * Appends the rule and records its position under the key. A repeated key keeps every
     * position: "a.com" at entries 2 and 5 maps to {2, 5}.
     */
    private static void addRule(List<CompressionRule> rules, Map<String, int[]> index, int position, String key, CompressionRule rule) {
        rules.add(rule);
        // put returns the earlier array. A new key ends with a one-element array, and a repeated
        // key gets a copy that is one element longer.
        int[] existing = index.put(key, new int[]{position});
        if (existing != null) {
            int[] expanded = Arrays.copyOf(existing, existing.length + 1);
            expanded[expanded.length - 1] = position;
            index.put(key, expanded);
        }
    }
}
