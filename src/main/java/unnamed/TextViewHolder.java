package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextViewHolder extends ImpressionViewHolder {
    private TextView adView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        // The empty ad slot is shown: its card manager queues it for an ad.
        ((Card) item).onAttached();
    }

    /**
     * A View can have only one parent, so the ad view is detached on recycle before it can be
     * attached elsewhere.
     */
    @Override public final void onRecycled() {
        super.onRecycled();
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Overridden as a no-op, so padding requests from callers have no effect.
     */
    @Override public final void setPadding(int left, int top, int right, int bottom) {
        // padding is ignored
    }
}
