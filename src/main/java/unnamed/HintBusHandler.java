package unnamed;

/**
 * HintManager's bus subscriber: shows a cached hint when one is requested, counts it as shown once
 * it has stayed up (HintTimedOut), and unregisters the type's requester once the type is past its
 * limits, so a hint seen often enough is not asked for again.
 */
final class HintBusHandler {
    final HintManager owner;

    HintBusHandler(HintManager owner) {
        this.owner = owner;
    }

    /**
     * Ignored without an activity, while an owner is visible, for a hint that is disabled or
     * already showing, and for another type than the last shown one within REPEAT_INTERVAL_MS
     * unless the "cd_on" preference is false.
     */
    @Subscribe
    public final void onHintRequest(HintRequest request) {
        Hint2 hint = owner.activeHints.get(request.type);
        boolean throttled = request.type != owner.lastHintType
                && AppServices.getSharedPreferences(PrefsKey.HINTS).getBoolean("cd_on", true)
                && System.currentTimeMillis() - owner.lastShownAt < HintManager.REPEAT_INTERVAL_MS;
        if (hint != null && owner.activity != null && !owner.hasVisibleOwners && hint.isEnabled()
                && !hint.isShowing() && !throttled) {
            owner.lastHintType = request.type;
            owner.lastShownAt = System.currentTimeMillis();
            hint.show(owner.activity);
        }
    }

    @Subscribe
    public final void onHintTimedOut(HintTimedOut event) {
        HintType type = event.hint.getType();
        HintManager.recordShown(type, System.currentTimeMillis());
        if (!HintManager.isWithinLimits(type)) {
            Object requester = owner.handlersByType.remove(type);
            if (requester != null) {
                EventBus.unregister(requester);
            }
        }
    }
}
