package unnamed;

/**
 * Partial AdEvents base that implements only onShow and leaves the other callbacks to subclasses.
 */
public abstract class AdEventsAdapter implements AdEvents {

    @Override
    public void onShow(AbstractAdLoader loader) {
        // Only a READY loader posts; onLoadFinished sets SHOWN, so a later onShow for the same
        // loader posts nothing more.
        if (loader.isReady()) {
            EventBus.post(
                    new BasicAdInfo(
                            loader.config != null ? loader.config.placementId : null,
                            loader.config != null ? loader.config.sdk : null,
                            loader.adUnit.pid));
            // A SpacerItem loader also posts a PlainAdInfo with the same placement, sdk and pid.
            if (loader instanceof SpacerItem)
                EventBus.post(
                        new PlainAdInfo(
                                loader.config != null ? loader.config.placementId : null,
                                loader.config != null ? loader.config.sdk : null,
                                loader.adUnit.pid));
            loader.onLoadFinished();
        }
    }
}
