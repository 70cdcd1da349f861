package unnamed;

import java.util.ArrayList;

/**
 * Compiles glob patterns to tokens.
 */
public final class GlobPatternCompiler
{
    public int[] cachedTypes = new int[6];

    /**
     * Compiles a glob pattern to tokens.
     *
     * @param pattern A glob pattern.
     * @return A glob pattern object holding the tokens.
     */
    public final GlobPattern compile(String pattern)
    {
        // Splits a pattern into literal runs plus single "*" and "?" tokens. For example, "a*b?"
        // gives ["a", "*", "b", "?"].
        int start = 0;
        ArrayList<String> tokens = new ArrayList<>(2);

        for (int i = 0; i < pattern.length(); i++)
        {
            char ch = pattern.charAt(i);

            switch (ch)
            {
                case '*':
                case '?':
                    if (start < i)
                    {
                        tokens.add(pattern.substring(start, i));
                    }

                    tokens.add(ch == '*' ? "*" : "?");
                    start = i + 1;
                    break;
            }
        }

        // Start stays 0 only when no wildcard was found, so the whole pattern becomes one literal
        // token. An empty pattern gives [""].
        if (start == 0)
        {
            // Just use pattern itself
            tokens.add(pattern);
        }
        else if (start < pattern.length())
        {
            // Keeps the literal text after the last wildcard. A pattern ending in a wildcard adds
            // nothing here.
            tokens.add(pattern.substring(start, pattern.length()));
        }

        final String[] array = tokens.toArray(new String[tokens.size()]);
        return new GlobPattern(this, array);
    }
}
