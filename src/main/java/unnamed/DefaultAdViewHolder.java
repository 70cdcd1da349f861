package unnamed;

import android.view.View;

public class DefaultAdViewHolder extends AdItemViewHolder {

    public DefaultAdViewHolder(View view, int channelType, ItemGroupTracker tracker) {
        // Builds a FacebookNativeAdViewHolder over the same view, so both holders work on one layout.
        this(view, new FacebookNativeAdViewHolder(view, channelType), tracker);
    }

    DefaultAdViewHolder(View view, FacebookNativeAdViewHolder adView, ItemGroupTracker impressionLogger) {
        super(view, adView, impressionLogger);
    }

}
