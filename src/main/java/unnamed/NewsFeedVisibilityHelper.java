/*
 * Runs onStart while the feature manager's news source is NewsFeed, and onStop when the source
 * changes away or on detach. The started flag makes each start pair with one stop.
 */
package unnamed;

public abstract class NewsFeedVisibilityHelper implements NewsSourceListener
{
    private boolean started;
    
    public final void attach() {
        AppSettingsHolder.getFeatureManager().addListener(this);
        this.startIfActive();
    }
    
    public final void detach() {
        AppSettingsHolder.getFeatureManager().removeListener(this);
        this.stopIfInactive(true);
    }
    
    @Override
    public final void onSourceChanged(final NewsSource newsSource) {
        // Stopping before starting means a change away from NewsFeed stops and a change to it
        // starts; an unchanged source does nothing.
        this.stopIfInactive(false);
        this.startIfActive();
    }
    
    private void startIfActive() {
        if (!this.started && AppSettingsHolder.getFeatureManager().getSource() == NewsSource.NewsFeed) {
            this.onStart();
            this.started = true;
        }
    }
    
    private void stopIfInactive(final boolean force) {
        if (this.started && (force || AppSettingsHolder.getFeatureManager().getSource() != NewsSource.NewsFeed)) {
            this.onStop();
            this.started = false;
        }
    }
    
    public abstract void onStart();
    
    public abstract void onStop();
}
