/*
 * Maps a content Uri to a file under a configured root: the first path segment names an entry in
 * roots and the rest is a path relative to it.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileRootResolver {

	/**
	 * A map of virtual root names to folders.
	 */
	public final HashMap<String, File> roots = new HashMap<String, File> ();

	final String authority;

	public FileRootResolver ( final String authority ) {
		this.authority = authority;
	}

	public File resolve ( final Uri uri ) {
		final String encodedPath = uri.getEncodedPath ();
		// For the encoded path "/docs/a%20b.txt" splitPos is 5, giving root "docs" and path "a
		// b.txt".
		final int splitPos = encodedPath.indexOf ( '/', 1 );
		final String root = Uri.decode ( encodedPath.substring ( 1, splitPos ) );
		final String path = Uri.decode ( encodedPath.substring ( splitPos + 1 ) );

		final File rootFile = this.roots.get ( root );
		if ( null == rootFile ) {
			throw new IllegalArgumentException ( "Unable to find configured root for " + uri );
		}

		File file = new File ( rootFile, path );
		try {
			// Canonicalising resolves ".." segments and symbolic links, so the prefix check below
			// compares the real location.
			file = file.getCanonicalFile ();
		} catch ( final IOException e ) {
			throw new IllegalArgumentException ( "Failed to resolve canonical path for " + file );
		}

		// A canonical path that no longer begins with the root's path is refused with
		// SecurityException.
		if ( !file.getPath ().startsWith ( rootFile.getPath () ) ) {
			throw new SecurityException ( "Resolved path jumped beyond configured root" );
		}

		return file;
	}
}
