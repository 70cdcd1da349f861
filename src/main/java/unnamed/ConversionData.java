/*
 * Holds attribution values in a string map that is filled in bulk and read one key at a time;
 * getValue returns null for an absent key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ConversionData
{
	final Map<String, String> data = new HashMap();

	final void putAll(Map<String, String> map)
	{
		data.putAll(map);
	}

	public final String getValue(String key)
	{
		return data.get(key);
	}
}
