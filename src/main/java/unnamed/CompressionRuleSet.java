/*
 * Read-only holder for parsed compression rules: the ordered rule list, host and IP indexes that
 * map a key to rule positions, and a fallback rule.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CompressionRuleSet {
    public final List<CompressionRule> rules;
    public final Map<String, int[]> hostIndex;
    public final Map<String, int[]> ipIndex;
    public final CompressionRule defaultRule;

    CompressionRuleSet(List<CompressionRule> ruleList, Map<String, int[]> hostIndex, Map<String, int[]> ipIndex, CompressionMode defaultMode) {
        // Builds the fallback as a rule with no globs, position Integer.MAX_VALUE and the given
        // mode.
        this(ruleList, hostIndex, ipIndex, new CompressionRule(Integer.MAX_VALUE, Collections.emptyList(), defaultMode));
    }

    CompressionRuleSet(List<CompressionRule> ruleList, Map<String, int[]> hostIndex, Map<String, int[]> ipIndex, CompressionRule defaultRule) {
        this.rules = Collections.unmodifiableList(ruleList);
        this.hostIndex = Collections.unmodifiableMap(hostIndex);
        this.ipIndex = Collections.unmodifiableMap(ipIndex);
        this.defaultRule = defaultRule;
    }
}
