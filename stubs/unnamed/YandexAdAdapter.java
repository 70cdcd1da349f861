package unnamed;

import android.content.Context;

/** Stand-in for the Yandex ad network adapter (its SDK is not in the build): every load reports no fill. */
public final class YandexAdAdapter extends AdLoader {
    public YandexAdAdapter(Context context, AdFormat slot, String tag, TimingTracker timer, ScrollAdLoader scrollAdLoader) {
        super(YandexAdAdapter.class.getSimpleName(), context, AdNetwork.YANDEX, slot, tag, timer, scrollAdLoader);
    }

    @Override
    protected Request createRequest(AdListener listener) {
        return new NoFillAdRequest(this, listener);
    }
}
