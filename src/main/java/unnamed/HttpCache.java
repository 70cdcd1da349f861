package unnamed;

public interface HttpCache {
	HttpResponse get(String url);

	/**
	 * Returns the response the caller should continue with, which may be a buffered wrapper.
	 */
	HttpResponse put2(String url, int cacheMode, HttpResponse response);

	/**
	 * Runs the specified task when the cache is ready for operations.
	 */
	void execute(Runnable runnable);
}
