package unnamed;

final class TabsEventReceiver {
    final TabsController owner;

    private TabsEventReceiver(TabsController controller) {
        owner = controller;
    }

    TabsEventReceiver(TabsController controller, byte b) {
        this(controller);
    }

    @EventSubscriber
    public final void onTabsChanged(SettingChangedEvent event) {
        // Only the start_page_tabs setting matters. A collected section reference is cleared, and
        // a live section swaps in the controller's content for the new setting.
        if ("start_page_tabs".equals(event.key)) {
            TabsController controller = owner;
            if (controller.tabsRef != null) {
                SwappableSection ref = controller.tabsRef.get();
                if (ref == null) {
                    controller.tabsRef = null;
                }
                else {
                    ref.updateSection();
                }
            }
        }
    }
}
