package unnamed;

import android.view.View;

/**
 * A coloured text span that posts EulaEvent for its link kind when clicked (SyncEventHandler opens
 * the document).
 */
public final class LinkSpan extends ColoredClickableSpan {
    private final LinkType linkType;

    public LinkSpan(int color, int highlightColor, LinkType linkType) {
        super(color, highlightColor);
        this.linkType = linkType;
    }

    @Override
    public final void onClick(View widget) {
        EventBus.post(new EulaEvent(linkType));
    }
}
