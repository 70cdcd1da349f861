// Stand-in for libmini's URL parser behind GURL (a Robolectric shadow, registered for every run).
package com.opera.android.utilities;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native URL parser behind GURL (libmini, which cannot be had): keeps each URL by
 * a handle; a URL is valid when it has a scheme and a host, or is opaque (about:, data:...), or is a
 * file URL.
 */
@Implements(GURL.class)
public class ShadowGURL {
    private static final Map<Long, String> urls = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);

    @Implementation
    protected static long nativeInit(String url) {
        long ptr = next.getAndIncrement();
        urls.put(ptr, url);
        return ptr;
    }

    @Implementation
    protected static boolean nativeIsValid(long ptr) {
        try {
            URI uri = new URI(urls.get(ptr));
            return uri.getScheme() != null
                    && (uri.isOpaque() || uri.getHost() != null || "file".equals(uri.getScheme()));
        } catch (URISyntaxException | NullPointerException e) {
            return false;
        }
    }

    @Implementation
    protected static String nativeToString(long ptr) {
        return urls.get(ptr);
    }

    @Implementation
    protected static void nativeDestroy(long ptr) {
        urls.remove(ptr);
    }
}
