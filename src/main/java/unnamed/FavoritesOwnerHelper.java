/*
 * Keeps the SpeedDialStore it is given in a final field.
 */
package unnamed;

final class FavoritesOwnerHelper {

	final SpeedDialStore store;

	FavoritesOwnerHelper(SpeedDialStore store) {
		this.store = store;
	}
}
