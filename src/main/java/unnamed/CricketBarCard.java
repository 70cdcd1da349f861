/*
 * Ties the cricket bar prefs to an action. acknowledge writes the acked flag to CRICKET_HUB
 * preferences only the first time and sets the in-memory flag. It then runs the action on every
 * call.
 */
package unnamed;

final class CricketBarCard {
    final CricketBarPrefs bar;
    private final CardAction callback;

    CricketBarCard(CricketBarPrefs bar, CardAction callback) {
        this.bar = bar;
        this.callback = callback;
    }

    final void acknowledge() {
        CricketBarPrefs bar = this.bar;
        if (!bar.isCardAcked()) {
            AppContext.getPrefs(PreferenceCategory.CRICKET_HUB).edit().putBoolean("cricket_bar_card_acked", true).apply();
            bar.cardAcked = true;
        }
        this.callback.run();
    }
}
