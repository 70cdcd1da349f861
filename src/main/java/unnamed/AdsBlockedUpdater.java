/*
 * Runnable that stores SavedDataStats.adsBlocked(), cast to long to suit ADS_BLOCKED's
 * LongPrefHandler, then has the registry flush its non-counter attributes.
 */
package unnamed;

final class AdsBlockedUpdater implements Runnable {
    final SettingsRegistry owner;

    AdsBlockedUpdater(SettingsRegistry registry) {
        this.owner = registry;
    }

    @Override
    public final void run() {
        owner.setValue(UsageEvent.ADS_BLOCKED, (long) SavedDataStats.adsBlocked());
        owner.updateAll();
    }
}
