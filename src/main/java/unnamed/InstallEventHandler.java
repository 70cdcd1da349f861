/*
 * Bus subscriber that handles language-load failure and network state changes for an
 * InstallFragment by writing directly into that fragment's fields.
 */
package unnamed;

final class InstallEventHandler
{
    final InstallFragment owner;

    @Subscribe
    public final void onLoadFailed(final LanguageReloadEvent languageReloadEvent) {
        owner.showError(true);
    }

    @Subscribe
    public final void onNetworkState(final FlagPair flagPair) {
        // A false first flag marks a failed push: progress is reset, and a new echo request is
        // created with the fragment as its callback only while the static field is still null.
        if (!flagPair.first) {
            owner.pushFailed = true;
            owner.resetProgress();
            if (InstallFragment.echoRequest == null) {
                InstallFragment.echoRequest = new EchoRequest("http://echo.service.example/echo");
                InstallFragment.echoRequest.callback = owner;
                AppServices.getRequestManager().enqueue(InstallFragment.echoRequest);
            }
        }
    }

    private InstallEventHandler(final InstallFragment owner) {
        this.owner = owner;
    }

    InstallEventHandler(final InstallFragment installFragment, final byte b) {
        this(installFragment);
    }
}
