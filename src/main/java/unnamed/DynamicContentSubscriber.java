/*
 * Keeps the manager's per-type states in step with bus events. A load event creates the state if
 * needed and sets both active and version. A data event only updates the version of a state that
 * already exists. Either way, when the manager's bus holds a RunOnceDispatcher, its runAll is
 * called.
 */
package unnamed;

final class DynamicContentSubscriber {
    final DynamicContentManager owner;

    DynamicContentSubscriber(DynamicContentManager owner) {
        this.owner = owner;
    }

    @Subscribe
    public final void onLoadEvent(ContentLoadEvent event) {
        int id = event.type.id;
        DynamicContentState state = owner.states.get(id);
        // The first load event for an id creates its entry.
        if (state == null) {
            state = new DynamicContentState();
            owner.states.put(id, state);
        }
        state.active = event.valid;
        state.version = event.value;
        LogPrefix prefix = LogPrefix.DYNAMIC_CONTENT;
        Object[] args = new Object[3];
        DynamicContentManager.dcnName(id);
        args[0] = "";
        args[1] = id;
        args[2] = IoUtils.formatValue(event.value);

        // Pending runs happen only once a dispatcher is present.
        if (owner.bus.isPresent()) {
            RunOnceDispatcher value = (RunOnceDispatcher) owner.bus.get();
            value.runAll();
        }
    }

    @Subscribe
    public final void onDataEvent(ContentDataEvent event) {
        int id = event.type.id;
        DynamicContentState state = owner.states.get(id);
        // Data events for types never seen in a load event are ignored entirely.
        if (state != null) {
            state.version = event.value;
            LogPrefix prefix = LogPrefix.DYNAMIC_CONTENT;
            Object[] args = new Object[3];
            DynamicContentManager.dcnName(id);
            args[0] = "";
            args[1] = id;
            args[2] = IoUtils.formatValue(event.value);

            if (owner.bus.isPresent()) {
                RunOnceDispatcher value = (RunOnceDispatcher) owner.bus.get();
                value.runAll();
            }
        }
    }
}
