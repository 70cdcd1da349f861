package unnamed;

import android.view.View;

public class DefaultAdViewHolder extends AdItemViewHolder {

    public DefaultAdViewHolder(View view, int channelType, ItemGroupTracker tracker) {
        // Builds a NativeAdViewHolder2 over the same view, so both holders work on one layout.
        this(view, new NativeAdViewHolder2(view, channelType), tracker);
    }

    DefaultAdViewHolder(View view, NativeAdViewHolder2 adView, ItemGroupTracker impressionLogger) {
        super(view, adView, impressionLogger);
    }

}
