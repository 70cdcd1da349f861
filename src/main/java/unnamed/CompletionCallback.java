/*
 * Callback with one no-argument completion hook; the type parameter D is not used.
 */
package unnamed;

public interface CompletionCallback<D> {
	public void onComplete();
}
