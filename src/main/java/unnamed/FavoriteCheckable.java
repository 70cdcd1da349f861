/*
 * Lets a tile holder set a view's checked state, optionally animated, and report it back.
 */
package unnamed;

import android.view.View;

public abstract interface FavoriteCheckable
{
	public abstract void setChecked(View view, boolean checked, boolean animate);

	public abstract boolean isChecked();
}
