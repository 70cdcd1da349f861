/*
 * Bus subscriber that keeps a SyncLoginFragment in step with sync state and handles the EULA link.
 * Sync status events act only when isSyncEnabled differs from the last value seen, and the first
 * event always acts. Enabling runs a pending action or shows the sync content, and disabling hides
 * and resets the fragment.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

final class SyncStateListener
{
    final SyncLoginFragment fragment;
    private Boolean syncActive;

    SyncStateListener(SyncLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Subscribe
    public final void onSyncStateChanged(SyncStatusEvent event)
    {
        AppServices.getSyncManager();
        boolean active = SyncManager.isSyncEnabled();
        // syncActive starts null, so the first event is never skipped as unchanged.
        if (syncActive == null || syncActive != active)
        {
            syncActive = active;
            if (active)
            {
                if (fragment.pendingAction != null)
                {
                    fragment.pendingAction.run();
                    // onSyncEnabled runs only after a pending action, not on the show-content
                    // path.
                    fragment.onSyncEnabled();
                }
                else
                {
                    boolean isLarge = DimensionUtils.isLargeScreen();
                    IoUtils.applyScreenSize(fragment.progressView, isLarge);
                    fragment.showSyncContent();
                }
            }
            else
            {
                fragment.hideContent();
                fragment.resetState();
            }
        }
    }

    @Subscribe
    public final void onEulaLinkClicked(SyncLinkEvent event)
    {
        if (event.link == SyncLink.EULA)
        {
            Context context = fragment.getActivity();
            String url = "https://www.vendor.example/eula/mobile";
            // If no external app opens the link, it is loaded in-app as a user-initiated UI-link
            // navigation.
            if (!IoUtils.openExternally(context, Uri.parse(url)))
            {
                UrlLoadBuilder builder = ShareManager.forUrl("https://www.vendor.example/eula/mobile");
                builder.source = NavigationSource.UiLink;
                EventBus.postToMainThread(builder.setUserInitiated(true).build());
                EventBus.post(new ScreenEvent());
            }
        }
    }
}
