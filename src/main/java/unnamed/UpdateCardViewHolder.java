/*
 * Shows an UpdateCard's message and, on the primary action, hands its package and referrer to
 * AppUtils.openStore.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

final class UpdateCardViewHolder extends CardActionViewHolder {
    private final TextView messageView;
    private UpdateCardItem item5;

    UpdateCardViewHolder(View itemView) {
        super(itemView);
        this.messageView = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    final void onPrimaryAction() {
        if (this.item5 != null) {
            // With a null package name the context is cast to Activity, so this holder's view must
            // then sit in an Activity.
            Context context = this.itemView.getContext();
            // Without a package name from the card, the app's own package is opened
            AppUtils.openStore(context, this.item5.card3.packageName == null ? ((Activity) context).getApplication().getPackageName() : this.item5.card3.packageName, this.item5.card3.referrer);
        }
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        // A displayed event is posted on every bind, including rebinds of the same row.
        EventBus.post(new CardActionEvent(CardCategory.Update, Timestamp.DISPLAYED));
        this.item5 = (UpdateCardItem) item;
        // A null custom message shows the default update string resource.
        this.messageView.setText(this.item5.card3.customMessage == null ? this.itemView.getContext().getString(R.string.app_update_card_default_message) : this.item5.card3.customMessage);
    }

    @Override
    final TimedCardType getCardType() {
        return TimedCardType.Update;
    }
}
