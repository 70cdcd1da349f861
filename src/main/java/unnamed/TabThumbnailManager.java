/*
 * Caches tab thumbnails in memory and mirrors them to private files named by a session file key.
 * refresh builds a TabRequest for each titled, non-private tab. processRequests makes thumbnails
 * and writes the files whose cache changed, and deleteStaleFiles removes files that no request's
 * key names. A forced refresh does this on a ThumbnailSaveTask, one at a time through saveTask;
 * otherwise it runs in the caller.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class TabThumbnailManager {

	/**
	 * File layout is a 4-byte big-endian length followed by the bytes of the loader's image in its
	 * format, or else its raw buffer. With neither, only a zero length is written. Returns true
	 * only if both writes finish.
	 */
	private static boolean saveToFile ( final String name, final TabRequest request, final TabBitmapCache loader ) {
		final Context context = AppContext.getContext ();
		OutputStream out = null;
		try {
			out = context.openFileOutput ( name, Context.MODE_PRIVATE );
			final Integer hash = request.tab.hashCode ();
			final NativeImage image = loader.images.get ( hash );
			final NativeBuffer data;
			if ( null != image ) {
				data = image.getData ( loader.format );
			} else {
				data = loader.buffers.get ( hash );
			}
			final byte[] bytes;
			if ( null != data ) {
				bytes = new byte[(int) data.getSize ()];
				data.readInto ( bytes );
			} else {
				bytes = new byte[0];
			}
			out.write ( ByteBuffer.allocate ( 4 ).putInt ( bytes.length ).array () );
			out.write ( bytes );
			return true;
		} catch ( final ClosedByInterruptException e ) {
			context.deleteFile ( name ); // cleanup!
		} catch ( final IOException e ) {
			// failure to open or write the file
		} finally {
			if ( null != out ) {
				try {
					out.flush ();
					out.close ();
				} catch ( final IOException e ) {
					// ignored
				}
			}
		} // end finally
		return false;
	} // end function

	/**
	 * Reads saveToFile's layout into loader.buffers under the tab's hashCode. Returns true only if
	 * a non-empty image decodes; a zero length, a missing file or any exception gives false.
	 */
	static boolean loadFromFile ( final TabKey tabKey, final String name, final TabBitmapCache loader ) {
		final Context context = AppContext.getContext ();
		InputStream in = null;
		boolean hasBitmap = false;
		try {
			in = context.openFileInput ( name );
			final Tab tab = tabKey.tab;

			final byte[] imageLengthBytes = new byte[4];
			in.read ( imageLengthBytes );
			final int imageLength = ByteBuffer.wrap ( imageLengthBytes ).asIntBuffer ().get ();

			if ( imageLength > 0 ) {
				final byte[] imageBytes = new byte[imageLength];
				in.read ( imageBytes );
				final NativeBuffer data = NativeImageFactory.fromBytes ( imageBytes );
				// The decoded bitmap only proves the data is readable; it is released at once and
				// the raw buffer is what gets cached.
				final CachedBitmap cacheLarge = CachedBitmap.fromSource ( data );
				if ( null != cacheLarge ) {
					cacheLarge.release ();
					loader.buffers.put ( tab.hashCode (), data );
					hasBitmap = true;
				}
			}
		} catch ( final Exception e ) {
			// a missing or unreadable file counts as no bitmap
		} finally {
			if ( null != in ) {
				try {
					in.close ();
				} catch ( final IOException e ) {
				}
			}
		}

		return hasBitmap;
	} // end function

	/**
	 * smallCache gets tab bitmaps (from events and tabbitmap_ files), and bitmapCache gets the
	 * thumbnails made from them (and tab_small_ files).
	 */
	final TabBitmapCache smallCache = new TabBitmapCache ( 3 );
	final TabBitmapCache bitmapCache = new TabBitmapCache ( 99 );
	/**
	 * Tabs to rewrite on the next refresh; TabEventListener adds them, and removePending drops
	 * them once their bitmap file is saved.
	 */
	final Set<Tab> pendingTabs = new HashSet<> ();
	public boolean busy, enabled = true;
	Runnable pendingRefresh;
	public ThumbnailSaveTask saveTask;

	public TabThumbnailManager () {
		EventBus.register ( new TabEventListener ( this, (byte) 0 ) );
		EventBus.register ( new TabThumbnailEventListener ( this, (byte) 0 ) );
	}

	final void removePending ( final List<TabRequest> requests ) {
		for ( final TabRequest request : requests )
			this.pendingTabs.remove ( request.tab );
	}

	public final void refresh ( final boolean force ) {
		// A non-forced refresh always runs and a forced one only while enabled; neither runs while
		// saveTask is set.
		if ( !force || this.enabled ) {
			if ( null == this.saveTask ) {
				final List<TabRequest> requests = new ArrayList<> ( AppContext.getTabManager ().getTabCount () );
				final List<Tab> tabs = AppContext.getTabManager ().tabs;
				for ( int i = 0; i < tabs.size (); ++i ) {
					final Tab tab = tabs.get ( i );
					final String title = tab.getTitle ();
					if ( !TextUtils.isEmpty ( title ) && tab.getPrivacyMode () != PrivacyMode.Private ) {
						final TabRequest rq = new TabRequest ( (byte) 0 );
						rq.tab = tab;
						rq.title = title;
						rq.fileKey = AppServices.getSessionRestoreState ().getFileKey ( rq.title );
						rq.loading = this.pendingTabs.contains ( tab );
						// A thumbnail is needed only for a non-pending tab with a bitmap in
						// smallCache but none in bitmapCache.
						rq.needsThumbnail = !rq.loading && !this.bitmapCache.contains ( tab ) && this.smallCache.contains ( tab );
						requests.add ( rq );
					}
				}
				final TabRequest[] requestArray = requests.toArray ( new TabRequest[requests.size ()] );
				if ( force ) {
					this.saveTask = new ThumbnailSaveTask ( this );
					TaskExecutor.execute ( this.saveTask, requestArray );
				} else {
					final List<TabRequest> saved = processRequests ( requestArray, this.smallCache, this.bitmapCache, null );
					deleteStaleFiles ( requestArray, null );
					removePending ( saved );
				}
			}
		}
	} // end function

	/**
	 * Returns the requests whose tabbitmap_ file was written. Bit 1 of dirty means a new
	 * thumbnail, written from big as tab_small_, and bit 2 means a changed bitmap, written from
	 * small as tabbitmap_. A loading request sets 3 and writes both files as the caches stand. A
	 * thumbnail made without downscaling gives 1 and is not returned. A cancelled task stops
	 * between requests.
	 */
	static List<TabRequest> processRequests (
		final TabRequest[] requests,
		final TabBitmapCache small, final TabBitmapCache big,
		final AsyncTask<TabRequest, Integer, List<TabRequest>> task
	) {
		final List<TabRequest> saved = new LinkedList<> ();
		for ( final TabRequest request : requests ) {
			if ( null != task && task.isCancelled () ) {
				break;
			} else if ( !TextUtils.isEmpty ( request.title ) && null != request.fileKey ) {
				int dirty = 0;
				if ( request.loading ) {
					dirty = 3;
				} else if ( request.needsThumbnail ) {
					if ( big.contains ( request.tab ) ) {
						continue;
					}
					final CachedBitmap cache = small.get ( request.tab );
					if ( null != cache ) {
						CachedBitmap cacheSmall = cache;
						if (
							Utils.measure ( cache.getWidth (), cache.getHeight () )
							> Utils.measure ( DimensionUtils.getScreenWidth (), DimensionUtils.getScreenHeight () ) * 0.75
						) {
							final CachedBitmap newCacheSmall = Utils.downscale ( cache );
							if ( null != newCacheSmall ) {
								// The reference from small.get is released in favour of the
								// downscaled copy; only a distinct copy is stored back and marks
								// the bitmap dirty.
								cacheSmall.release ();
								cacheSmall = newCacheSmall;
								if ( cacheSmall != cache ) {
									small.put ( request.tab, cacheSmall );
									dirty = 2;
								}
							}
						}
						final CachedBitmap cacheLarge = Utils.createThumbnail ( cacheSmall );
						if ( null != cacheLarge ) {
							big.put ( request.tab, cacheLarge );
							dirty |= 1;
							cacheLarge.release ();
						}
						cacheSmall.release ();
						MainThread.post ( new TabRefreshEvent ( request.tab, (byte) 0 ) );
					}
				}
				// save stuff
				if ( ( dirty & 1 ) != 0 ) {
					// The tab_small_ result is ignored; only a successful tabbitmap_ write puts
					// the request in saved.
					saveToFile ( "tab_small_" + request.fileKey, request, big );
				}
				if ( ( dirty & 2 ) != 0 && saveToFile ( "tabbitmap_" + request.fileKey, request, small ) ) {
					saved.add ( request );
				}
			}
		} // end loop
		return saved;
	} // end function

	/**
	 * Deletes each app file starting with tabbitmap_ or tab_small_ whose remainder after those 10
	 * characters is no request's key; names of 10 characters or fewer are kept. With keys {"a1"},
	 * "tab_small_a1" stays and "tabbitmap_b2" is deleted.
	 */
	static void deleteStaleFiles ( final TabRequest[] requests, final AsyncTask<TabRequest, Integer, List<TabRequest>> task ) {
		final Context context = AppContext.getContext ();
		final Set<String> knownKeys = new HashSet<> ();
		for ( final TabRequest request : requests )
			if ( !TextUtils.isEmpty ( request.fileKey ) )
				knownKeys.add ( request.fileKey );
		final String[] fileList = context.fileList ();
		for ( final String item : fileList ) {
			if ( null != task && task.isCancelled () ) {
				break;
			} else if ( item.length () > 10 ) {
				if (
					( item.startsWith ( "tabbitmap_" ) || item.startsWith ( "tab_small_" ) )
					&& !knownKeys.contains ( item.substring ( 10 ) )
				) {
					context.deleteFile ( item );
				}
			}
		}
	}
}
