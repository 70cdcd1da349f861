package unnamed;

import android.view.View;

/**
 * Closes the owner's header when the tertiary action is clicked.
 */
final class HeaderClickListener implements View.OnClickListener {

    final CricketHubFragment2 owner;

    HeaderClickListener(CricketHubFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.header.close();
    }
}
