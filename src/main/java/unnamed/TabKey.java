package unnamed;

// a tab paired with the key of its thumbnail files
final class TabKey {
	/**
	 * Without equals, the pending set in ThumbnailLoadTask matches keys by identity.
	 */
	public final Tab tab;
	public final String key;

	public TabKey ( final Tab tab, final String key ) {
		this.tab = tab;
		this.key = key;
	}
}
