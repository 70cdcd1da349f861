/*
 * Fetches the default proxy config off the main thread. If the task is still WebProxyManager's
 * current fetch, it stores the result and queues a forced reapply 10 ms later. A newer fetch
 * replaces fetchTask, so results from older tasks are dropped.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

final class ProxyConfigFetchTask extends AsyncTask<Void, Void, ProxyConfig>
{

    private final Context appContext;

    @Override
    protected final ProxyConfig doInBackground(final Void... array) {
        return ProxyUtils.fetchConfig();
    }

    @Override
    protected final void onPostExecute(final ProxyConfig defaultProxy) {
        if (WebProxyManager.fetchTask == this) {
            WebProxyManager.defaultProxy = defaultProxy;
            WebProxyManager.fetchTask = null;
            // arg1 stays 0, so the forced reapply starts with a fresh retry count.
            WebProxyManager.handler.sendEmptyMessageDelayed(1, 10L);
        }
    }

    public ProxyConfigFetchTask(final Context appContext) {
        this.appContext = appContext;
    }
}
