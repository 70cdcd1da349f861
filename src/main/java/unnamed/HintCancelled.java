/*
 * Posted when a hint is detached before its delayed timeout ran.
 */
package unnamed;

public class HintCancelled {
    public final Hint2 hint;

    HintCancelled(Hint2 hint) {
        this.hint = hint;
    }
}
