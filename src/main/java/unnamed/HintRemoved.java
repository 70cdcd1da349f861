package unnamed;

/**
 * Posted on detach when the hint had already counted as shown.
 */
public class HintRemoved {
    public final Hint2 hint;

    HintRemoved(Hint2 hint) {
        this.hint = hint;
    }
}
