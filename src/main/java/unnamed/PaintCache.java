/*
 * Process-wide cache that keeps one CachedPaint per distinct TextStyle, created lazily on first
 * request. Entries are never removed. Each accessor calls MainThread.prepare before touching the
 * plain HashMap.
 */
package unnamed;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

final class PaintCache
{
	private static final PaintCache instance;

	static { instance = new PaintCache(); }

	public static PaintCache getInstance() { return instance; }

	private final Map<TextStyle, CachedPaint> paints = new HashMap<TextStyle, CachedPaint>();

	final TextPaint getPaint(TextStyle style)
	{
		MainThread.prepare();
		return getEntry(style).paint;
	}

	final CachedPaint getEntry(TextStyle style)
	{
		MainThread.prepare();

		// Lookup uses TextStyle's equals and hashCode, so equal styles share one entry and one
		// TextPaint.
		CachedPaint entry = paints.get(style);
		if (entry == null)
		{
			entry = new CachedPaint(style);
			paints.put(style, entry);
		}

		return entry;
	}
}
