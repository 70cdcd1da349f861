/*
 * Immutable pairing of what triggered a consent prompt with the gesture that answered it.
 */
package unnamed;

public class ConsentChoice {
    public final ConsentTrigger source;
    public final GestureEvent consent;

    public ConsentChoice(ConsentTrigger source, GestureEvent Consent) {
        this.source = source;
        this.consent = Consent;
    }
}
