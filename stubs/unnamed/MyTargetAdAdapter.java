package unnamed;

import android.content.Context;

/** Stand-in for the myTarget ad network adapter (its SDK is not in the build): every load reports no fill. */
public final class MyTargetAdAdapter extends AdLoader {
    public MyTargetAdAdapter(Context context, AdFormat slot, String tag, TimingTracker timer, ScrollAdLoader scrollAdLoader) {
        super(MyTargetAdAdapter.class.getSimpleName(), context, AdNetwork.MYTARGET, slot, tag, timer, scrollAdLoader);
    }

    @Override
    protected Request createRequest(AdListener listener) {
        return new NoFillAdRequest(this, listener);
    }
}
