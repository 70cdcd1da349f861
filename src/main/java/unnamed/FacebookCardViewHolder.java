package unnamed;

import android.view.View;

/** View holder for {@link FacebookAdItem} cards, bound through a {@link FacebookCardBinder}. */
public class FacebookCardViewHolder extends ImpressionViewHolder {
    final FacebookCardBinder adBinder;
    FacebookAdItem item;

    public FacebookCardViewHolder(View view) {
        super(view);
        adBinder = new FacebookCardBinder(view);
    }

    @Override
    public void onBind(ListItem2 item) {
        this.item = (FacebookAdItem) item;
        adBinder.bind(this.item.ad, this.item.source.style, v -> this.item.onAdClicked());
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        adBinder.recycle();
    }
}
