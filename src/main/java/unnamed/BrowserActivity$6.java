/*
 * Keeps the activity's session field in step with the session listener: it is set on each change
 * and reset to null when the session is cleared.
 */
package unnamed;

final class BrowserActivity$6 implements SessionListener {
   final BrowserActivity activity;

   BrowserActivity$6(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSessionChanged(Session session) {
      this.activity.session = session;
   }

   @Override
   public final void onSessionCleared() {
      this.activity.session = null;
   }
}
