/*
 * Fills a new CacheConfig with the context and persistent name; setHandler adds a handler and
 * returns the builder for chaining.
 */
package unnamed;

import android.content.Context;

public final class CacheBuilder {
	public final CacheConfig config;

	public CacheBuilder(Context context, String persistentName) {
		config = new CacheConfig((byte) 0);
		config.context = context;
		config.name = persistentName;
	}

	public final CacheBuilder setHandler(CacheHandler handler) {
		config.handler = handler;
		return this;
	}
}
