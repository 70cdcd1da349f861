/*
 * Holds the page URL, an optional URL that playback uses instead, and request headers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class DataSource {
	public final String url;
	public final String playUrl;
	public final Map<String, String> headers = new HashMap();

	DataSource(String url, String playUrl) {
		this.url = url;
		this.playUrl = playUrl;
	}
}
