/*
 * Reacts to the controller's outcome for MediaFragment, and does nothing once the fragment is
 * dismissed. onHide ends playback and offers the media to other apps. onShow saves the orientation
 * and watches auto-rotate, then sets the title, placeholder and timeout. It finishes by choosing
 * the rotate or lock button and binding the volume and brightness controllers.
 */
package unnamed;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.net.URL;

final class PlayerListener implements VisibilityListener2 {
    final MediaFragment fragment;

    PlayerListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHide() {
        if (!fragment.dismissed) {
            fragment.handlePlaybackEnd(false);
            // false picks the audio or default chooser title in onPlayingChanged.
            fragment.playerController.onPlayingChanged(false);
        }
    }

    @Override
    public final void onShow() {
        if (!fragment.dismissed) {
            // Saved so onPause can restore this orientation.
            AppServices.getSharedPreferences(PrefsKey.SESSION_RESTORE).edit()
                    .putInt("VIDEO_LAST_ORIENTATION", fragment.getActivity().getRequestedOrientation()).apply();

            fragment.getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, fragment.rotationObserver);

            final DownloadItem dataFile = fragment.playerController.mediaSource.item;
            if (dataFile != null) {
                // A download item is handed to the controls to load; otherwise a title is derived
                // from the URL.
                fragment.controls.dataFile = dataFile;
                fragment.controls.load();
            } else {
                final URL url = StringUtils.toUrl(fragment.playerController.mediaSource.getUrl());
                if (url != null) {
                    // Title is the file name without extension, or the host if the path has none
                    String title = null;
                    final String path = url.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // In /media/clip.mp4, nameStart is 7 and nameEnd is 11, giving clip. In
                        // /a.b/clip the last dot lies before the name, so the name runs to the
                        // end. /dir/ gives an empty name and falls back to the host.
                        final int nameStart = path.lastIndexOf('/') + 1;
                        int nameEnd = path.lastIndexOf('.');
                        if (nameEnd < nameStart) {
                            nameEnd = path.length();
                        }
                        if (nameStart < nameEnd) {
                            title = path.substring(nameStart, nameEnd);
                        }
                    }
                    if (title == null) {
                        final String host = url.getHost();
                        if (!TextUtils.isEmpty(host)) {
                            title = host;
                        }
                    }
                    if (title != null) {
                        ((TextView) fragment.controls.findViewById(R.id.videoTitle)).setText(title);
                    }
                }
            }

            // Both VIDEO and VIDEO_STREAM count as video.
            boolean isVideo = fragment.playerController.mediaType == MediaType.VIDEO;
            if (!isVideo) {
                isVideo = fragment.playerController.mediaType == MediaType.VIDEO_STREAM;
            }
            if (isVideo) {
                fragment.rootView.findViewById(R.id.audioPlaceholder).setVisibility(View.GONE);
                // Video hides the audio placeholder and uses timeout 3000. Audio shows the
                // placeholder as the pause view with timeout 0, and other types leave both
                // unchanged.
                fragment.controlsTimeout = 3000;
            } else {
                if (fragment.playerController.isAudioType()) {
                    final View progressView = fragment.rootView.findViewById(R.id.audioPlaceholder);
                    progressView.setVisibility(View.VISIBLE);

                    fragment.controlsTimeout = 0;
                    fragment.controls.pauseView = progressView;
                }
            }

            final VideoPlayerView controls = fragment.controls;
            controls.show(fragment.controlsTimeout);
            // With auto-rotate off the rotate button shows; with it on, the controls follow the
            // current orientation and show the lock button.
            if (fragment.isRotationLocked()) {
                controls.showRotateButton();
            } else {
                final int orientation = fragment.getResources().getConfiguration().orientation;

                controls.updateOrientation(orientation);
                controls.showLockButton();
            }

            // The controllers are handed to the controls before bindControls, and the listeners
            // are registered after it.
            fragment.controls.brightness = fragment.brightnessController;
            fragment.controls.volume = fragment.volumeController;
            fragment.controls.bindControls();
            fragment.volumeController.setListener(fragment.controls);
            fragment.brightnessController.setBrightnessListener(fragment.controls);
        }
    }
}
