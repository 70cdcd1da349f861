package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Single-method interface mapping a URI to a File.
 */
public interface UriFileResolver {
	/** Returns the file behind the given URI. */
	File resolveFile(Uri uri);
}
