/*
 * Holds a titled header that wraps a list adapter's content. Channel headers show an arrow button
 * that posts a trending news request; other headers hide it. When the content has exactly one
 * item, a child holder is created once, added under the header and rebound on each bind. Start,
 * stop, visible, hidden, refresh and recycle calls are passed on to the child when it exists.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageButton;

public class TrendingHeaderHolder extends ImpressionViewHolder implements View.OnClickListener {
    protected ImpressionViewHolder childHolder;
    protected final ViewGroup parentGroup;
    protected final ViewGroup rootView;
    private final StylingImageButton actionButton;
    private final View dividerView;
    private final TextView titleView;

    public TrendingHeaderHolder(View itemView, ViewGroup parentGroup) {
        super(itemView);
        this.rootView = (ViewGroup) itemView;
        this.parentGroup = parentGroup;
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.actionButton = (StylingImageButton) itemView.findViewById(R.id.trending_header_action);
        this.dividerView = itemView.findViewById(R.id.trending_header_divider);
    }

    @Override
    public final void start() {
        super.start();
        if (this.childHolder != null) {
            this.childHolder.start();
        }
    }

    @Override
    public void onBind(ListItem2 item) {
        TrendingHeader header = (TrendingHeader) item;
        this.titleView.setText(header.title);
        // The item's own view type decides between the channel layout and the default one.
        int viewType = item.getViewType();
        if (viewType == ChannelItem.VIEW_TYPE) {
            this.titleView.setCompoundDrawables(null, null, null, null);
            // The right padding reserves room for the action button so the title does not run
            // under it.
            this.titleView.setPadding(0, 0, this.titleView.getResources().getDimensionPixelSize(R.dimen.trending_header_action_width), 0);
            this.actionButton.setVisibility(0);
            // Channels show an arrow (no trending channel or see-all row exists in this version).
            this.actionButton.setImageResource(R.drawable.ic_arrow_ahead);
            this.actionButton.setOnClickListener(this);
        } else {
            this.titleView.setPadding(0, 0, 0, 0);
            this.titleView.setCompoundDrawables(null, null, null, null);
            this.actionButton.setVisibility(8);
            // Clearing the listener leaves the hidden button with no click handling.
            this.actionButton.setOnClickListener(null);
        }
        ListWrapperAdapter wrapper = header.content;
        // Empty content throws. With more than one item, only the title and button are bound.
        if (wrapper.getItemCount() == 0) {
            throw new UnsupportedOperationException();
        } else if (wrapper.getItemCount() == 1) {
            item = wrapper.getItems().get(0);
            if (this.childHolder == null) {
                // The child is created from the first item's view type and reused on later binds,
                // which assumes the same type each time.
                this.childHolder = wrapper.getViewHolderFactory().createViewHolder(this.parentGroup, item.getViewType());
                this.rootView.addView(this.childHolder.itemView);
            }
            // Binds with this holder's impression manager, so the child's impressions go through
            // it.
            this.childHolder.bind(item, this.impressionManager);
        }
    }

    @Override
    public void onClick(View v) {
        EventBus.post(new NewsArticleRequest(NewsSource.NewsFeed, "trending", false));
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        // A child holder exists only if a single-item bind created one.
        if (this.childHolder != null) {
            this.childHolder.detach();
        }
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        if (this.childHolder != null) {
            // Passes a null recycler view on to the child when the header becomes visible.
            this.childHolder.setRecyclerView((RecyclerView) null);
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        if (this.childHolder != null) {
            // Mirrors onVisible with a null recycler view when the header is hidden.
            this.childHolder.unsetRecyclerView(null);
        }
    }

    @Override
    public final void refreshState() {
        super.refreshState();
        if (this.childHolder != null) {
            this.childHolder.refreshState();
        }
    }

    @Override
    public final void stop() {
        // Stops the child before itself, the reverse of the order used in start.
        if (this.childHolder != null) {
            this.childHolder.stop();
        }
        super.stop();
    }
}
