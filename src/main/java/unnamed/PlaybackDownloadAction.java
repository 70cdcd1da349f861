/*
 * Row action that opens a media download. execute creates the download if the row had none, then
 * playOrDownload either hands type 1 items to the shared playback controller and marks them as the
 * fragment's current item, or opens other types in a player fragment. Playback stop, error and
 * completion each end playback on the fragment and refresh the row.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public final class PlaybackDownloadAction extends AbstractDownloadAction {
    DownloadItem mediaItem;

    public PlaybackDownloadAction(MediaDownloadsFragment fragment, MediaDownloadViewHolder viewHolder) {
        super(fragment, viewHolder);
        this.mediaItem = viewHolder.mediaItem;
    }

    final void start() {
        this.runIfAllowed();
    }

    @Override
    protected final void execute() {
        if(this.mediaItem == null) {
            // Only reached through runIfAllowed, so the download is created only while connected.
            this.mediaItem = MediaDownloadsFragment.createDownload(this.fragment.getActivity(), this.downloadItem, this.downloadInfo, this.autoFlag);
        }

        this.playOrDownload();
    }

    final void playOrDownload() {
        if(this.downloadItem.type == 1) {
            // Tapping the item that is already current does nothing, so playback is not restarted.
            if(this.fragment.currentItem != this.mediaItem) {
                MediaPlaybackController.getInstance().play(new PlayRequest(this.mediaItem, PlaybackOrigin.MEDIA_DOWNLOADS, null), new PlaybackCallback() {
                    @Override
                    public final void onStopped() {
                        MediaDownloadsFragment.onPlaybackEnded(fragment);
                        updateFragmentPosition();
                        EventBus.post(new MediaOpenedEvent());
                    }

                    @Override
                    public final void onError() {
                        MediaDownloadsFragment.onPlaybackEnded(fragment);
                        updateFragmentPosition();
                    }

                    @Override
                    public final void onCompleted() {
                        MediaDownloadsFragment.onPlaybackEnded(fragment);
                        updateFragmentPosition();
                    }
                });
                // The holder compares its download with currentItem to show the spinner and drop
                // the action, so this is set before the row is refreshed.
                this.fragment.currentItem = this.mediaItem;
                this.updateFragmentPosition();
            }
        }
        else {
            ProgressForwarder progress = new ProgressForwarder(((byte)0));
            PlayerLauncher launcher = PlayerLauncher.createFromMedia(AppContext.getContext(), this.mediaItem).setBufferingCallback(progress).setPositionListener(new PositionListener() {
                @Override
                public final void onPositionChanged(int position, boolean finished) {
                    MediaDownloadsFragment.setPlayerFragment(fragment, null);
                }
            });
            // Recorded before start; it is cleared again if start fails, and also on any later
            // position change.
            MediaDownloadsFragment.setPlayerFragment(this.fragment, launcher.fragment);
            if(launcher.start()) {
                EventBus.post(new MediaOpenedEvent());
            }
            else {
                MediaDownloadsFragment.setPlayerFragment(this.fragment, null);
            }
        }
    }
}
