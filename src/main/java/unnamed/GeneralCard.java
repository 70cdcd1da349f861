/*
 * A timed card with an origin, text, subtext and deeplink, plus optional icon and thumbnail URLs,
 * built only from a server map through fromMap. Its hash code covers every field plus expiry and
 * card id.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

public final class GeneralCard extends TimedCard {
    final String deeplink;
    final String hubOrigin;
    final String smallIconUrl;
    final String subtext;
    final String text;
    final String thumbnailUrl;

    private GeneralCard(String origin, String smallIconUrl, String text, String subtext, String thumbnailUrl, String deeplink, long expiresAt, String id) {
        super(expiresAt, id);
        this.hubOrigin = origin;
        this.smallIconUrl = smallIconUrl;
        this.text = text;
        this.subtext = subtext;
        this.thumbnailUrl = thumbnailUrl;
        this.deeplink = deeplink;
    }

    /**
     * Origin, text, subtext and deeplink must be non-empty or the result is null; icon, thumbnail
     * and card id may be missing. A value of the wrong type raises ClassCastException, which also
     * yields null.
     */
    public static GeneralCard fromMap(Map<String, Object> serverMap) {
        GeneralCard card = null;
        try {
            String origin = (String) serverMap.get("hub_origin");
            String text = (String) serverMap.get("text");
            String subtext = (String) serverMap.get("subtext");
            String linkUrl = (String) serverMap.get("deeplink");
            if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(text) || TextUtils.isEmpty(subtext) || TextUtils.isEmpty(linkUrl)) {
                return null;
            }
            String smallIconUrl = (String) serverMap.get("hub_small_icon_url");
            String thumbnailUrl = (String) serverMap.get("thumbnail");
            long expiresAt = AppUtils.readLong(serverMap, "expires_at");
            String cardId = (String) serverMap.get("card_id");
            return new GeneralCard(origin, smallIconUrl, text, subtext, thumbnailUrl, linkUrl, expiresAt, cardId);
        } catch (ClassCastException e) {
            return card;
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
        GeneralCard card = (GeneralCard) o;
        // The four required fields are non-null for any card from fromMap, so plain equals is used
        // on them; the optional URLs go through StringUtils.equals, and isSameAs is checked last.
        if (this.hubOrigin.equals(card.hubOrigin) && StringUtils.equals(this.smallIconUrl, card.smallIconUrl) && this.text.equals(card.text) && this.subtext.equals(card.subtext) && StringUtils.equals(this.thumbnailUrl, card.thumbnailUrl) && this.deeplink.equals(card.deeplink) && isSameAs(card)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash includes expiresAt and cardId, so equals relies on isSameAs to make equal cards
        // agree on both.
        return Arrays.hashCode(new Object[]{this.hubOrigin, this.smallIconUrl, this.text, this.subtext, this.thumbnailUrl, this.deeplink, Long.valueOf(this.expiresAt), this.cardId});
    }
}
