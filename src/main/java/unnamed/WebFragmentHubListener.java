/*
 * Passes web view events to the owning WebFragment's progress smoother. Showing starts it,
 * progress values are forwarded, and a state change finishes it unless another load is pending;
 * title, URL and hide events are ignored.
 */
package unnamed;

final class WebFragmentHubListener
    implements HubListener
{

    final WebFragment fragment;

    @Override
    public final void onHide()
    {
    }

    private WebFragmentHubListener(WebFragment webfragment)
    {
        fragment = webfragment;
    }

    WebFragmentHubListener(WebFragment webfragment, byte byte0)
    {
        this(webfragment);
    }

    @Override
    public final void onProgressUpdated(int i)
    {
        fragment.progress.setProgress(i);
    }

    @Override
    public final void onShow()
    {
        fragment.progress.start();
    }

    @Override
    public final void onStateChanged(boolean flag, String s)
    {
        // Relies on fragment.webview being non-null, which holds because WebFragment clears this
        // callback before it drops the web view.
        if (!fragment.webview.loadPending)
        {
            fragment.progress.finish();
        }
    }

    @Override
    public final void onTitleReceived()
    {
    }

    @Override
    public final void onUrlChanged(String s)
    {
    }
}
