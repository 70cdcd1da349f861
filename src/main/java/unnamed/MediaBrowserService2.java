/*
 * Declares the binding, teardown and media session token calls that a media browser service
 * implementation must provide.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

public interface MediaBrowserService2
{
	IBinder onBind(Intent intent);

	void onDestroy();

	void setSessionToken(MediaSessionCompat.Token token);
}
