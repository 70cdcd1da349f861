/*
 * Renders one download row and routes its clicks. bind stores the item, resets the cover
 * transition and the progress animation, and installs the item's source icon as the cover;
 * updateUi then maps the item's state onto the time row, progress bar, subtitle, status icon and
 * background, and ItemRefreshListener and refreshCover run it again. While the download runs,
 * ProgressAnimationController calls back into updateSubtitle and updateProgress; for audio being
 * played, a PlaybackProgressTicker writes the subtitle and time views instead. All of this touches
 * views, so calls belong on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Row for one DownloadItem. The item's state decides the time row, progress bar, subtitle and status
 * icon. A tap toggles selection in selection mode and acts on the item otherwise; a long click
 * always toggles selection.
 */
public final class DownloadViewHolder extends RecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The currently bound item, or null when unbound; null makes clicks do nothing and makes
     * updateUi skip all work.
     */
    DownloadItem item;

    /**
     * Reruns updateUi(true) on each change notification it receives.
     */
    final HubsChangeListener refreshListener;

    /**
     * Created lazily by getProgressTicker and nulled by the ticker's own onStopped, so each
     * playback session gets a fresh one.
     */
    PlaybackProgressTicker progressTicker;
    private final DownloadAdapter actionListener;
    /**
     * Shared throttle; lastClickTime is stamped only after an open that started or after a menu
     * action, so a failed open does not block a retry.
     */
    private final ClickThrottle clickThrottle;

    /**
     * Selection membership doubles as the highlighted state here: it picks the playing background
     * and the placeholder cover.
     */
    final SelectionState selection;
    final HubsManager refresher = AppServices.getHubsManager();

    final CoverArtController coverController;
    final ProgressAnimationController progressAnimator;

    private final TextView titleView;
    final StylingTextView subtitleView;
    private final ProgressBar progressBar;
    private final StylingImageView selectButton;
    final View detailsView;
    final TextView timeView;
    private final View newBadgeView;
    private final View menuButton;
    private final StylingImageView statusIcon;

    /**
     * The last state applied to the bar, starting at OFF; setProgressState compares against it to
     * skip repeated work.
     */
    private ProgressBarState progressState;

    private final ProgressDrawableBuilder progressDrawables;
    private final ItemBackgrounds backgrounds;

    /**
     * 1000 ms; the ticker uses it to line its updates up with whole seconds.
     */
    static final int ONE_SECOND_MS = (int) TimeUnit.SECONDS.toMillis(1);

    DownloadViewHolder(View itemView, ClickThrottle clickThrottle, SelectionState selection,
                       DownloadAdapter actionListener) {
        super(itemView);

        refreshListener = new ItemRefreshListener(this);

        progressState = ProgressBarState.OFF;
        progressAnimator = new ProgressAnimationController(this);

        this.clickThrottle = clickThrottle;
        this.selection = selection;
        this.actionListener = actionListener;

        titleView = (TextView) itemView.findViewById(R.id.title);
        subtitleView = (StylingTextView) itemView.findViewById(R.id.subtitle);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        selectButton = (StylingImageView) itemView.findViewById(R.id.select_button);
        detailsView = itemView.findViewById(R.id.details);
        timeView = (TextView) itemView.findViewById(R.id.time);
        newBadgeView = itemView.findViewById(R.id.new_badge);
        menuButton = itemView.findViewById(R.id.menu_button);
        statusIcon = (StylingImageView) itemView.findViewById(R.id.status_icon);

        itemView.setTag(R.id.oma_skip_ripple, true);
        itemView.setTag(R.id.oma_always_oval_ripple, true);

        // The row, the menu button and the select button share onClick, which tells them apart by
        // view id.
        itemView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        // The cover is drawn into the select button; its placeholder is the selected glyph with
        // the progress color and is shown while the item is selected.
        coverController = new CoverArtController(selectButton, new CoverImage(ResourceUtils.getDrawable(
            itemView.getContext(), R.drawable.glyph_selected),
            ResourceUtils.getColor(itemView.getContext(), R.color.oma_download_progress)));
        // Derives the selected background from whatever background the layout gave the row.
        backgrounds = new ItemBackgrounds(itemView.getBackground());

        progressDrawables = new ProgressDrawableBuilder(
            IoUtils.isRtl(itemView), itemView.getContext());
        progressBar.setProgressDrawable(progressDrawables.layers);
        // Progress runs from 0 to 10000, so a fraction such as 0.4567 becomes 4567 in
        // updateProgress.
        progressBar.setMax(10000);

        // Indeterminate bar: a full track with a SlidingBarDrawable on top, anchored to the left
        // edge, or to the right edge in right-to-left layouts.
        final int gravity = IoUtils.isRtl(itemView) ? Gravity.RIGHT : Gravity.LEFT;
        final int normalColor = ResourceUtils.getColor(itemView.getContext(),
            R.color.oma_download_progress_deselected);
        final int playingColor = ResourceUtils.getColor(itemView.getContext(),
            R.color.oma_download_progress);
        final GradientDrawable progressIndeterminateTrack = new GradientDrawable();
        ProgressDrawableBuilder.applyShape(progressIndeterminateTrack, normalColor);
        final GradientDrawable progressIndeterminateFill = new SlidingBarDrawable(gravity);
        ProgressDrawableBuilder.applyShape(progressIndeterminateFill, playingColor);
        progressBar.setIndeterminateDrawable(
            ProgressDrawableBuilder.buildLayers(progressIndeterminateTrack, progressIndeterminateFill));
    }

    /**
     * Binds view to a specified download item.
     *
     * @param item downloadItem object from which to read information.
     */
    public final void bind(final DownloadItem item) {
        // Binding the same item again does nothing, which keeps any running animations intact.
        if (this.item != item) {
            this.item = item;

            updateUi(true);

            // Any cover transition belongs to the previous item: its animation is stopped, the
            // view snaps to the old cover, and the cache is cleared so that getTransition builds
            // one for the new cover.
            final CoverArtController cover = coverController;
            if (cover.transition != null) {
                final CoverTransition transition = cover.transition;
                if (transition.animation != null) {
                    transition.animation.cancel();
                    transition.animation = null;
                    transition.cover.applyTo(transition.imageView);
                }
                cover.transition = null;
            }
            // Repeated here because updateUi does nothing while the row is detached, and the
            // animator must still stop or start to match the new item.
            progressAnimator.syncWithItem();

            if (item != null) {
                final Runnable update = new Runnable() {
                    @Override
                    public final void run() {
                        // Acts only while this item is still bound.
                        if (DownloadViewHolder.this.item == item) {
                            final AddressInfo mediaType = DownloadViewHolder.this.item.getSource();
                            final CoverImage cover = new CoverImage(
                                ResourceUtils.getDrawable(itemView.getContext(), DownloadUtils.getSourceIcon(mediaType)),
                                DownloadUtils.getSourceColor(itemView.getContext(), mediaType));
                            // A selected row keeps showing the placeholder and the new cover is
                            // only stored, ready for the transition back when selection ends;
                            // otherwise update(false, false) applies it at once without animating.
                            final boolean selected = selection.isSelected(DownloadViewHolder.this.item.id);
                            coverController.coverSource = cover;
                            if (!selected) {
                                coverController.update(false, false);
                            }
                        }
                    }
                };

                update.run();
            }
        }
    }

    /**
     * Called when the selection or the played item changes: isSelectionChanged becomes updateUi's
     * animate flag, and isPlayingItemChanged makes the cover controller animate instead of
     * swapping. Requires a bound item.
     */
    final void refreshCover(boolean isPlayingItemChanged, boolean isSelectionChanged) {
        updateUi(isSelectionChanged);
        coverController.update(
            selection.isSelected(item.id), isPlayingItemChanged);
    }

    /**
     * Does nothing without a bound item or while the row is detached from its window.
     */
    void updateUi(boolean animate) {
        if (item != null && ViewUtils.isAttachedToWindow(itemView)) {
            // In selection mode both action buttons stop taking clicks or focus and mirror the
            // row's pressed state; the menu turns INVISIBLE rather than GONE, so the layout keeps
            // its space.
            final boolean showActionButtons = !selection.active;

            setActionEnabled(selectButton, showActionButtons);
            setActionEnabled(menuButton, showActionButtons);

            menuButton.setVisibility(showActionButtons ? View.VISIBLE : View.INVISIBLE);

            final boolean playing = selection.isSelected(item.id);
            final Drawable background = (playing ? backgrounds.playing : backgrounds.normal);
            // With animate set, a ripple background is marked invisible before it is attached.
            if (animate && RippleDrawables.isRipple(background)) {
                background.setVisible(false, false);
            }
            itemView.setBackground(background);

            // Keeps the progress animator started only while the item is running.
            progressAnimator.syncWithItem();

            switch (item.getState()) {
                case IN_PROGRESS:
                    updateTimeVisibility(false);
                    setStatusIcon(R.drawable.glyph_action_pause);

                    // Animated progress lets an unknown size (0 or less) fall back to the
                    // indeterminate sliding bar.
                    setProgressState(ProgressBarState.ON);
                    updateProgress(true);

                    updateSubtitle();
                    break;
                case PAUSED:
                    final int subtitle;
                    final int statusIconDrawable;
                    // Subtitle precedence: a queued item reads as pending with a retry icon, then
                    // an item waiting for Wi-Fi, then a plain pause.
                    if (AppServices.getFdiStore().downloadStore.waiting.contains(item)) {
                        subtitle = R.string.video_pending;
                        statusIconDrawable = R.drawable.glyph_action_retry;
                    } else if (AppServices.getFdiStore().isWaitingForWifi(item)) {
                        subtitle = R.string.paused_on_cellular;
                        statusIconDrawable = R.drawable.glyph_action_resume;
                    } else {
                        subtitle = R.string.paused;
                        statusIconDrawable = R.drawable.glyph_action_resume;
                    }

                    updateTimeVisibility(false);

                    setProgressState(ProgressBarState.ON_PAUSED);
                    // A paused item is never indeterminate, so with an unknown size it shows the
                    // determinate value from getProgress.
                    updateProgress(false);

                    showSubtitle(itemView.getContext().getString(subtitle));

                    setStatusIcon(statusIconDrawable);
                    break;
                case FAILED:
                    // A failed item whose file still exists can be resumed; a missing file gets
                    // the not-found text and an error glyph.
                    final boolean exists = item.file.exists();

                    final String failText = (exists)
                        ? DownloadUtils.getErrorMessage(itemView.getContext(), item.getError())
                        : itemView.getContext().getString(R.string.video_not_found);

                    updateTimeVisibility(false);

                    setProgressState(ProgressBarState.OFF);

                    setSubtitleText(failText);
                    // Set after setSubtitleText, because showSubtitle would have forced the light
                    // color.
                    subtitleView.setTextColor(ResourceUtils.getColor(
                        itemView.getContext(), R.color.download_error_text));

                    setStatusIcon(exists ? R.drawable.glyph_action_resume : R.drawable.glyph_error);
                    break;
                case COMPLETED:
                    final boolean completedItemExists = item.file.exists();
                    String completedText;
                    if (completedItemExists) {
                        completedText = Formatter.formatShortFileSize(itemView.getContext(), item.getSize());
                    } else {
                        completedText = itemView.getContext().getString(R.string.video_not_found);
                    }

                    // Called here as well as inside updateTimeVisibility, because the latter is
                    // skipped while the item is active in the player.
                    updateNewBadge(completedItemExists);

                    setProgressState(ProgressBarState.OFF);

                    // While the player has this item, the subtitle and time views are left
                    // untouched, so the playback text written there is not overwritten.
                    if (!item.isActiveInPlayer()) {
                        showSubtitle(completedText);
                        updateTimeVisibility(completedItemExists);
                    }

                    // 0 hides the status icon for a completed item whose file is present.
                    setStatusIcon(completedItemExists ? 0 : R.drawable.glyph_error);
                    break;
            }

            titleView.setText(item.getTitle());
        }
    }

    /**
     * Hiding the time row also hides the new badge; showing it refreshes the date text first.
     */
    private void updateTimeVisibility(boolean visible) {
        if (visible) {
            timeView.setVisibility(View.VISIBLE);
            detailsView.setVisibility(View.VISIBLE);
            updateDateText();
        } else {
            timeView.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
        }
        updateNewBadge(visible);
    }

    /**
     * Only animated calls can become indeterminate; otherwise the fraction from getProgress is
     * scaled to 0..10000, so 0.25 becomes 2500.
     */
    void updateProgress(boolean animated) {
        final boolean isIndeterminate = (item.getSize() <= 0 && animated);
        progressBar.setIndeterminate(isIndeterminate);
        if (!isIndeterminate) {
            final int progress = (int) Math.round(item.getProgress() * 10000d);
            progressBar.setProgress(progress);
        }
    }

    /**
     * While the item runs, shows the animator's smoothed byte count instead of the raw
     * receivedBytes, so the text eases toward new values.
     */
    final void updateSubtitle() {
        final Context context = itemView.getContext();
        showSubtitle(DownloadUtils.formatProgress(context, item,
            progressAnimator.holder.item.isRunning()
                ? (long) progressAnimator.progress
                : progressAnimator.holder.item.receivedBytes));
    }

    private void setStatusIcon(int iconRes) {
        if (iconRes == 0) {
            statusIcon.setVisibility(View.GONE);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(iconRes);
        }
    }

    /**
     * Because the field starts as OFF, a first OFF call changes nothing; ON and ON_PAUSED differ
     * only in the color of the shared fill drawable.
     */
    private void setProgressState(ProgressBarState newState) {
        if (progressState == newState) { return; }
        progressState = newState;
        if (newState == ProgressBarState.OFF) {
            progressBar.setVisibility(View.GONE);
        } else {
            final int progressColor = ResourceUtils.getColor(
                itemView.getContext(), progressState.colorRes);
            progressDrawables.fillDrawable.setColor(progressColor);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showSubtitle(String text) {
        setSubtitleText(text);
        subtitleView.setTextColor(
            ResourceUtils.getColor(itemView.getContext(), R.color.oma_text_light));
    }

    /**
     * Skips setText when the text is unchanged; a null text throws.
     */
    void setSubtitleText(String text) {
        if (!text.equals(subtitleView.getText())) {
            subtitleView.setText(text);
        }
    }

    /**
     * Disabled buttons take their drawable state from the parent row instead of their own.
     */
    private static void setActionEnabled(View view, boolean enabled) {
        view.setClickable(enabled);
        view.setFocusable(enabled);
        view.setDuplicateParentStateEnabled(!enabled);
    }

    /**
     * Less than a minute since completion, measured against the wall clock, reads as now; older
     * items show the formatted completion date.
     */
    final void updateDateText() {
        if (System.currentTimeMillis() - item.getCompletionTime() < DateUtils.MINUTE_IN_MILLIS) {
            timeView.setText(itemView.getResources().getString(R.string.download_timestamp_now));
        } else {
            final String timestamp = IoUtils.formatDate(new Date(item.getCompletionTime()));
            timeView.setText(timestamp);
        }
    }

    /**
     * Visible only when asked for, within a minute of completion and before the item is opened: 30
     * s after completion and unopened shows it, 61 s hides it. Nothing here checks again when the
     * minute passes.
     */
    private void updateNewBadge(boolean showDownloadComplete) {
        final long timeCreated = System.currentTimeMillis()
                - item.getCompletionTime();
        if (showDownloadComplete &&
                timeCreated < DateUtils.MINUTE_IN_MILLIS &&
                !item.opened) {
            newBadgeView.setVisibility(View.VISIBLE);
        } else {
            newBadgeView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onClick(final View v) {
        // Clicks on an unbound row are ignored.
        if (item == null) {
            return;
        }

        // Touching an item in selection mode just toggles selection
        if (selection.active) {
            selection.toggle(item.id);
            return;
        }

        // Outside selection mode each view id gets its own action; other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.select_button:
                selection.toggle(item.id);
                break;
            case R.id.action_button:
                // Returns early while the throttle reports a recent click.
                if (clickThrottle.isThrottled()) {
                    return;
                }

                switch (item.getState()) {
                    case COMPLETED:
                        // A completed item whose file is gone is downloaded again instead of
                        // opened.
                        if (!item.file.exists()) {
                            AppServices.getFdiStore().restartDownload(item);
                            break;
                        }

                        final AddressInfo type = item.getSource();
                        final boolean audioFile = (type == AddressInfo.AUDIO ||
                                type == AddressInfo.AUDIO_PLAYLIST);
                        // Audio already active in the player toggles playback instead of being
                        // opened again; anything else is opened, and an opened audio file gets the
                        // ticker as its progress listener so the row shows playback time.
                        if (!audioFile || !item.isActiveInPlayer()) {
                            final boolean started = DownloadListManager.openDownload(item, itemView.getContext(), false);
                            if (started) {
                                clickThrottle.lastClickTime = SystemClock.uptimeMillis();
                                if (audioFile) {
                                    item.setProgressListener(getProgressTicker());
                                }
                            }
                        } else {
                            // The ticker's running flag decides pause or play, and without a media
                            // controller the tap does nothing; getProgressTicker may create a
                            // ticker here, and its running flag starts false.
                            if (getProgressTicker().running) {
                                final MediaPlaybackController playback = MediaPlaybackController.getInstance();
                                if (playback.mediaController != null) {
                                    playback.mediaController.getTransportControls().pause();
                                }
                            } else {
                                final MediaPlaybackController playback = MediaPlaybackController.getInstance();
                                if (playback.mediaController != null) {
                                    playback.mediaController.getTransportControls().play();
                                }
                            }
                        }

                        break;
                    case IN_PROGRESS:
                        item.pause(true);
                        break;
                    case PAUSED:
                        item.resume();
                        break;
                    case FAILED: {
                            final DownloadError failError = item.getError();
                            // Resettable errors are cleared before the retry, which resumes when
                            // the file exists and restarts the download otherwise.
                            if (failError != null && failError.resettable) {
                                item.clearError();
                            }
                            if (item.file.exists()) {
                                item.resume();
                            } else {
                                AppServices.getFdiStore().restartDownload(item);
                            }
                        }
                        break;
                }
                break;
            case R.id.menu_button:
                // The time is stamped after the menu action returns, so throttling counts from
                // then.
                if (!clickThrottle.isThrottled()) {
                    actionListener.onItemAction(this, menuButton);
                    clickThrottle.lastClickTime = SystemClock.uptimeMillis();
                }
                break;
        }
    }

    static boolean isCompletedAndExists(DownloadItem item) {
        return item.getState() == DownloadState.COMPLETED
                && item.file.exists();
    }

    static boolean isPlayable(DownloadItem item) {
        return DownloadListManager.isVideo(item) || DownloadListManager.isAudio(item);
    }

    /**
     * Returning true consumes the long press, so the row's click does not also fire; an unbound
     * row returns false.
     */
    @Override
    public final boolean onLongClick(final View v) {
        if (item == null) {
            return false;
        }

        selection.toggle(item.id);
        return true;
    }

    /**
     * Lazy: the ticker clears this field in onStopped, so the next call after a stop builds a new
     * ticker.
     */
    final PlaybackProgressTicker getProgressTicker() {
        if (progressTicker == null) {
            progressTicker = new PlaybackProgressTicker(this);
        }

        return progressTicker;
    }
}
