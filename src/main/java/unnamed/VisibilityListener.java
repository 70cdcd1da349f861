/*
 * Single-method callback receiving a visible flag; DimmerManager notifies it.
 */
package unnamed;

public interface VisibilityListener {
   void onVisibilityChanged(boolean visible);
}
