/*
 * On every item change, asks LoadableView.refreshState to update the held view; the byte
 * constructor only forwards to the private one.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.views.common.LoadableView;

public final class LoadableRetryListener implements ItemListener {
    final LoadableView view;

    private LoadableRetryListener(LoadableView loadableView) {
        view = loadableView;
    }

    public LoadableRetryListener(LoadableView loadableView, byte unused) {
        this(loadableView);
    }

    @Override
    public final void onItemChanged(ItemObservable stateInfo) {
        LoadableView.refreshState(view);
    }
}
