/*
 * Immutable pair of a loaded card and an integer status; the no-argument form has no card and
 * status 0.
 */
package unnamed;

public final class CardResult {
    public final ExpiringCard card;
    public final int status;

    public CardResult() {
        this.card = null;
        this.status = 0;
    }

    public CardResult(ExpiringCard expiringCard, int i) {
        this.card = expiringCard;
        this.status = i;
    }
}
