package unnamed;

import android.content.Context;

/** Stand-in for the MobVista ad network adapter (its SDK is not in the build): every load reports no fill. */
public final class MobVistaAdAdapter extends AdLoader {
    public MobVistaAdAdapter(Context context, AdFormat slot, String tag, TimingTracker timer, ScrollAdLoader scrollAdLoader) {
        super(MobVistaAdAdapter.class.getSimpleName(), context, AdNetwork.MOBVISTA, slot, tag, timer, scrollAdLoader);
    }

    @Override
    protected Request createRequest(AdListener listener) {
        return new NoFillAdRequest(this, listener);
    }
}
