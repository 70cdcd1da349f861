/*
 * Posted when a hint's delayed timeout runs and disables the hint.
 */
package unnamed;

public class HintTimedOut {
    public final Hint2 hint;

    public HintTimedOut(Hint2 hint) {
        this.hint = hint;
    }
}
