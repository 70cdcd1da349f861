/*
 * Timed card for one cricket match, built from a parsed key-value map and compared by match key,
 * expiry and card id.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class CricketMatchInfo extends TimedCard {
    final String matchKey;

    private CricketMatchInfo(String matchKey, long expiresAt, String cardId) {
        super(expiresAt, cardId);
        this.matchKey = matchKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so other TimedCard subclasses never equal this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CricketMatchInfo that = (CricketMatchInfo) obj;
        if (!DimensionUtils.equal(this.matchKey, that.matchKey)) {
            return false;
        }
        return isSameAs(that);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.expiresAt), this.matchKey, Long.valueOf(this.expiresAt), this.cardId});
    }

    public static CricketMatchInfo fromMap(Map<String, Object> map) {
        try {
            // A non-string value under "match_key" or "card_id" throws ClassCastException, which
            // is caught and yields null instead of a card.
            return new CricketMatchInfo((String) map.get("match_key"), AppUtils.getLong(map, "expires_at"), (String) map.get("card_id"));
        } catch (ClassCastException e) {
            return null;
        }
    }
}
