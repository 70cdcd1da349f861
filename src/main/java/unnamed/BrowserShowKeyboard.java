/*
 * Moves focus to the activity's focus view first, so that showing the soft keyboard then targets
 * whichever view now holds focus.
 */
package unnamed;

final class BrowserShowKeyboard implements Runnable {
   final BrowserActivity activity;

   BrowserShowKeyboard(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.focusView.requestFocus();
      Views.showKeyboard(this.activity.getCurrentFocus());
   }
}
