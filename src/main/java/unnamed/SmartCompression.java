package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * The smart compression rules the server pushes (kept by SmartCompLoader): the compression mode
 * the AUTO setting gives a page, by its host. An exact host rule wins, then the matching host
 * pattern that comes first in the data, then the default rule.
 */
public final class SmartCompression {
    static final CacheType CONFIG_ID = CacheType.SMART_COMPRESSION;
    /** The default rule's mode while no rules are stored: a rule byte of 0, no compression. */
    static final CompressionMode2 DEFAULT_MODE = CompressionMode2.NO_COMPRESSION;
    private static SmartCompression instance;

    final GlobPatternCompiler patterns = new GlobPatternCompiler();
    private final SmartCompLoader loader;

    private SmartCompression() {
        loader = (SmartCompLoader) BaseDiskCache.obtain(CONFIG_ID, () -> new SmartCompLoader(this));
    }

    public static synchronized SmartCompression getInstance() {
        if (instance == null) instance = new SmartCompression();
        return instance;
    }

    /** Hosts with a glob wildcard are patterns; the others match exactly. */
    static boolean isPattern(String host) {
        return host.indexOf('*') >= 0 || host.indexOf('?') >= 0;
    }

    public final CompressionMode2 getModeForUrl(String url) {
        RuleSet rules = (RuleSet) loader.getData();
        String host = Uri.parse(url).getHost();
        CompressionRule rule = host != null ? rules.exactRules.get(host) : null;
        if (rule == null && host != null) {
            for (Map.Entry<String, CompressionRule> entry : rules.patternRules.entrySet()) {
                if ((rule == null || entry.getValue().index < rule.index)
                        && matches(patterns.compile(entry.getKey()).tokens, 0, host, 0)) {
                    rule = entry.getValue();
                }
            }
        }
        return (rule != null ? rule : rules.defaultRule).compression;
    }

    /** Glob match of tokens from t on against text from i on: "*" takes any run, "?" one char. */
    private static boolean matches(String[] tokens, int t, String text, int i) {
        if (t == tokens.length) return i == text.length();
        String token = tokens[t];
        if (token.equals("*")) {
            for (int j = i; j <= text.length(); j++) {
                if (matches(tokens, t + 1, text, j)) return true;
            }
            return false;
        }
        if (token.equals("?")) return i < text.length() && matches(tokens, t + 1, text, i + 1);
        return text.startsWith(token, i) && matches(tokens, t + 1, text, i + token.length());
    }
}
