package unnamed;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

import java.util.Date;

/**
 * Feed card for a FeedItemBase: title, optional publish time and an image requested at the size
 * the image view gets. A click opens the item, tells the bind listener and the context handler.
 */
public abstract class BaseCardViewHolder extends ImpressionViewHolder {
    private final ContextEventHandler contextHandler;
    private final ItemBindListener bindListener;
    protected final TextView titleView;
    protected final TextView countView;
    private final TextView timeView;
    protected final View content;
    protected final SizeNotifyingImageView imageView;
    private final View overlay;
    FeedItemBase item;

    /** Loads the image once the view knows its size (again on each new size). */
    protected final ImageSizeListener sizeListener = (width, height) -> {
        if (item != null) {
            loadImage(item, width, height);
        }
    };

    public BaseCardViewHolder(View itemView, ContextEventHandler contextHandler,
                              ItemBindListener bindListener, boolean publishTimeVisible) {
        super(itemView);
        this.contextHandler = contextHandler;
        this.bindListener = bindListener;
        titleView = itemView.findViewById(R.id.title);
        countView = itemView.findViewById(R.id.card_count);
        timeView = publishTimeVisible ? itemView.findViewById(R.id.time) : null;
        content = itemView.findViewById(R.id.content);
        imageView = itemView.findViewById(R.id.image);
        overlay = itemView.findViewById(R.id.card_overlay);
        if (imageView != null) {
            imageView.setSizeListener(sizeListener);
        }
        itemView.setOnClickListener(v -> openVideo());
    }

    /** The text of the title line. */
    protected String getSubtitle() {
        return item.getTitle();
    }

    /** Requests the item's image for an image view of this size. */
    protected void loadImage(FeedItemBase item, int width, int height) {
        String url = item.getDisplayUrl(width, height);
        if (url != null) {
            imageView.loadImage(url, width, height, 512);
        }
    }

    @Override
    public void onBind(ListItem2 listItem) {
        super.onBind(listItem);
        item = (FeedItemBase) listItem;
        if (titleView != null) {
            titleView.setText(getSubtitle());
        }
        if (timeView != null) {
            Date date = item.getPublishDate();
            timeView.setText(date == null ? "" : DateUtils.getRelativeTimeSpanString(date.getTime()));
        }
        // A laid-out image view does not report its size again: load at the current size.
        if (imageView != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            loadImage(item, imageView.getWidth(), imageView.getHeight());
        }
    }

    /** Opens the item; the bind listener hears which item of which list was opened. */
    protected void openVideo() {
        if (item == null) {
            return;
        }
        item.onClicked();
        if (bindListener != null && recyclerView != null) {
            bindListener.onItemBind(recyclerView, item);
        }
        if (contextHandler != null) {
            contextHandler.onExit();
        }
    }

    /** Shows or hides the texts drawn over the card's media (hidden while a video plays). */
    void setOverlayVisible(boolean visible) {
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRecycled() {
        if (imageView != null) {
            imageView.clearImage();
        }
        item = null;
        super.onRecycled();
    }
}
