/*
 * Adds network awareness to a video ad holder. While the item is shown, a network listener keeps
 * the holder's videoAvailable flag current and calls a(false) on the video view when a started
 * video loses the network. Hiding the item unregisters the listener.
 */
package unnamed;

import android.view.View;

public final class NativeVideoAdDelegate extends DefaultAdViewHolder {
    public NativeVideoAdDelegate(View view, int channelType, ItemGroupTracker impressionLogger) {
        super(view, new NativeVideoAdViewHolder(view, channelType), impressionLogger);
    }

    @Override
    public final void onShown() {
        super.onShown();

        final NativeVideoAdViewHolder holder = (NativeVideoAdViewHolder) adView;
        // Registers only when no listener is held and a video view exists, so repeated onShown
        // calls add just one listener; holders built offline never register.
        if (holder.visibilityListener == null && holder.mediaVideoView != null) {
            holder.visibilityListener = new NetworkSnapshotListener() {
                @Override
                public void onNetworkChanged(NetworkSnapshot status) {
                    holder.videoAvailable = status.isConnected();
                    // Pause a playing video when video becomes unavailable and reset the flag
                    if (!holder.videoAvailable && holder.impressionLogged && holder.mediaVideoView != null) {
                        holder.mediaVideoView.a(false);
                        holder.impressionLogged = false;
                    }
                }
            };
            AppServices.getNetworkMonitor().addListener(holder.visibilityListener);
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();

        final NativeVideoAdViewHolder holder = (NativeVideoAdViewHolder) adView;
        // Unregisters and clears the reference so that the next onShown can register again.
        if (holder.visibilityListener != null && holder.mediaVideoView != null) {
            AppServices.getNetworkMonitor().removeListener(holder.visibilityListener);
            holder.visibilityListener = null;
        }
    }
}
