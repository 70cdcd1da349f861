package unnamed;

import android.view.ViewGroup;

/**
 * This class is a factory of the native ad view.
 */
abstract class AdViewFactory {
  /**
   * One method per ad class. tryShow routes BasicAd, AdmobAd and ExternalAd to them in that order.
   */
  abstract BaseAdViewHolder createBasicView(ViewGroup parent, Advertisement ad, AdStyle size);

  abstract BaseAdViewHolder createContentView(ViewGroup parent, Advertisement ad, AdStyle size);

  abstract BaseAdViewHolder createInstallView(ViewGroup parent, Advertisement ad, AdStyle size);
}
