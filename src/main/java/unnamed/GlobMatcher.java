/*
 * Holds a compiled pattern's segments and the compiler that produced them.
 */
package unnamed;

public final class GlobMatcher {

	public final String[] segments;
	public final GlobCompiler parser;
	
	GlobMatcher(GlobCompiler parser, String[] segments) {
		this.parser = parser;
		this.segments = segments;
	}
	
	@Override
	public final String toString() {
		return super.toString();

	}

}
