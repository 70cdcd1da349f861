/*
 * Posted on every detach of a hint overlay, after cancel or removal.
 */
package unnamed;

public class HintDismissed {
    public final Hint2 hint;

    public HintDismissed(Hint2 hint) {
        this.hint = hint;
    }
}
