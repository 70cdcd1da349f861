/*
 * Resolves the proxy off the main thread and hands the result to ProxyManager.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

final class ProxyFetchTask extends AsyncTask {

    private final Context context;

    public ProxyFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return ProxyResolver.resolve();
    }

    @Override
    protected final void onPostExecute(Object proxy) {
        ProxyAddress result = (ProxyAddress) proxy;
        // Only the current task may publish its result; a task that startProxyFetch has replaced
        // is ignored. Message 1 is then sent after 10 ms, which forces applyProxy to run with the
        // new fetchedProxy.
        if (ProxyManager.proxyFetchTask == this) {
            ProxyManager.fetchedProxy = result;
            ProxyManager.clearProxyFetchTask();
            ProxyManager.handler.sendEmptyMessageDelayed(1, 10);
        }
    }
}
