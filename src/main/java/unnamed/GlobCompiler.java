/*
 * Splits a glob pattern, in order, into literal runs and one-character "*" or "?" segments, and
 * wraps them in a GlobMatcher that keeps a reference back to this compiler.
 */
package unnamed;

import java.util.ArrayList;

public final class GlobCompiler {

    public int[] scratchBuffer;

    public final GlobMatcher compile(String pattern) {
        int literalStart = 0;
        ArrayList<String> segments = new ArrayList<String>(2);
        for (int i = 0; i < pattern.length(); i++) {
            char patternChar = pattern.charAt(i);
            String marker;
            int markerStart;
            int markerEnd;
            if (patternChar == '*') {
                marker = "*";
                markerStart = i;
                markerEnd = i + 1;
            } else if (patternChar == '?') {
                marker = "?";
                markerStart = i;
                markerEnd = i + 1;
            } else {
                continue;
            }
            if (literalStart < markerStart) {
                segments.add(pattern.substring(literalStart, markerStart));
            }
            segments.add(marker);
            literalStart = markerEnd;
        }
        // literalStart stays 0 only when the pattern has no wildcards, so the whole pattern, even
        // "", becomes one segment; otherwise any trailing literal is added. Example: "a*b?c" gives
        // a, *, b, ?, c.
        if (literalStart == 0) {
            segments.add(pattern);
        } else if (literalStart < pattern.length()) {
            segments.add(pattern.substring(literalStart, pattern.length()));
        }
        return new GlobMatcher(this, segments.toArray(new String[segments.size()]));
    }
    
    {
        this.scratchBuffer = new int[6];
    }

}
