/*
 * Event carrying a tab with its bitmap, retained while the event exists and released when dispatch
 * finishes.
 */
package unnamed;

public class TabBitmapReady extends TabWrapper implements DispatchCallback {

	public final CachedBitmap bitmap;

	public TabBitmapReady ( final Tab tab, final CachedBitmap bitmap ) {
		super ( tab );
		this.bitmap = bitmap;
		this.bitmap.retain ();
	}

	@Override
	public final void onDispatchFinished () {
		this.bitmap.release ();
	}
}
