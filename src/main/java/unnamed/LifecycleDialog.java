package unnamed;

import android.app.Activity;

/**
 * A hint dialog of a given type that, while shown, hides itself on refresh and visibility
 * events.
 *
 */
public final class LifecycleDialog extends BubbleHint {
    /**
     * The event bus listener object associated with this dialog.
     */
    private final LifecycleHintListener listener;
    private final HintType type;

    /**
     * Creates an initialized instance of the {@code LifecycleDialog} type.
     *
     * @param owner A reference to the owner activity.
     * @param type  The hint type.
     */
    @FactoryMarker
    public LifecycleDialog(Activity owner, HintType type) {
        super(owner);

        listener = new LifecycleHintListener(this);
        this.type = type;

        setBubble(new HintBubble(owner, R.layout.lifecycle_dialog));
        setupLayout();
    }

    @Override
    public void show(Activity owner) {
        super.show(owner);

        // Subscribe to events.
        EventBus.register(listener);
    }

    @Override
    public void hideAnimated() {
        // Unsubscribe from events.
        EventBus.unregister(listener);

        super.hideAnimated();
    }

    @Override
    public void hideNow() {
        // Unsubscribe from events.
        EventBus.unregister(listener);

        super.hideNow();
    }

    @Override
    public HintType getType() {
        return type;
    }
}
