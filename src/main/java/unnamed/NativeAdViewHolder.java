package unnamed;

import android.view.View;

/** View holder for native ads bound through an {@link AdViewBinder}. */
public class NativeAdViewHolder extends ImpressionViewHolder {
    final NativeAdViewBinder adBinder;
    private final AdViewBinder binder;
    AdmobAdItem item2;

    /**
     * The same AdViewBinder instance is also held by the view binder, so reload acts on whichever
     * item was bound last.
     */
    public NativeAdViewHolder(View view, AdViewBinder binder) {
        super(view);
        this.binder = binder;
        adBinder = new NativeAdViewBinder(view, binder);
    }

    @Override
    public void onBind(ListItem2 item) {
        item2 = (AdmobAdItem) item;
        // A new listener on each bind; it reads item2 when clicked, not when created.
        NativeAdClickListener onClickAd = new NativeAdClickListener(this);
        adBinder.bind(item2.ad, item2.source.style, onClickAd);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        adBinder.recycle();
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        // Needs a prior onBind, since reload reads the item set there.
        binder.reload();
    }
}
