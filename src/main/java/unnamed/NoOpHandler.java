/*
 * Interceptor that never consumes a request, so every result it sees is pushed to the tracker.
 */
package unnamed;

public final class NoOpHandler implements Interceptor {
   @Override
   @Deprecated
   public final boolean handle(Request request) {
      return false;
   }
}
