package unnamed;

import android.content.Intent;

/**
 * <p>
 * Things that launch actions or start new activities.
 */
public interface ActivityLauncher {
	/**
	 * DownloadSheetFragment implements this and is the sheet's launcher only while resumed.
	 */
	void startActivity(Intent intent);
}
