/*
 * A PayloadAction that posts a ScreenEvent to EventBus before posting its own payload.
 */
package unnamed;

final class PrefixedAction extends PayloadAction {
    PrefixedAction(Object obj, byte unused) {
        this(obj);
    }

    private PrefixedAction(Object obj) {
        super(obj);
    }

    @Override
    public final void run() {
        EventBus.post(new ScreenEvent());
        super.run();
    }
}
