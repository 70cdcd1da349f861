/*
 * Gives view access and teardown for the two Etap banner types that the banner ad wraps.
 */
package unnamed;

import android.view.View;

interface EtapBannerHandle
{
	View getView();

	void destroy();
}
