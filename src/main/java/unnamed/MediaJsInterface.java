/*
 * Receives media requests from page script through the bridge name MediaPlaybackHandler. Bridge
 * calls arrive off the UI thread, so each method posts its work to the WebView. That work pauses
 * page video while the tab is visible and then walks the given URLs in order. playFullscreen hands
 * the first playable source to the owner's player launch, and download starts the first
 * downloadable one. When no URL fits, page playback is resumed or the reported position is written
 * back.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

final class MediaJsInterface extends SecureJsInterface {
    final  MediaPlaybackHandler owner;

    private MediaJsInterface(MediaPlaybackHandler owner) {
        this.owner = owner;
    }

    /**
     * The byte argument only separates this package-visible constructor from the private one.
     */
    MediaJsInterface(MediaPlaybackHandler owner, byte unused) {
        this(owner);
    }

    @JavascriptInterface
    public final void playFullscreen(final String[] sources, final int position) {
        owner.host.webView.post(new Runnable() {
            @Override
            public final void run() {
                if (owner.host.visible) {
                    owner.host.webView.executeScript(MediaPlaybackHandler.pauseScript.get());
                }

                String[] defaultSources = sources;

                for (String src : defaultSources) {
                    if (owner.tryPlayMedia(src, true, position)) {
                        return;
                    }
                }
                // No source could be played, so the reported position is written back into the
                // page through the position script.
                owner.updatePlaybackPosition(position, false);
            }
        });
    }

    @JavascriptInterface
    public final void download(final String[] urls) {
        owner.host.webView.post(new Runnable() {
            @Override
            public final void run() {
                if (owner.host.visible) {
                    owner.host.webView.executeScript(MediaPlaybackHandler.pauseScript.get());
                }
                for (String url : urls) {
                    if (MediaTypeResolver.getInstance().isDownloadable(url, null)) {
                        DownloadManager.getInstance();
                        DownloadManager.start(owner.host, url,
                                owner.host.webView.getUrl(), owner.host.webView.getSettings().getUserAgentString(), 0L, "", "");
                        return;
                    }
                }

                // Nothing was downloadable, so the video paused above is resumed.
                if (owner.host.visible) {
                    owner.host.webView.executeScript(MediaPlaybackHandler.resumeScript.get());
                }
            }
        });
    }
}
