/*
 * Base class for ad instances that can preload. prepare starts at most one load at a time, and
 * only when the instance is not exhausted. It sends the load through requestLoad, whose default
 * calls showAd with no selector and one reusable internal listener. That listener clears the
 * loading flag on any outcome and refuses every delivered event.
 */
package unnamed;

public abstract class LoadableProvider implements AdInstance {

    boolean loading;
    private AdListener callback;

    @Override
    public final void prepare() {
        if (!loading && !isExhausted()) {
            loading = true;
            if (null == callback) {
                callback = new AdListener() {
                    @Override
                    public boolean accepts(AdEvent event) {
                        loading = false;
                        return false;
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        loading = false;
                    }
                };
            }
            requestLoad(callback);
        }
    }

    public boolean isExhausted() {
        return false;
    }

    protected void requestLoad(AdListener listener) {
        showAd(listener, null);
    }
}
