package unnamed;

public class TabBitmapReady extends TabWrapper implements DisposableEvent {

	public final CachedBitmap bitmap;

	public TabBitmapReady ( final Tab tab, final CachedBitmap bitmap ) {
		super ( tab );
		this.bitmap = bitmap;
		// The bitmap is retained for the event's life; dispose releases it.
		this.bitmap.retain ();
	}

	@Override
	public final void dispose () {
		this.bitmap.release ();
	}
}
