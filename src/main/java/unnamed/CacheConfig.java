package unnamed;

import android.content.Context;

/**
 * What a CacheBuilder sets up: the context, the name the cache persists under and its handler.
 */
public final class CacheConfig {
    Context context;
    String name;
    CacheHandler handler;

    CacheConfig(byte unused) {
    }
}
