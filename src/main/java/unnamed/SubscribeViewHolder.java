/*
 * Card holder for NewsVideoItem data that shows the publisher's subscriber count and a follow
 * button. On bind it asks the item for the publisher's follow state. If the item is still bound
 * when the answer arrives, the holder attaches itself as the item's visibility listener so later
 * publisher changes update the button. A click flips the state optimistically, asks the item to
 * save or unsave, and reverts with a toast when the result is false. selected holds the displayed
 * state, and hasShown makes the first result always redraw the button.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingTextView;

import java.util.Locale;

public class SubscribeViewHolder extends NewsCardViewHolder implements View.OnClickListener, OnToggleListener {
    private final StylingTextView actionButton;
    private final TextView headerText;
    protected RecommendationCardController actionBar;
    private Drawable actionIcon;
    private boolean hasShown;
    boolean clickInProgress;
    boolean selected;

    /**
     * With showDivider false the divider is hidden and the counter gets the end margin instead.
     * The controller then receives a null divider.
     */
    public SubscribeViewHolder(View view, ViewabilityListener viewabilityListener, ItemGroupTracker itemGroupTracker, ItemEventTracker itemEventTracker, AdapterContext adapterContext, boolean hasSeparator, boolean hasBadge, boolean hasHeader, boolean showDivider, boolean disableDivider) {
        super(view, viewabilityListener, itemGroupTracker, itemEventTracker, adapterContext, hasSeparator, hasBadge, hasHeader, disableDivider);
        this.headerText = (TextView) view.findViewById(R.id.subscribe_text);
        this.actionButton = (StylingTextView) view.findViewById(R.id.subscribe_button);
        if (this.actionButton != null) {
            // This icon is drawn only while the publisher is not followed.
            this.actionIcon = ResourceUtils.getDrawable(view.getContext(), 2131363064);
        }
        TextView counter = (TextView) view.findViewById(R.id.subscribes_counter);
        View divider = view.findViewById(R.id.divider);
        if (divider != null && !showDivider) {
            divider.setVisibility(8);
            divider = null;
            if (counter != null) {
                int margin = counter.getResources().getDimensionPixelSize(R.dimen.stream_small_end_margin);
                Views.setEndMargin((ViewGroup.MarginLayoutParams) counter.getLayoutParams(), margin);
            }
        }
        this.actionBar = new CompactCardController((ViewGroup) view.findViewById(R.id.footer), counter, divider, false);
    }

    @Override
    public void bind(ListItem item) {
        // The previous item is unsubscribed first so it stops calling back into this holder.
        if (this.data instanceof NewsVideoItem) {
            ((NewsVideoItem) this.data).setVisibilityListener(null);
        }
        super.bind(item);
        // The cast expects the bound data to be a NewsVideoItem.
        final NewsVideoItem videoItem = (NewsVideoItem) this.data;
        Publisher publisher = videoItem.newsItem.publisher;
        if (this.headerText != null) {
            if (publisher != null) {
                this.headerText.setVisibility(0);
                // Formats the compacted subscriber count and the localized word with a space
                // between them, using Locale.US for the pattern.
                this.headerText.setText(String.format(Locale.US, "%s %s", new Object[]{IoUtils.formatCount(publisher.subscriberCount), this.headerText.getContext().getString(R.string.subscribers)}));
            } else {
                this.headerText.setVisibility(8);
            }
        }
        this.actionBar.bind(cardContext, videoItem);
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(this);
            videoItem.requestVisibility(new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean selected) {
                    // The holder may be rebound before the answer arrives; answers for an older
                    // item are dropped.
                    if (SubscribeViewHolder.this.data != videoItem) {
                        return;
                    }
                    setSelectedState(selected.booleanValue());
                    videoItem.setVisibilityListener(SubscribeViewHolder.this);
                }
            });
            // Shows the holder's current selected value until the asynchronous answer arrives.
            updateActionText(this.selected);
        }
    }

    @Override
    public final void onRecycle() {
        if (this.data instanceof NewsVideoItem) {
            ((NewsVideoItem) this.data).setVisibilityListener(null);
        }
        super.onRecycle();
        this.actionBar.unbind();
    }

    @Override
    final int getPreferredWidth(View parent) {
        return parent.getResources().getDimensionPixelSize(R.dimen.news_top_publisher_size);
    }

    private void updateActionText(boolean selected) {
        // Nothing happens without data or a button. A null publisher hides the button.
        if (this.data != null && this.actionButton != null) {
            if (((NewsVideoItem) this.data).newsItem.publisher != null) {
                int i;
                if (selected) {
                    i = R.string.btn_subscribed;
                } else {
                    i = R.string.btn_follow;
                }
                this.actionButton.setText(i);
                this.actionButton.setVisibility(0);
                this.actionButton.setDrawables(selected ? null : this.actionIcon, null, true);
                return;
            }
            this.actionButton.setVisibility(8);
        }
    }

    final void setSelectedState(boolean selected) {
        int newState = 0;
        // newState works as a flag. The first call always makes the button visible and redraws it;
        // later calls redraw only on a change.
        if (!this.hasShown) {
            this.hasShown = true;
            if (this.actionButton != null) {
                this.actionButton.setVisibility(0);
            }
            newState = 1;
        }
        if (this.selected != selected) {
            this.selected = selected;
            newState = 1;
        }
        if (newState != 0 && this.actionButton != null) {
            updateActionText(selected);
        }
    }

    @Override
    public final void onChanged(boolean selected) {
        setSelectedState(selected);
    }

    @Override
    public void onClick(View view) {
        boolean sub = true;
        if (this.data != null) {
            final Context context = view.getContext();
            final NewsVideoItem item = (NewsVideoItem) this.data;
            switch (view.getId()) {
                case R.id.subscribe_button:
                    // Further taps are ignored until the pending request answers.
                    if (!this.clickInProgress) {
                        this.clickInProgress = true;
                        if (this.selected) {
                            item.unregisterMedia();
                        } else {
                            item.registerMedia();
                        }
                        // sub becomes the opposite of the current state: followed gives false
                        // (unfollow) and not followed gives true (follow).
                        if (this.selected) {
                            sub = false;
                        }
                        setSelectedState(sub);
                        // Captured so the toast can name the attempted action.
                        final boolean showNow = sub;
                        item.requestVisibilityNow(new ResultCallback<Boolean>() {
                            @Override
                            public final void onResult(Boolean isFollowed) {
                                clickInProgress = false;
                                // The answer is treated as a success flag. On false, selected
                                // still holds the optimistic value, so negating it restores the
                                // earlier state.
                                if (!isFollowed) {
                                    // Revert the optimistic state change
                                    setSelectedState(!selected);
                                    Toasts.show(context, showNow ? R.string.notification_publishers_follow_failed : R.string.notification_publishers_unfollow_failed, 2500).display(false);
                                }
                            }
                        }, sub);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
