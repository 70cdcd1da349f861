/*
 * Marks the suggestion card as seen the first time it is fully visible, at exactly 100 percent,
 * and skips the preference write while its owner's flag is already set.
 */
package unnamed;

final class SuggestionCardItemListener implements OnVisibilityPercentListener {
    final NewsSettingsSuggestionCard owner;

    SuggestionCardItemListener(NewsSettingsSuggestionCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onPercentChanged(ListItem2 item, int percent) {
        if (percent == 100 && !owner.shown) {
            owner.setShown(true);
        }
    }
}
