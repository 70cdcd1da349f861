/*
 * Holds a Timestamp choice together with its owning AdBlockFragment; the package-private
 * constructor ignores its byte argument.
 */
package unnamed;

public class AdBlockChoice {
    public final Timestamp choice;
    final AdBlockFragment owner;

    private AdBlockChoice(AdBlockFragment owner, Timestamp choice) {
        this.owner = owner;
        this.choice = choice;
    }

    AdBlockChoice(AdBlockFragment owner, Timestamp choice, byte ignored) {
        this(owner, choice);
    }
}
