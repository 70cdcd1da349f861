/*
 * Holds a title for a VideoPlayerView and shows it in the title view only while the view is in
 * TITLE mode; in other modes the title is only stored for getTitle.
 */
package unnamed;

import android.widget.TextView;

final class TitleSetter implements TitleProvider {
    final VideoPlayerView owner;
    private String title;

    TitleSetter(VideoPlayerView owner) {
        this.owner = owner;
    }

    public final void setTitle(String title) {
        this.title = title;
        if (owner.viewMode == ViewMode.TITLE) {
            ((TextView) owner.findViewById(R.id.title)).setText(this.title);
        }
    }

    @Override
    public final String getTitle() {
        return this.title;
    }
}
