/*
 * Maps bus events to show or hide requests on the top toolbar controller. Toggle and tab-shown
 * events show the toolbar when canAutoHide holds and hide it otherwise. BooleanFlag events can
 * only hide it.
 */
package unnamed;

final class ToolbarEventHandler {
    final ToolbarVisibilityController owner;

    private ToolbarEventHandler(ToolbarVisibilityController controller) {
        owner = controller;
    }

    ToolbarEventHandler(ToolbarVisibilityController controller, byte unused) {
        this(controller);
    }

    @Subscribe
    public final void onToggleEvent(ToggleState event) {
        // The toggle keeps the event's animation choice, while tab-shown always animates and
        // reacts only for the active tab.
        if (owner.canAutoHide()) {
            owner.setToolbarVisible(true, event.animated, VisibilityTrigger.STATE_CHANGE);
        } else {
            owner.setToolbarVisible(false, event.animated, VisibilityTrigger.STATE_CHANGE);
        }
    }

    @Subscribe
    public final void onTabShownEvent(TabModeEvent event) {
        if (event.tab.isActive()) {
            if (owner.canAutoHide()) {
                owner.setToolbarVisible(true, true, VisibilityTrigger.TAB_SHOWN);
            } else {
                owner.setToolbarVisible(false, true, VisibilityTrigger.TAB_SHOWN);
            }
        }
    }

    @Subscribe
    public final void onVisibilityEvent(BooleanFlag event) {
        if (!owner.canAutoHide()) {
            owner.setToolbarVisible(false, true, VisibilityTrigger.STATE_CHANGE);
        }
    }
}
