/*
 * Overflow entry in CardListAdapter.items; it is compared by identity because it defines no
 * equals.
 */
package unnamed;

final class MoreItemMarker {
   MoreItemMarker() {
   }
}
