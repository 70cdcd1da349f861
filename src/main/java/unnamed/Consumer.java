/*
 * Single-method callback that receives one value, used by the view-tree walkers in Views.
 */
package unnamed;

public interface Consumer<V> {
	void accept(V v);
}
