/*
 * Classifies each response through HttpCacheHeaders, then hands it with that decision to the
 * subclass's store; execute runs tasks immediately on the caller's thread.
 */
package unnamed;

public abstract class AbstractHttpCache implements HttpCache {
	@Override
	public final HttpResponse put2(String url, int cacheMode, HttpResponse response) {
		int decision = HttpCacheHeaders.getCacheMode(response, cacheMode);
		return store(url, response, decision);
	}

	abstract HttpResponse store(String url, HttpResponse response, int decision);

	@Override
	public void execute(Runnable runnable) {
		runnable.run();
	}
}
