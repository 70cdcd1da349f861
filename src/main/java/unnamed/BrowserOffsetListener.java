/*
 * Stores each new offset in the activity's shared offset state, then forwards the stored value to
 * that state's listener if one is set.
 */
package unnamed;

final class BrowserOffsetListener implements OffsetListener {
   final BrowserActivity activity;

   BrowserOffsetListener(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onOffsetChanged(float offset) {
      OffsetState state = this.activity.offsetState;
      state.offset = offset;
      if(state.listener != null) {
         state.listener.onOffsetChanged(state.offset);
      }

   }
}
