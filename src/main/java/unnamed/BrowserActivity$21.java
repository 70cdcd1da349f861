/*
 * On a toolbar mode selection, closes any open menu, switches the toolbar state to the new mode
 * and then refreshes the toolbar.
 */
package unnamed;

final class BrowserActivity$21 implements ToolbarModeListener {
   final BrowserActivity activity;

   BrowserActivity$21(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSelected(ToolbarMode mode) {
      this.activity.dismissMenu();
      ToolbarHost host = this.activity.uiQueue;
      ToolbarState state = host.state;
      // Only a different mode triggers the switch; picking the current mode again just refreshes
      // the toolbar.
      if(state.selection != mode) {
         // refresh(false) returns whether the state was active, and the state is reactivated after
         // attaching only when that value was false.
         boolean active = state.refresh(false);
         state.selection = mode;
         state.selection.attach(state.container, state);
         if(!active) {
            state.setActive(true);
         }
      }

      int flags = ToolbarFlags.UPDATE;
      host.refreshToolbar();
   }
}
