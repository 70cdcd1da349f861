/*
 * Hook that may consume a request; returning false lets TrackerCallback push the request to the
 * tracker.
 */
package unnamed;

public interface Interceptor {
   @Deprecated
   boolean handle(Request request);
}
