package unnamed;

import android.content.Intent;
import android.net.Uri;

/** The native ad of a GB config (GbAdLoader): title, intro, icon, creative and button text. */
final class GenericNativeAd extends ActivityAd {
    final GbAdProvider config;

    GenericNativeAd(GbAdProvider config) {
        super(config.title, config.intro, config.icon, config.creative, config.button, config.id,
                config.pid, config.icon, AdNetwork.GB, new AdFlags(false, false));
        this.config = config;
    }

    /** Opens the ad's click URL as ExternalAd does: a store link with a view intent, else a navigation from an ad. */
    final void open() {
        if (config.openType == GbOpenType.STORE) {
            AppContext.context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.clickUrl))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            NavigationRequestBuilder request = NavigationRequest.forUrl(config.clickUrl);
            request.source = NavigationSource.Ad;
            EventBus.post(request.build());
        }
    }
}
