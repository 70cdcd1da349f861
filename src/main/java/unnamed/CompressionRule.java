/*
 * Immutable rule pairing a host rule's position in the parsed list with its tab-name glob patterns
 * and compression mode.
 */
package unnamed;

import java.util.List;

public final class CompressionRule {

	public final int index;
	public final List<GlobPattern> tabs;
	public final CompressionMode2 compression;

	CompressionRule ( final int index, final List<GlobPattern> tabs, final CompressionMode2 compression ) {
		this.index = index;
		this.tabs = tabs;
		this.compression = compression;
	}
}
