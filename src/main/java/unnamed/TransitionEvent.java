package unnamed;

/**
 * Transition animation started event.
 */
public class TransitionEvent
{
    /**
     * True only when ViewAnimationHelper's new layer state is 0.
     */
    public final boolean shown;

    TransitionEvent(boolean shown)
    {
        this.shown = shown;
    }
}
