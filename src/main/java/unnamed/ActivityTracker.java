/*
 * Singleton that keeps requests on a stack and moves the newest one into current when it can
 * dispatch. push adds a request and then tries to dispatch. Dispatch needs an activity to be set
 * and busy to be false. It pops only the top entry, so older entries stay queued until a later
 * push.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityTracker {
   private static final String TAG = String.format("%s.%s", BuildInfo.NAME, ActivityTracker.class.getName());
   /**
    * volatile lets the double-checked creation in getInstance hand a fully built object to other
    * threads.
    */
   private static volatile ActivityTracker instance = null;
   private final Stack<Request> pending = new Stack<>();
   public Activity activity;
   public AtomicBoolean busy = new AtomicBoolean(false);
   public Request current;
   public Request currentCallback;
   public Context context;
   public Interceptor filter;
   public ResultCallback<TrackerResult> listener;
   Interceptor defaultFilter = new NoOpHandler();

   public static ActivityTracker getInstance() {
      if (instance == null) {
         synchronized (ActivityTracker.class) {
            if (instance == null) {
               instance = new ActivityTracker();
            }
         }
      }

      return instance;
   }

   /**
    * Returns true only when an activity is set, busy is false and a request was popped. If an
    * exception is thrown, it returns whatever value it had reached so far.
    */
   private boolean tryDispatch() {
      boolean dispatched = false;

      try {
         // Without an activity the latest request is only remembered
         if (this.activity == null) {
            if (!this.pending.empty()) {
               this.current = this.pending.pop();
            }

            return false;
         }

         // While busy, the pushed request stays on the stack and current is left unchanged.
         if (this.busy.get()) {
            return false;
         }

         dispatched = true;
         if (this.pending.isEmpty()) {
            dispatched = false;
            this.busy.set(false);
            return false;
         }

         this.current = this.pending.pop();
      } catch (Exception ignored) {
      }

      return dispatched;
   }

   public final void push(Request request) {
      this.pending.push(request);
      this.tryDispatch();
   }
}
