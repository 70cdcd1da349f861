/*
 * For one ad source, tracks the cards it placed (held weakly) and the cards waiting for a new ad
 * (ordered by position), and swaps incoming ads into waiting cards. refresh hands a ready ad to
 * the lowest-position waiting card. If that swap happens and further loading is allowed, a
 * CardLoadStep keeps feeding ads into the new card. replaceCard decides whether an incoming ad
 * beats the card's current one, then builds the new card on the main thread and swaps it into the
 * manager's list.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

final class CardLoaderQueue {
  final AdSource layout;
  final AdProvider source;
  final Set<Card> attached;
  final TreeSet<Card> pending;
  final CardManager owner;

  CardLoaderQueue(CardManager owner, AdSource layout, AdProvider source) {
    this.owner = owner;
    // The set is backed by a WeakHashMap, so cards no longer referenced elsewhere drop out without
    // an explicit remove.
    attached = Collections.newSetFromMap(new WeakHashMap<Card, Boolean>());
    // Ordering is by position alone. Two cards at the same position compare equal, so the second
    // add to pending is ignored.
    pending = new TreeSet<>(new Comparator<Card>() {
      @Override public int compare(Card o1, Card o2) {
        return o1.position - o2.position;
      }
    });
    this.layout = layout;
    this.source = source;
  }

  final void refresh() {
    // Nothing is requested while the provider reports itself unavailable.
    if (!source.isAvailable()) return;
    final CardLoadStep step = new CardLoadStep(this);
    final Advertisement ad = source.getContent();
    if (ad != null) {
      // A pid-matching ad leads to further loading only when canBeShown allows it; an ad with
      // another pid always does.
      final boolean shouldLoadNext = ad.matchesAdPid(step.owner.layout.pid) ? canBeShown(ad) : true;
      // If pending is empty or the first waiting card refuses the ad, cacheAd is called on it
      // instead of showing it.
      if (!step.owner.popAndReplace(ad, new CardReplaceListener() {
        @Override public void onCardReplaced(Card old, Card updated) {
          step.current = updated;
          if (shouldLoadNext) step.loadNext();
        }
      })) {
        ad.cacheAd();
      }
    } else {
      // With no ad ready, loading starts at once. Because step.current is still null, the first
      // loaded ad pops a waiting card.
      step.loadNext();
    }
  }

  /**
   * Passes only when the ad's registry entry exists, its provider is still alive, its limit is
   * non-zero and the provider's first available index lies in [0, limit). For example, limit 3
   * with index 2 passes, while index 3 or -1 fails.
   */
  private boolean canBeShown(Advertisement ad) {
    final AdCache components = AdCache.get();
    final ProviderEntry old = components.registry.entries.get(ad);
    if (old == null || old.provider.get() == null) return false;
    final ParallelAdProvider provider = old.provider.get();
    final int limit = old.limit;
    if (limit == 0) return false;
    final int index = provider.firstAvailableIndex();
    return index >= 0 && index < limit;
  }

  /**
   * Returns whether the ad was accepted; the swap itself runs later on the main thread. An
   * inactive card never accepts. An empty card always accepts. A card showing a pid-matching ad
   * rejects a non-matching one.
   */
  final boolean replaceCard(final Advertisement ad, final Card card, final CardReplaceListener listener) {
    final boolean replaceItem;
    if (!card.isActive()) {
      replaceItem = false;
    } else if (card.ad == null) {
      replaceItem = true;
    } else {
      if (!card.ad.matchesAdPid(layout.pid) || ad.matchesAdPid(layout.pid)) {
        // A matching ad always displaces a non-matching one. When both match or neither does, the
        // decision falls to the ranking below.
        if (!card.ad.matchesAdPid(layout.pid) && ad.matchesAdPid(layout.pid)) {
          replaceItem = true;
        } else {
          final AdRegistry registry = AdCache.get().registry;
          final Advertisement oldItem = card.ad;
          int rankDiff;
          // Ads from the same live provider are compared by limit, and the lower limit wins: old
          // limit 4 against new limit 2 gives +2, so the new ad replaces. Ads sharing a live
          // composite provider tie. Otherwise rank is compared, then provider-type priority.
          if (registry.entries.containsKey(ad)) {
            final ProviderEntry old = registry.entries.get(ad);
            final ProviderEntry prev = registry.entries.get(oldItem);
            if (old != null && prev != null && old.provider.get() != null &&
                old.provider.get() == prev.provider.get()) {
              rankDiff = prev.limit - old.limit;
            } else {
              rankDiff = ad.rank - oldItem.rank;
              if (rankDiff == 0) {
                rankDiff = ad.providerType.priority - oldItem.providerType.priority;
              }
            }
          } else if (registry.weakEntries.containsKey(ad)) {
            final WeakReference<CompositeAdProvider> old = registry.weakEntries.get(ad);
            final WeakReference<CompositeAdProvider> prev = registry.weakEntries.get(oldItem);
            if (old != null && prev != null && old.get() != null && old.get() == prev.get()) {
              rankDiff = 0;
            } else {
              rankDiff = ad.rank - oldItem.rank;
              if (rankDiff == 0) {
                rankDiff = ad.providerType.priority - oldItem.providerType.priority;
              }
            }
          } else {
            rankDiff = ad.rank - oldItem.rank;
            if (rankDiff == 0) {
              rankDiff = ad.providerType.priority - oldItem.providerType.priority;
            }
          }

          // A tie or a lower score keeps the current ad.
          replaceItem = rankDiff > 0;
        }
      } else {
        replaceItem = false;
      }
    }
    if (replaceItem) {
      card.beginReplace();
      MainThread.post(new Runnable() {
        @Override public void run() {
          // The new card keeps the old card's position and source. If createCard returns null for
          // an unsupported ad type, nothing else happens.
          final Card newCard = owner.createCard(ad, card.position, card.source);
          if (newCard != null) {
            attached.add(newCard);
            attached.remove(card);
            // If the card left cards in the meantime, no listener fires and it is not disposed;
            // the new card is detached and disposed instead.
            final int index = owner.cards.indexOf(card);
            if (index >= 0) {
              owner.cards.set(index, newCard);
              if (owner.replaceListener != null) owner.replaceListener.onCardReplaced(card, newCard);
              if (listener != null) listener.onCardReplaced(card, newCard);
              card.dispose();
            } else {
              attached.remove(newCard);
              newCard.dispose();
            }
          }
        }
      });
    }

    return replaceItem;
  }

  /** Pops a card to replace and replaces it with given ad. May post to the main-thread */
  final boolean popAndReplace(Advertisement ad, CardReplaceListener updater) {
    // The earliest-position card is removed from pending even if replaceCard then refuses the ad.
    // It stays out until showCard adds it back.
    final Card card = pending.pollFirst();
    return card != null && replaceCard(ad, card, updater);
  }
}
