/*
 * Drives one ad card inside a page container. load() asks a provider for an ad for the current
 * page's article placement, tryShow() builds a view holder through the factory chosen at
 * construction, and showView() adds that view to the container. State lives in the public fields,
 * so container must be set before an ad arrives or tryShow() turns it down. hide() and detach()
 * take the view out, and reset() also drops the holder and clears the pending request so that
 * load() can start again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The AdDisplayController manages the different views for each type of ads.
 */
public final class AdDisplayController {
  public PageAd placement;
  public AdProvider provider;

  public PageAdWrapper adCallback;
  public ViewGroup container;
  private final AdViewFactory factory;
  /**
   * The scaffold view of an ad instance. It binds visual content and ad actions.
   */
  public BaseAdViewHolder holder;
  public boolean visible;

  // Pending ad load status
  boolean isRequesting;
  public boolean isReady;
  AdCallback loadCallback;

  public AdDisplayController(AdEventListener callback) {
    // The view style is fixed once per controller. Variant one is checked first, so it wins if
    // both variants report true.
    AbTestSettings abTesting = AbTestSettings.awaitLatch();
    if (abTesting.isAdStyleVarOne()) {
      this.factory = new CardFactoryVariantA(callback);
    } else if (abTesting.isAdStyleVarTwo()) {
      this.factory = new CardFactoryVariantB(callback);
    } else {
      this.factory = new DefaultAdViewFactory(callback);
    }
  }

  /**
   * Hide the card view holder instantly.
   */
  public final void hide() {
    if (visible) {
      // visible is cleared before reset() runs below, because reset() calls hide() while visible
      // is still set and would otherwise recurse.
      visible = false;
      if (container != null) {
        if (holder != null && holder.view != null) {
          container.removeView(holder.view);
        }
        container.setVisibility(View.GONE);
      }

      if (holder != null) {
        holder.onDetach();
        if (adCallback != null) {
          adCallback.onHide();
        }
      }

      reset();
    }
  }

  public final void load(String id) {
    MainThread.prepare();
    PageAdManager adManager = AppContext.adManager();
    FeedConfig item = adManager.hub.pageHost.current();
    PageAd placement = (item.articlePage);
    // No request is made when the page has no article placement, when a load is already pending,
    // or when a holder is still present. reset() clears the last two.
    if (null == placement || isRequesting || holder != null) {
      return;
    }

    this.placement = (placement);
    this.isRequesting = true;
    // The callback checks that it is still loadCallback, so a reply to a request that reset() has
    // dropped, or a later load() has replaced, is ignored and onAdReady returns false.
    this.loadCallback = new AdCallback() {
      @Override public void onError(String msg) {
        if (AdDisplayController.this.loadCallback == this) {
          AdDisplayController.this.loadCallback = null;
          AdDisplayController.this.isRequesting = false;
        }
      }

      @Override public boolean onAdReady(Advertisement ad) {
        boolean handled = false;
        if (AdDisplayController.this.loadCallback == this) {
          AdDisplayController.this.loadCallback = null;
          AdDisplayController.this.isRequesting = false;
          // This uses the placement captured when load() ran, not the field, which reset() may
          // have set to null since then.
          handled = tryShow(ad, placement.style);
        }
        return handled;
      }
    };
    id = StringUtils.normalize(id);
    // Providers are cached in the manager by placement and normalized id, so controllers asking
    // for the same pair share one provider, and its targeting is set only when it is created.
    ProviderKey key = new ProviderKey(placement, id);
    AdProvider provider = adManager.findProvider(key);
    if (provider == null) {
      provider = new SourceAdProvider(placement, id);
      provider.setTargeting(adManager.tracker);
      adManager.putProvider(key, provider);
    }

    this.provider = provider;
    this.provider.load(loadCallback);
  }

  /**
   * Selects the appropriate view according to the ad content type.
   *
   * @return True if a view was created for the ad. Otherwise, false.
   */
  public final boolean tryShow(Advertisement ad, AdStyle size) {
    boolean handled = false;

    // An ad is refused when no container is set or a holder already exists, and the caller then
    // gets false.
    if (container != null && holder == null) {
      BaseAdViewHolder holder;
      // Any style other than SMALL, including null, becomes BIG, so the factory only ever sees
      // these two values.
      size = size == AdStyle.SMALL ? size : AdStyle.BIG;
      if (ad instanceof FacebookAd) {
        holder = factory.createBasicView(container, ad, size);
      } else if (ad instanceof AdmobAd) {
        holder = factory.createContentView(container, ad, size);
      } else if (ad instanceof ExternalAd) {
        holder = factory.createInstallView(container, ad, size);
      } else {
        holder = null;
      }
      // A holder without a view is dropped and the ad counts as not handled.
      if (null != holder && holder.view != null) {
        this.holder = holder;
        // While the card is hidden the holder is only stored, and showView() must be called later
        // to add its view.
        if (visible) {
          showView();
        }
        handled = true;
      }
    }

    return handled;
  }

  /** Takes the card out of the page without dropping the holder, placement or provider. */
  public final void detach() {
    // Unlike hide(), this does not call the holder's onDetach() or adCallback's onHide().
    visible = false;
    if (container != null) {
      if (holder != null && holder.view != null) {
        container.removeView(holder.view);
      }
      container.setVisibility(View.GONE);
    }
  }

  public final void showView() {
    if (null != container && null != holder && holder.view != null) {
      // The view fills the container's width and wraps its height. Android's addView throws if the
      // view already has a parent, so hide() or detach() must come between two calls.
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      container.addView(holder.view, params);
      container.setVisibility(View.VISIBLE);
      holder.onAttach();
    }
  }

  public final void reset() {
    // A visible card is taken down through hide(), which resets once it is hidden.
    if (visible) {
      hide();
      return;
    }
    if (null != holder) {
      BaseAdViewHolder holder = this.holder;

      // The host is recycled even when the holder's ad is already null.
      holder.host.recycle();

      if (holder.ad != null) {
        // An ad that was shown is released, and one that was never shown is passed to cacheAd()
        // instead.
        if (holder.isShown) {
          holder.ad.release();
        } else {
          holder.ad.cacheAd();
        }

        holder.ad = null;
      }

      this.holder = null;
    }

    // Clearing loadCallback makes the identity check in the load callback ignore any reply that is
    // still on its way.
    isRequesting = false;
    loadCallback = null;
    placement = null;
    provider = null;
    isReady = false;
  }

  public final void onAdClicked() {
    // A click is posted only while a placement is set. The ad's placement id and provider type are
    // sent as null when no ad is bound.
    if (placement != null) {
      EventBus.post(new SimpleAdEvent(holder != null && holder.ad != null ? holder.ad.placementId : null,
          holder != null && holder.ad != null ? holder.ad.providerType : null,
          placement.pid));
    }
  }

}
