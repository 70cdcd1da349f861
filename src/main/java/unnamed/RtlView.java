/*
 * Contract for TextView subclasses whose layout direction TextGravityFixer reads and whose gravity
 * it sets through updateGravity.
 */
package unnamed;

import android.widget.TextView;

public interface RtlView<W extends TextView & RtlView<? extends W>> {
	void updateGravity(int gravity);

	boolean isRightToLeft();
}
