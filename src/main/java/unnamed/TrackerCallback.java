/*
 * Result callback that unwraps a TrackerResult and pushes its request to the tracker unless the
 * tracker's interceptor consumes it.
 */
package unnamed;

public final class TrackerCallback implements ResultCallback {
   final ActivityTracker tracker;

   public TrackerCallback(ActivityTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onResult(Object value) {
      // A value of any other type throws ClassCastException.
      TrackerResult result = (TrackerResult) value;
      ActivityTracker owner = this.tracker;
      // With no filter set, the default no-op handler is used, which never consumes a request.
      Interceptor interceptor = owner.filter != null ? owner.filter : owner.defaultFilter;

      if (!interceptor.handle(result.request)) {
         this.tracker.push(result.request);
      }

   }
}
