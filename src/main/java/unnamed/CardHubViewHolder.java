/*
 * Binds a ContentHubItem into a grid cell made by HubGridAdapter. The icon and localized name go
 * into the two views found at construction, and a tap posts a ContentHubSelectedEvent for the hub.
 * hub.timestamp is applied as a color: on the thumbnail background when compact, otherwise on the
 * card.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.CardView;

final class CardHubViewHolder extends HubViewHolder {

    private final boolean compact;
    private final ImageView thumbnail;
    private final TextView titleView;

    private CardHubViewHolder(View view, boolean compact) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.hub_item_icon);
        this.titleView = (TextView) view.findViewById(R.id.hub_item_title);
        this.compact = compact;
    }

    /**
     * The byte argument is unused and only forwards to the private constructor.
     */
    CardHubViewHolder(View view, boolean compact, byte ignored) {
        this(view, compact);
    }

    @Override
    public final void bind(Object item) {
        // Any other item type leaves the views and the click listener as they were.
        if (item instanceof ContentHubItem) {
            final ContentHubItem hub = (ContentHubItem) item;
            this.thumbnail.setImageBitmap(hub.icon);
            this.titleView.setText(hub.localizedName);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tapping posts the same ContentHubSelectedEvent as picking a hub in ContentHubFragment.
                    EventBus.post(new ContentHubSelectedEvent(hub));
                }
            });
            // HubGridAdapter passes compact as true when it shows three or more items; otherwise
            // only a CardView root gets the card color.
            if (this.compact) {
                this.thumbnail.setBackgroundColor(hub.timestamp);
            } else if (this.itemView instanceof CardView) {
                ((CardView) this.itemView).setCardColor(hub.timestamp);
            }

        }
    }
}
