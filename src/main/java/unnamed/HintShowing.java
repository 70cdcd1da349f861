/*
 * Posted by show after the hint window is added and fading in.
 */
package unnamed;

public class HintShowing {
    public final Hint2 hint;

    public HintShowing(Hint2 hint) {
        this.hint = hint;
    }
}
