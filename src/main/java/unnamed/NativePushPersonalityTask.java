/*
 * Requests the native-push personality path using the push manager's client and host config.
 * Through NativePushPersonalityListener, it hands the parsed Bundle or null to the callback.
 */
package unnamed;

public final class NativePushPersonalityTask
implements Runnable
{
    final ResultCallback callback;
    final PushManager pushManager;

    public NativePushPersonalityTask(PushManager pushManager, ResultCallback callback)
    {
        this.pushManager = pushManager;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        NewsFeedClient requester = this.pushManager.requester;
        HostConfig hostConfig = this.pushManager.session;
        TransportDelegate transport = new TransportDelegate(requester, (byte)0);
        NativePushRequester nativePushRequester = new NativePushRequester(transport, hostConfig);
        // Setting this before request makes the requester send a NoCompressionRequest.
        nativePushRequester.enabled = false;
        NativePushPersonalityListener listener = new NativePushPersonalityListener(this);
        nativePushRequester.request("/v1/news/nativepush/personality", listener);
    }
}
