package unnamed;

import java.io.Serializable;

public abstract class ExpiringCard implements Serializable {
    public final String cardId;
    final long expiry;

    ExpiringCard(long j, String str) {
        this.expiry = j;
        this.cardId = str;
    }

    // An expiry of 0 means the card never expires; otherwise it is in seconds.
    public final boolean isValid() {
        return this.expiry == 0 || this.expiry > System.currentTimeMillis() / 1000;
    }

    /**
     * Two cards match only when both expiry and cardId are equal.
     */
    final boolean isSameAs(ExpiringCard expiringCard) {
        return this.expiry == expiringCard.expiry && DimensionUtils.equal(this.cardId, expiringCard.cardId);
    }
}
