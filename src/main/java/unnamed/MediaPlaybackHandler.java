/*
 * Connects a tab's WebView with the native media player. The constructor registers
 * MediaJsInterface for page calls and an event-bus listener, and page requests flow into
 * tryPlayMedia, which either downloads the media or streams it. Position reports from the player
 * and playback-reset events both end in updatePlaybackPosition. That method injects a script
 * carrying the position in whole seconds, and only while the tab is visible. The scripts are
 * static, loaded from raw resources and shared by all instances.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class MediaPlaybackHandler implements PositionListener {
    final BrowserTab host;
    static final RawScript playbackScript = RawScript.fromResource(R.raw.media_playback);
    /**
     * A template whose PLAYBACK_POSITION text is replaced on every position update.
     */
    private static final RawScript positionScript = RawScript.fromResource(R.raw.video_position);
    static final RawScript pauseScript = RawScript.fromResource(R.raw.video_pause);
    static final RawScript resumeScript = RawScript.fromResource(R.raw.video_resume);
    final PlaybackResetListener listener = new PlaybackResetListener(this, (byte) 0);
    /**
     * Sized for the two host names added in the static block below, and shared by all instances.
     */
    static final List<String> hosts = new ArrayList<>(2);
    private final BufferingCallback playerListener =
            new BufferingCallback() {
                @Override
                public final void onBufferingFinished(AddressInfo addressInfo, long bufferSize) {
                    // Each finished buffering run is posted as a SessionRecord tied to the tab's
                    // backend.
                    EventBus.post(new SessionRecord(host.getBackend(), addressInfo, bufferSize));
                }
            };

    static {

        hosts.add("youtube.com");
        hosts.add("facebook.com");
    }

    @SuppressLint("AddJavascriptInterface")
    MediaPlaybackHandler(BrowserTab host) {
        this.host = host;
        // Page script reaches the bridge under the global name MediaPlaybackHandler.
        this.host.webView.addJavascriptInterface(new MediaJsInterface(this, (byte) 0), "MediaPlaybackHandler");
        EventBus.register(listener);
    }

    final void updatePlaybackPosition(int playbackPosition, boolean final_) {
        if (host.visible) {
            // Milliseconds become whole seconds by integer division, so 12345 ms gives "12", while
            // a final report writes Integer.MAX_VALUE instead. The replacement text is digits
            // only, so replaceAll needs no escaping.
            String scriptText = positionScript.get()
                    .replaceAll("PLAYBACK_POSITION",
                            String.valueOf(final_ ? Integer.MAX_VALUE : playbackPosition / 1000));
            host.webView.executeScript(scriptText);
        }
    }

    final boolean tryPlayMedia(String mediaUrl, boolean fullScreen, int positionMs) {
        // Downloadable media is checked before streaming, and this branch returns true once the
        // download is created.
        if (MediaTypeResolver.getInstance().isDownloadable(mediaUrl, null)) {
            DownloadManager.getInstance();
            WebviewDownload download = DownloadManager.create(mediaUrl, host.webView.getUrl(),
                    host.webView.getSettings().getUserAgentString(), 0L, "", "");
            // Full-screen requests start the download and open the player on it, with position
            // reports wired back to this handler. Other requests hand the download to the app
            // download manager on behalf of the tab.
            if (fullScreen) {
                DownloadManager.getInstance();
                DownloadManager.start(download);
                PlayerLauncher launchCondition = PlayerLauncher.createFromMedia(
                        AppContext.getContext(), download)
                        .setStartPosition(
                                (int) TimeUnit.SECONDS.toMillis(1L) * positionMs);
                launchCondition.setPositionListener(this)
                        .setBufferingCallback(playerListener)
                        .start();
            } else {
                AppContext.getDownloadManager().addDownload(download, true, host);
            }
            return true;
        }

        // Streamable media opens the player in STREAM mode directly on the URL. The result of
        // start() is returned, so a failed launch lets MediaJsInterface try its next source.
        if (MediaTypeResolver.isStreamable(MediaTypeResolver.getInstance().resolve(mediaUrl, null))) {
            PlayerLauncher activityLauncher = PlayerLauncher.createFromUrl(
                    AppContext.getContext(), mediaUrl, host.webView.getUrl())
                    .setStartPosition(
                            (int) TimeUnit.SECONDS.toMillis(1L) * positionMs);
            activityLauncher.mode = LaunchMode.STREAM;
            return activityLauncher.setBufferingCallback(playerListener).start();
        }

        return false;
    }

    @Override
    public final void onPositionChanged(int position, boolean final_) {
        updatePlaybackPosition(position, final_);
    }
}
