/*
 * Base for cards that can expire, holding a card id and an expiry time in seconds.
 */
package unnamed;

import java.io.Serializable;

public abstract class TimedCard implements Serializable {
    public final String cardId;
    final long expiresAt;

    TimedCard(long expiresAt, String cardId) {
        this.expiresAt = expiresAt;
        this.cardId = cardId;
    }

    public final boolean isValid() {
        // An expiry of 0 never expires. Otherwise the card is valid while its expiry exceeds the
        // current whole second; for example, expiry 1000 is valid at 999.9 s but not at 1000.0 s.
        return this.expiresAt == 0 || this.expiresAt > System.currentTimeMillis() / 1000;
    }

    /**
     * Compares expiry and id only, whatever the subclass.
     */
    final boolean isSameAs(TimedCard that) {
        if (this.expiresAt != that.expiresAt) {
            return false;
        }
        return DimensionUtils.equal(this.cardId, that.cardId);
    }
}
