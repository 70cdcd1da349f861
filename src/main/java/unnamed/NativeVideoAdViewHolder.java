/*
 * Video variant of the native ad holder. It creates a video view only if the network is connected
 * when the holder is built. It calls mediaVideoView.a() and a(ai.c) once the media view is wholly
 * on screen, and a(false) when the view leaves or nearly leaves the screen. impressionLogged
 * records that the start calls were made; the video view's g callback, recycle and
 * NativeVideoAdDelegate's network listener reset it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.facebook.ads.MediaView;

public final class NativeVideoAdViewHolder extends FacebookNativeAdViewHolder {
    final MediaView mediaView;
    final com.facebook.ads.p mediaVideoView;
    boolean videoAvailable;
    boolean impressionLogged;
    /**
     * Scratch rectangle shared by every holder and overwritten by each visibility check, so it is
     * read right after being filled.
     */
    private static final Rect visibleRect = new Rect();
    NetworkSnapshotListener visibilityListener;

    public NativeVideoAdViewHolder(View view, int channelType) {
        super(view, channelType);
        MediaView mediaView = (MediaView) view.findViewById(R.id.ad_video_content_container);
        this.mediaView = mediaView;
        videoAvailable = AppServices.getNetworkMonitor().getSnapshot().isConnected();

        // mediaVideoView is final, so a holder built while offline keeps null and never plays
        // video, even after the network returns.
        if (videoAvailable) {
            mediaVideoView = new com.facebook.ads.p(view.getContext()) {
                @Override
                public void g() {
                    super.g();
                    // Reset the flag
                    impressionLogged = false;
                }
            };
            mediaView.a(mediaVideoView);
        } else {
            mediaVideoView = null;
        }
    }

    @Override
    protected final void initViews() {
        ViewStub mediaContainerStub = (ViewStub) cardView.findViewById(R.id.ad_video_content_container_stub);
        mediaContainerStub.setLayoutResource(2130968818);
        mediaContainerStub.inflate();
    }

    @Override
    public final void bindAd(AdEvent event, AdStyle style, View.OnClickListener listener,
                             View adChoicesView, Double rating) {
        super.bindAd(event, style, listener, adChoicesView, rating);

        // register mediaView
        com.facebook.ads.l nativeAd = ((FacebookNativeAd) event).nativeAd;
        if (nativeAd != null) {
            mediaView.a(nativeAd);
        }
    }

    @Override
    protected final void recycle() {
        super.recycle();

        // Reset the flag on recycle
        impressionLogged = false;

        // Clear the images left in the media view
        Views.forEachViewOfType(mediaView, ImageView.class, new Consumer() {
            @Override
            public void accept(Object object) {
                ((ImageView) object).setImageDrawable(null);
            }
        });
    }

    private boolean isVisibleOnScreen() {
        return mediaView.getGlobalVisibleRect(visibleRect);
    }

    @Override
    public final void onPercentageChanged(ListItem item, int percentage) {
        super.onPercentageChanged(item, percentage);

        if (!videoAvailable || mediaVideoView == null) {
            return;
        }

        // By operator precedence this reads as (percentage <= 0 and logged) or not visible or
        // (height <= 5 and logged). An off-screen view gets a(false) even when nothing was logged,
        // and a 5 px visible slice with logged set also stops it.
        if ((percentage <= 0 && impressionLogged) || !isVisibleOnScreen()
                || (visibleRect.height() <= 5)
                && impressionLogged) {
            // The view is not visible
            mediaVideoView.a(false);
            impressionLogged = false;
        } else if (isVisibleOnScreen()
                && visibleRect.height() == mediaView.getHeight()
                && videoAvailable
                && !impressionLogged) {
            // The view is fully visible: play video
            mediaVideoView.a();
            mediaVideoView.a(com.facebook.ads.ai.c);
            impressionLogged = true;
        }
    }
}
