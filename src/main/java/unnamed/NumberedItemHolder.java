/*
 * Content card holder that adds a counter header and a like-count footer to the card and binds
 * both through a feedback button holder. When the card layout is built, the header shows the
 * item's comment count, formatted for the locale, and becomes the start view; the footer becomes
 * the end view. Recycling unbinds the feedback holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;

final class NumberedItemHolder extends ItemViewHolder {
    private final FeedbackButtonHolder binder;
    private final ViewGroup container;
    private final View footerView;

    NumberedItemHolder(ContentCardView cardView, OnItemClickListener listener) {
        super(cardView, listener, false);
        // Inflates with attachToRoot false and then adds the view explicitly; the footer is
        // handled the same way.
        this.container = (ViewGroup) LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.feed_counter_header, (ViewGroup) this.itemView, false);
        cardView.addView(this.container);
        this.footerView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.like_count, (ViewGroup) this.itemView, false);
        cardView.addView(this.footerView);
        // Lets the added header and footer draw into the card's padding.
        cardView.setClipToPadding(false);
        this.binder = new FeedbackButtonHolder(this.container, null, this.footerView, false);
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        this.binder.bind(null, (NewsItemModel) item);
    }

    @Override
    public final void bindCounter(ListItem2 item, CardLayoutBuilder builder) {
        ((TextView) this.container.findViewById(2131755220)).setText(NumberFormat.getInstance().format(((NewsItemModel) item).getCommentCount()));
        builder.setStartView(this.container);
        builder.setEndView(this.footerView);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        this.binder.unbind();
    }
}
