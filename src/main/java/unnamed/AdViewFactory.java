package unnamed;

import android.view.ViewGroup;

/**
 * This class is a factory of the native ad view.
 */
abstract class AdViewFactory {
  /**
   * One method per ad class. tryShow routes BasicAd, AdmobAd and ExternalAd to them in that order.
   */
  abstract AdViewHolder2 createBasicView(ViewGroup parent, Advertisement ad, AdStyle size);

  abstract AdViewHolder2 createContentView(ViewGroup parent, Advertisement ad, AdStyle size);

  abstract AdViewHolder2 createInstallView(ViewGroup parent, Advertisement ad, AdStyle size);
}
