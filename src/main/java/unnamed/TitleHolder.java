/*
 * Keeps the player's title for TitleProvider callers. While the owner is in title-bar mode it also
 * writes the title into the title text view; in other modes only the stored value changes.
 */
package unnamed;

import android.widget.TextView;

final class TitleHolder implements TitleProvider {
	private String title;
	final MediaPlayerView owner;

	private TitleHolder(MediaPlayerView player) {
		this.owner = player;
	}

	// secondary constructor
	TitleHolder(MediaPlayerView player, byte unused) {
		this(player);
	}

	// ============================================================
	// TitleProvider methods

	@Override
	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
		if (this.owner.viewMode == ViewMode.TITLE_BAR) {
			((TextView) this.owner.findViewById(2131756071)).setText(this.title);
		}
	}
}
