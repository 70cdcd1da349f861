/*
 * Holds the tokens from GlobPatternCompiler.compile, where each "*" or "?" stands alone between
 * literal text runs, plus the compiler that built them.
 */
package unnamed;

/**
 * Compiled glob pattern.
 */
public final class GlobPattern
{
    // Parent compiler
    public final GlobPatternCompiler compiler;
    // Pattern tokens
    public final String[] tokens;

    GlobPattern(GlobPatternCompiler compiler, String[] tokens)
    {
        this.compiler = compiler;
        this.tokens = tokens;
    }

    public final String toString()
    {
        return super.toString();
    }
}
