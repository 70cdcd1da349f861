/*
 * A timed card carrying a package name, referrer and custom message, built directly or from a
 * server map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class UpdateCard extends TimedCard {
    final String customMessage;
    final String packageName;
    final String referrer;

    public UpdateCard(long expiresAt, String packageName, String referrer, String customMessage, String cardId) {
        super(expiresAt, cardId);
        // A package name outside the fixed prefix, or null, is stored as null, which the view
        // holder treats as its own app.
        if (packageName == null || !packageName.startsWith("com.opera")) {
            packageName = null;
        }
        this.packageName = packageName;
        this.referrer = referrer;
        this.customMessage = customMessage;
    }

    public static UpdateCard fromMap(Map<String, Object> serverMap) {
        try {
            // Each string is passed through AppUtils.sanitize before use; card_id is taken as is.
            return new UpdateCard(AppUtils.readLong(serverMap, "expires_at"), AppUtils.sanitize((String) serverMap.get("package_name")), AppUtils.sanitize((String) serverMap.get("referrer")), AppUtils.sanitize((String) serverMap.get("custom_message")), (String) serverMap.get("card_id"));
        } catch (ClassCastException e) {
            // A value of the wrong type gives a card with expiry 0 and every field null, rather
            // than a null card.
            return new UpdateCard(0, null, null, null, null);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateCard card = (UpdateCard) o;
        // Every field may be null, so all comparisons go through StringUtils.equals; isSameAs is
        // checked last.
        if (StringUtils.equals(this.packageName, card.packageName) && StringUtils.equals(this.referrer, card.referrer) && StringUtils.equals(this.customMessage, card.customMessage) && isSameAs(card)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.packageName, this.referrer, this.customMessage, this.cardId, Long.valueOf(this.expiresAt)});
    }
}
