/*
 * Shows playback progress in a download row while its audio plays. The playback callbacks swap the
 * subtitle's play or pause icon. onPlaying starts a tick that reschedules itself and rewrites the
 * subtitle as position over duration, and onPaused cancels it. onStopped restores the size and
 * date text and detaches the ticker from its holder.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.View;

import java.util.Locale;

final class PlaybackProgressTicker extends PlaybackObserver {
    final DownloadViewHolder holder;
    /**
     * True between onPlaying and a pause or stop; the row's click uses it to choose between pause
     * and play.
     */
    boolean running;

    /**
     * The last index from onTrackChanged, shown as the playlist counter.
     */
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public final void run() {
            updateDisplay();
            // Waits until the next whole second of position: at 2300 ms it waits 700 ms, keeping
            // the displayed seconds in step.
            MainThread.postDelayed(this, DownloadViewHolder.ONE_SECOND_MS - getPosition() % DownloadViewHolder.ONE_SECOND_MS);
        }
    };

    PlaybackProgressTicker(DownloadViewHolder holder) { this.holder = holder; }

    @Override
    final void onPlaybackStarted() {
        holder.subtitleView.setDrawables(
            ResourceUtils.getDrawable(holder.itemView.getContext(), R.drawable.quantum_ic_pause_white_24), null, true);
        holder.setSubtitleText(formatTime(0, 0));
        if (holder.item.getSource() == AddressInfo.AUDIO_PLAYLIST) {
            // Playlists show the index and queue size in the time view; single tracks hide the
            // time row.
            holder.timeView.setText(String.format(Locale.getDefault(), "%d / %d", position, controller.getQueue().size()));
        } else {
            holder.detailsView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
        }

    }

    @Override
    final void onTrackChanged(int index) {
        position = index;
    }

    @Override
    final void onPlaying() {
        holder.subtitleView.setDrawables(
            ResourceUtils.getDrawable(holder.itemView.getContext(), R.drawable.quantum_ic_pause_white_24), null, true);
        updateDisplay();
        // Cancels a pending tick first, so repeated onPlaying calls do not stack tick chains.
        if (running) {
            MainThread.cancelCallbacks(tick);
        }
        MainThread.postDelayed(tick, DownloadViewHolder.ONE_SECOND_MS);
        running = true;
    }

    @Override
    final void onPaused() {
        holder.subtitleView.setDrawables(
            ResourceUtils.getDrawable(holder.itemView.getContext(), R.drawable.quantum_ic_play_arrow_grey600_24), null, true);
        updateDisplay();
        MainThread.cancelCallbacks(tick);
        running = false;
    }

    @Override
    final void onStopped() {
        holder.setSubtitleText(Formatter.formatShortFileSize(holder.itemView.getContext(), holder.item.getSize()));
        holder.updateDateText();
        holder.subtitleView.setDrawables(null, null, true);
        if (holder.item.getSource() == AddressInfo.AUDIO) {
            holder.detailsView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.VISIBLE);
        }
        MainThread.cancelCallbacks(tick);
        // Drops the holder's reference so that its next getProgressTicker builds a new ticker.
        holder.progressTicker = null;
        running = false;
    }

    final void updateDisplay() {
        // A negative duration prints as --:--.
        holder.setSubtitleText(formatTime(getPosition(), (int) controller.getMetadata().getLong("android.media.metadata.DURATION")));
    }

    private static String formatTime(int position, int duration) {
        return String.format(Locale.getDefault(), "%s / %s",
            MediaUtils.formatTime(position),
            (duration < 0) ? "--:--" : MediaUtils.formatTime(duration));
    }
}
