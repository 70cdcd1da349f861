/*
 * Wraps a carousel item's single child in a header card. bindItem styles the header by the item's
 * view type and then acts on the source's item count. With zero children it reports an exception,
 * collapses the container to height 0 and discards any inner holder. With one child it restores
 * the saved height and binds the inner holder, creating it the first time it is needed. Shown,
 * hidden, recycler-changed, recycler-released, unbind and destroy calls are forwarded to the inner
 * holder whenever one exists.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageButton;

/**
 * Holds one inner view holder for the carousel's single child. It is created on the first bind
 * from the source's holder factory, kept for later binds, and bound to the source's host.
 */
public class NewsFeedCarouselViewHolder extends BaseViewHolder
        implements View.OnClickListener {
    protected final ViewGroup container;
    protected final ViewGroup parentView;
    private final TextView titleView;
    protected final View moreButton;
    private final View headerView;
    protected BaseViewHolder innerAdapter;
    /**
     * Holds the height from before a collapse; null means the container is not collapsed. Only the
     * first collapse records it, so repeated empty binds keep the real height instead of 0.
     */
    private Integer savedHeight;

    public NewsFeedCarouselViewHolder(View itemView,
                                    ViewGroup parentView) {
        super(itemView);
        this.container = (ViewGroup) itemView;
        this.parentView = parentView;
        this.titleView = (TextView) itemView.findViewById(R.id.header_title);
        this.moreButton = itemView.findViewById(R.id.more_button);
        this.headerView = itemView.findViewById(R.id.header_layout);
    }

    @Override
    public void bindItem(ListItem listItem) {
        ContentItem contentItem = (ContentItem) listItem;
        int viewType = contentItem.getViewType();
        this.titleView.setText(contentItem.title);

        // Composite publisher items hide the whole header.
        if (viewType == CarouselCompositePublisherStartPageItem.viewType) {
            this.headerView.setVisibility(View.GONE);
        } else if (viewType == TrendingNewsStartPageItem.typeId
                || viewType == LocalNewsStartPageItem.viewType
                || viewType == LabeledItem.typeId) {
            this.titleView.setCompoundDrawables(null, null, null, null);
            this.titleView.setPadding(0, 0,
                    titleView.getResources()
                            .getDimensionPixelSize(
                                    R.dimen.nf_right_side_padding),
                    0);
            this.moreButton.setVisibility(View.VISIBLE);
            if (this.moreButton instanceof StylingImageButton) {
                StylingImageButton button = (StylingImageButton) this.moreButton;
                button.setImageResource(
                        viewType == LocalNewsStartPageItem.viewType
                            ? R.drawable.offline_articles
                            : R.drawable.square_news_icon);
            }
            this.moreButton.setOnClickListener(this);
        } else {
            // All other types get no padding and no more button. Hot topic and shelf items show
            // the hot-topics drawable after the title.
            this.titleView.setPadding(0, 0, 0, 0);
            if (viewType == HotTopicStartPageItem.viewType
                    || viewType == ShelfFeedCard.viewType) {
                this.titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        ResourceUtils.getDrawable(container.getContext(),
                                R.drawable.video_card_hot_topics),
                        null);
            } else {
                this.titleView.setCompoundDrawables(null, null, null, null);
            }
            this.moreButton.setVisibility(View.GONE);
            this.moreButton.setOnClickListener(null);
        }

        LayoutSizes source = contentItem.source;
        // Only counts 0 and 1 are handled. With two or more children neither branch runs, so the
        // container keeps the height and inner holder left by the last bind.
        if (source.getItemCount() == 0) {
            // The message names the item's kind by the first matching instanceof check, or
            // "unexpected" when none match.
            Exception exception = new MessageException("NewsFeedCarouselItemsViewHolder"
                    + " bound to 0-composite article: "
                    + ((contentItem instanceof TrendingNewsStartPageItem) ? "TrendingNewsStartPageItem"
                                : (contentItem instanceof HotTopicStartPageItem) ? "HotTopicStartPageItem"
                                : (contentItem instanceof CarouselCompositePublisherStartPageItem) ? "CarouselCompositePublisherStartPageItem"
                                : (contentItem instanceof LabeledItem) ? "PublishersStartPageItem"
                                : (contentItem instanceof LabelledContentItem) ? "RelatedNewsStartPageItem"
                                : (contentItem instanceof ShelfFeedCard) ? "VideoSlideStartPageItem"
                                : (contentItem instanceof LocalNewsStartPageItem) ? "LocalNewsStartPageItem" : "unexpected"));

            CrashReporter.reportException(exception);

            ViewGroup.LayoutParams lp = container.getLayoutParams();
            // The height is recorded only when not already collapsed, so the stored value is never
            // the collapsed 0.
            if (savedHeight == null) {
                savedHeight = lp.height;
            }

            lp.height = 0;
            this.container.setLayoutParams(lp);
            // The inner holder is destroyed and its view removed, so the next one-child bind
            // creates a fresh holder from that child's view type.
            if (this.innerAdapter != null) {
                this.innerAdapter.destroy();
                this.container.removeView(this.innerAdapter.itemView);
                this.innerAdapter = null;
            }
        } else if (source.getItemCount() == 1) {

            // The height saved at collapse is restored once and then forgotten.
            if(savedHeight != null) {
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.height = savedHeight;
                savedHeight = null;
                this.container.setLayoutParams(lp);
            }

            ListItem child = source.getItems().get(0);
            // The inner holder is created from the first child's view type and reused for all
            // later binds. If the factory returns null, nothing is added or bound, and creation is
            // tried again on the next bind.
            if (this.innerAdapter == null) {
                this.innerAdapter = source.getHolderFactory().createViewHolder(this.parentView, child.getViewType());
                if (innerAdapter != null)
                    this.updatePriority().addView(this.innerAdapter.itemView);
            }
            if (this.innerAdapter != null) {
                this.innerAdapter.bind(child, source.getHost());
            }
        }
    }

    /**
     * Chooses the parent that the inner holder's view is added to. The default is the container;
     * subclasses may return another group.
     */
    protected ViewGroup updatePriority() {
        return container;
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();

        // Unbinding keeps the inner holder for reuse; only destroy or an empty bind lets it go.
        if (this.innerAdapter != null) {
            this.innerAdapter.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Every more-button tap posts the same request, with the NewsFeed source and "trending",
        // whatever the item's type.
        EventBus.post(new NewsArticleRequest(NewsSource.NewsFeed, "trending", false));
    }

    @Override
    public final void onShown() {
        super.onShown();

        if (this.innerAdapter != null) {
            // The inner holder is attached on show and detached on hide, with null as the recycler
            // in both calls.
            this.innerAdapter.attachRecyclerView((RecyclerView) null);
        }
    }

    @Override
    public final void onRecyclerChanged() {
        super.onRecyclerChanged();

        if (this.innerAdapter != null) {
            this.innerAdapter.onRecyclerChanged();
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();

        if (this.innerAdapter != null) {
            this.innerAdapter.detachRecyclerView(null);
        }
    }

    @Override
    public final void onRecyclerReleased() {
        super.onRecyclerReleased();

        if (this.innerAdapter != null) {
            this.innerAdapter.onRecyclerReleased();
        }
    }

    @Override
    public final void destroy() {
        // The inner holder is destroyed before the base destroy runs.
        if (this.innerAdapter != null) {
            this.innerAdapter.destroy();
        }
        super.destroy();
    }
}
