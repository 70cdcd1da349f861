package unnamed;

import android.view.View;

/**
 * Leaves the owner's screen when its tertiary action (close) is clicked.
 */
final class HeaderClickListener implements View.OnClickListener {

    final CricketLeaguesFragment owner;

    HeaderClickListener(CricketLeaguesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Navigator.back(owner);
    }
}
