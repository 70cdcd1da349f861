package unnamed;

/**
 * Sizing of tab bitmaps. The private constructor prevents instances.
 */
public class Utils {

	private Utils() {}

	private static DiskCache cache;

	/**
	 * The disk cache of downloaded media files (FileCache), in the app's cache folder; made on the
	 * first call that may create it, null before that or when there is no cache folder.
	 */
	public static synchronized DiskCache getCache ( final boolean create ) {
		if ( cache == null && create && AppServices.getAppContext ().getCacheDir () != null ) {
			cache = new DiskCache ( new java.io.File ( AppServices.getAppContext ().getCacheDir (), "media" ) );
		}
		return cache;
	}

	/** The cache key of a URL: its hash, safe as a file name. */
	public static String toKey ( final String url ) {
		return IoUtils.hash ( url );
	}

	/** A bitmap's measure is its area in pixels. */
	public static long measure ( final int width, final int height ) {
		return (long) width * height;
	}

	/**
	 * Scales the bitmap down to 75% of the screen's measure, keeping its aspect. Returns a new
	 * reference (the same bitmap with one more reference when nothing changes), or null on failure.
	 */
	public static CachedBitmap downscale ( final CachedBitmap bitmap ) {
		final double limit = measure ( DimensionUtils.getScreenWidth (), DimensionUtils.getScreenHeight () ) * 0.75;
		final double factor = Math.min ( 1.0, Math.sqrt ( limit / measure ( bitmap.getWidth (), bitmap.getHeight () ) ) );
		return bitmap.scaled ( Math.max ( 1, (int) ( bitmap.getWidth () * factor ) ), Math.max ( 1, (int) ( bitmap.getHeight () * factor ) ) );
	}

	/** The tab thumbnail of a page bitmap: half its width and height. The caller releases it. */
	public static CachedBitmap createThumbnail ( final CachedBitmap bitmap ) {
		return bitmap.scaled ( Math.max ( 1, bitmap.getWidth () / 2 ), Math.max ( 1, bitmap.getHeight () / 2 ) );
	}
}
