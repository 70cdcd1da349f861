/*
 * Carries a hint type; posted after the manager returned a hint.
 */
package unnamed;

public class HintRequest {
    public final HintType type;

    public HintRequest(HintType hintType) {
        this.type = hintType;
    }
}
