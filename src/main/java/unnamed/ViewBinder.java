package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/** Maps bitmap with given id to the ImageView */
public interface ViewBinder {
	/**
	 * Fills the item view with placeholder values.
	 * @param view item to initialize
	 */
	void setPlaceholder(View view);


	/**
	 * Sets the bitmap on the container view.
	 * @param view container
	 * @param id child view identifier
	 * @param bitmap bitmap to add
	 */
	void setBitmap(View view, int id, Bitmap bitmap);
}
