/*
 * Holds the feed's card list, one loader queue per source key, and lifecycle hooks that keep the
 * cards supplied with ads. addCard creates a placeholder or ad card and registers it with its
 * source's queue. showCard moves a visible card into that queue's waiting set and triggers a
 * refresh, which is deferred while the list scrolls. removeCards and onDestroy drop cards from
 * every queue and shift later positions. The refresher is registered on start and cancelled on
 * stop, so a refresh missed while stopped runs once events resume.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The view host for cards. */
public final class CardManager extends CardAdapterBase implements FeedLifecycleListener {
  /**
   * Order here is insertion order, not position; each card carries its own position. A replacement
   * overwrites its entry in place.
   */
  final List<Card> cards = new ArrayList<>();
  /**
   * Refresh requests collected while scrolling; they are run and cleared when the list next
   * becomes idle.
   */
  final ArrayList<Runnable> pendingActions = new ArrayList<>();
  final Map<SourceKey, CardLoaderQueue> loaderByKey = new HashMap<>();
  
  private final ContextEventHandler host;
  private final CardTracker cardListener;
  CardLocator locator;
  boolean scrolling;
  /**
   * Last card the tracker reported as shown. It is held weakly, so it does not keep a removed card
   * reachable.
   */
  WeakReference<Card> currentRef = null;

  CardReplaceListener replaceListener;
  boolean needsRefresh;
  private CardRefresher refresher = new CardRefresher(new WeakReference<>(this));

  private final SparseArray<SimpleAdEvent> viewTypes = new SparseArray<>(2);

  CardManager(ContextEventHandler host) {
    this.host = host;
    this.cardListener = new CardTracker(this) {
      @Override final void onCardShown(Card card) {
        super.onCardShown(card);
        currentRef = new WeakReference<>(card);
      }
    };
  }

  /** Inserts a card at a specified slot. */
  public final Card addCard(int originalPosition, int position, int displacement,
      List<SourceKey> sources, Advertisement ad) {
    // Returns null when there are no sources. Otherwise the first source is the default choice.
    if (sources.isEmpty()) {
      return null;
    }
    SourceKey base = sources.get(0);
    // BIG is shown as SMALL in compact display mode (the "compact_mode" setting).
    final AdStyle style = base.adSource.style == AdStyle.BIG &&
        AppEnvironment.getSettingsManager().getBoolean("compact_mode") ?
            AdStyle.SMALL : base.adSource.style;
    // When compact mode changed the style, the first source whose style is SMALL takes over. If no
    // source has it, the first source is kept.
    if (base.adSource.style != style) {
      for (SourceKey ak : sources) {
        if (style == ak.adSource.style) {
          base = ak;
          break;
        }
      }
    }
    // One queue per source key, created on first use and reused for later cards from that key.
    CardLoaderQueue queue = loaderByKey.get(base);
    if (queue == null) {
      queue = new CardLoaderQueue(this, base.adSource, base.provider);
      loaderByKey.put(base, queue);
    }
    // Existing cards are shifted only when position equals originalPosition. For example, with
    // displacement 2 at slot 5, a card at 5 moves to 7 and a card at 4 stays.
    if (displacement > 0 && position == originalPosition) {
      for (Card card : cards) {
        if (card.position >= originalPosition) card.position += displacement;
      }
    }

    // A null ad gives a TypedAd placeholder. An unsupported ad type makes createCard return null,
    // and nothing is stored.
    final Card card = ad == null ?
        new TypedAd(position, base.adSource, host, cardListener) :
        createCard(ad, position, base.adSource);
    if (card != null) {
      cards.add(card);
      queue.attached.add(card);
    }
    return card;
  }

  /**
   * The card class is chosen from the ad's runtime type; any other type yields null.
   */
  final Card createCard(Advertisement ad, int position, AdSource source) {
    return ad instanceof AdmobAd ?
        new AdmobAdItem((AdmobAd) ad, position, source, host, cardListener) :
        ad instanceof FacebookAd ?
            new FacebookAdItem((FacebookAd) ad, position, source, host, cardListener) :
            ad instanceof ExternalAd ?
                new CardAdItem((ExternalAd) ad, position, source, host, cardListener) : null;
  }

  @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
      scrolling = true;
    } else {
      // Pending actions and the locator lookup run only on the change from scrolling to idle, not
      // on repeated idle reports.
      if (scrolling) {
        scrolling = false;
        for (Runnable pendingAction : pendingActions) {
          pendingAction.run();
        }
        pendingActions.clear();
        if (locator != null) {
          final Card currentCard = currentRef == null ? null : currentRef.get();
          // The locator is given the last shown card, or null. A placeholder it returns enters its
          // queue's waiting set through showCard.
          final TypedAd ad = locator.findCard(currentCard);
          if (ad != null) showCard(ad);
        }
      }
    }
  }

  final void removeFromLoaders(Card c) {
    for (CardLoaderQueue queue : loaderByKey.values()) queue.pending.remove(c);
  }

  @Override public final void setCallback(ResultCallback<Boolean> listener) {
    if (listener != null) listener.onResult(true);
  }

  public final void removeCards(List<Card> trackers) {
    if (trackers.isEmpty()) return;
    // Positions after the first card in the list are lowered by the number of cards removed, which
    // assumes the removed cards form one contiguous run. For example, removing cards at 3 and 4
    // moves a card at 6 to 4.
    final int basePosition = trackers.get(0).position;
    final int offset = trackers.size();
    for (Card tracker : trackers) {
      for (CardLoaderQueue queue : loaderByKey.values()) {
        queue.pending.remove(tracker);
        queue.attached.remove(tracker);
      }
      if (cards.remove(tracker)) {
        // Only cards actually found in the list are cleaned up. Active ones are disposed; inactive
        // ones only release their ad.
        if (tracker.isActive()) {
          tracker.dispose();
        } else {
          if (tracker.ad != null) tracker.ad.release();
        }
      }
    }

    if (cards.size() > 0) {
      for (Card card : cards) {
        if (card.position > basePosition) card.position -= offset;
      }
    }
  }

  /**
   * Only the first queue that has this card attached is touched, and a card already waiting
   * triggers nothing.
   */
  public final void showCard(Card tracker) {
    for (final CardLoaderQueue queue : loaderByKey.values()) {
      if (queue.attached.contains(tracker)) {
        if (!queue.pending.contains(tracker)) {
          queue.pending.add(tracker);
          // queue.owner is this manager, so while it scrolls the refresh waits for the next idle
          // transition.
          if (queue.owner.scrolling) {
            queue.owner.pendingActions.add(new Runnable() {
              @Override public void run() {
                queue.refresh();
              }
            });
          } else {
            queue.refresh();
          }
        }
        break;
      }
    }
  }

  @Override public final void onResume() { }

  @Override public final void onStart() {
    final CardRefresher refresher = this.refresher;
    // The active flag keeps the refresher from being registered twice.
    if (!refresher.active) {
      refresher.active = true;
      EventBus.register(refresher);
    }
  }

  @Override public final void onPause() { }

  @Override public final void onStop() {
    // Marks a refresh as owed; the refresher runs and clears it on its first event after onStart
    // registers it again.
    needsRefresh = true;
    refresher.cancel();
  }

  @Override public final void onDestroy() {
    // A copy is passed because removeCards removes entries from cards while iterating its
    // argument.
    removeCards(new ArrayList<>(cards));
  }
}
