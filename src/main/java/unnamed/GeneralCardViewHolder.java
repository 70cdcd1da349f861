/*
 * Binds a GeneralCard row's text and images and opens its deeplink when the primary action fires.
 * Opening tries an in-app locator first and otherwise falls back to an activity intent built from
 * the raw link.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

final class GeneralCardViewHolder extends CardActionViewHolder {
    private final AsyncImageView smallIcon;
    private final TextView origin;
    private final TextView textView;
    private final TextView subtextView;
    private final AsyncImageView thumbnailView;
    /**
     * Null until the first bind; onPrimaryAction does nothing before then.
     */
    private GeneralCardItem item4;

    GeneralCardViewHolder(View itemView) {
        super(itemView);
        this.smallIcon = (AsyncImageView) itemView.findViewById(R.id.small_icon);
        this.origin = (TextView) itemView.findViewById(R.id.origin);
        this.textView = (TextView) itemView.findViewById(R.id.text);
        this.subtextView = (TextView) itemView.findViewById(R.id.subtext);
        this.thumbnailView = (AsyncImageView) itemView.findViewById(R.id.thumbnail);
    }

    @Override
    final void onPrimaryAction() {
        Intent intent = null;
        if (this.item4 != null) {
            GeneralCard card = this.item4.card2;
            String deeplink = StringUtils.normalize(card.deeplink);
            // A non-empty normalized link always returns here, posting an FcmHolder only if it
            // parses to a locator; an unparsable link does nothing.
            if (!TextUtils.isEmpty(deeplink)) {
                ContentLocator locator = ContentLocator.parse(deeplink);
                if (locator != null) {
                    EventBus.post(new FcmHolder(locator));
                }
                return;
            }
            // The fallback runs only when the normalized link is empty, and uses the raw deeplink
            // instead.
            String deeplink2 = card.deeplink;
            Context context = itemView.getContext();
            PushAction action = PushNotificationFactory.createAction(deeplink2, null);
            if (action != null) {
                intent = action.getIntent(context);
            }
            // Nothing starts when no action or no intent comes back.
            if (intent != null) {
                itemView.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        this.item4 = (GeneralCardItem) item;
        GeneralCard c = this.item4.card2;
        this.textView.setText(c.text);
        this.subtextView.setText(c.subtext);
        this.origin.setText(c.hubOrigin);
        // Empty URLs clear the image with a null drawable so a recycled holder shows no image from
        // an earlier card.
        if (TextUtils.isEmpty(c.smallIconUrl)) {
            this.smallIcon.setImageDrawable(null);
        } else {
            this.smallIcon.setImageUrl(c.smallIconUrl);
        }
        if (TextUtils.isEmpty(c.thumbnailUrl)) {
            this.thumbnailView.setImageDrawable(null);
        } else {
            this.thumbnailView.setImageUrl(c.thumbnailUrl);
        }
    }

    @Override
    final TimedCardType getCardType() {
        return TimedCardType.General;
    }
}
