/*
 * Holds parsed compression rules: exact host matches, glob host patterns and a fallback rule, with
 * both maps wrapped read-only.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class RuleSet {

	public final Map<String, CompressionRule> exactRules;
	public final Map<String, CompressionRule> patternRules;
	public final CompressionRule defaultRule;

	RuleSet ( final Map<String, CompressionRule> exactRules, final Map<String, CompressionRule> patternRules, final CompressionRule defaultRule ) {
		this.exactRules = Collections.unmodifiableMap ( exactRules );
		this.patternRules = Collections.unmodifiableMap ( patternRules );
		this.defaultRule = defaultRule;
	}

	/**
	 * Builds the fallback from a bare mode, with no tab patterns and index Integer.MAX_VALUE,
	 * above any parsed rule's index.
	 */
	RuleSet ( final Map<String, CompressionRule> exactRules, final Map<String, CompressionRule> patternRules, final CompressionMode2 defaultMode ) {
		this (
			exactRules,
			patternRules,
			new CompressionRule ( Integer.MAX_VALUE, Collections.emptyList (), defaultMode )
		);
	}
}
