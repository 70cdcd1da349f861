package unnamed;

final class BrowserActivity$27 implements OffsetListener {
   final BrowserActivity activity;

   BrowserActivity$27(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onOffsetChanged(float offset) {
      OffsetState state = this.activity.offsetState;
      // The offset is stored even with no listener. A non-null listener then receives the stored
      // value.
      state.offset = offset;
      if(state.listener != null) {
         state.listener.onOffsetChanged(state.offset);
      }

   }
}
