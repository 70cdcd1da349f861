/*
 * Sets up a local-push list request using the push manager's client and host config. It attaches a
 * LocalPushSyncCallback that reports notifications to the given callback.
 */
package unnamed;

public final class LocalPushSyncTask
implements Runnable
{
    final ResultCallback callback;
    final PushManager pushManager;

    public LocalPushSyncTask(PushManager pushManager, ResultCallback callback)
    {
        this.pushManager = pushManager;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        NewsFeedClient requester = this.pushManager.requester;
        HostConfig hostConfig = this.pushManager.session;
        // requester.sessionState is passed as the request queue and DEFAULT_LISTENER as the
        // request callback. Results arrive through the listener set next.
        LocalPushRequest request = new LocalPushRequest(requester.sessionState, hostConfig, NewsFeedClient.DEFAULT_LISTENER, "/v1/news/client_local_push");
        ListRequestCallback requestCallback = new LocalPushSyncCallback(this);
        request.setListener(requestCallback);
    }
}
