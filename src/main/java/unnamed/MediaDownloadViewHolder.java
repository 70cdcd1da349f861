/*
 * Row holder for one media download. bind fills in the title, size and thumbnail, finds the
 * matching download and its event forwarder, and computes the display state. Download events then
 * re-run updateState, which swaps the status icon, enables or disables the action container,
 * switches the visible action child with a hide-then-show animation, and drives the progress
 * circle. Clicks on the action container act on the download according to its state, row clicks
 * play or download, and a long press offers removal. reset stops events and animation and clears
 * the bound items before reuse.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ProgressCircle;
import com.opera.android.custom_views.Spinner;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.TwoLineMiddleEllipsizedTextView;
import com.opera.android.downloads.media.MediaDownloadsFragment;
import com.opera.android.downloads.media.MediaDownloadsFragment$9;

public final class MediaDownloadViewHolder extends RecyclerHolder implements View.OnClickListener, View.OnLongClickListener, DownloadEventCallback {
    protected MediaDownload downloadItem;
    protected MediaDownloadSpec downloadInfo;
    final boolean compact;
    final MediaDownloadsFragment fragment;
    protected final ImageView statusIcon;
    protected final TwoLineMiddleEllipsizedTextView title;
    protected final AsyncImageView thumbnail;
    protected final Spinner spinner;
    protected final ViewGroup actionContainer;
    /**
     * One of the DownloadStates constants, or 0 after reset, so the next updateState always sees a
     * change.
     */
    protected int state;
    /**
     * The download found for the bound spec, or null when none exists; compared by identity
     * against the fragment's current item.
     */
    protected ObmlDownload mediaItem;
    /**
     * Forwards events for mediaItem to this holder; kept so it can be unregistered from the event
     * bus on release.
     */
    private DownloadEventForwarder progressTask;
    /**
     * The running hide-then-show animation; cancelled on every state change and on reset, and set
     * to null when it ends.
     */
    Animator animator;

    public MediaDownloadViewHolder(MediaDownloadsFragment fragment, View v, boolean compact) {
        super(v);
        this.fragment = fragment;
        this.compact = compact;
        this.title = (TwoLineMiddleEllipsizedTextView)v.findViewById(2131755220);
        this.thumbnail = (AsyncImageView)v.findViewById(2131755643);
        this.statusIcon = (ImageView)v.findViewById(2131755161);
        this.spinner = (Spinner)v.findViewById(2131755333);
        this.actionContainer = (ViewGroup)v.findViewById(2131755722);
        // Row clicks and long clicks go through HolderClickListener, while the action container
        // sends its clicks straight to this holder's onClick.
        HolderClickListener listener = new HolderClickListener(this, this);
        v.setOnClickListener(((View.OnClickListener)listener));
        v.setOnLongClickListener(((View.OnLongClickListener)listener));
        this.actionContainer.setOnClickListener(((View.OnClickListener)this));
        TwoLineMiddleEllipsizedTextView titleView = this.title;
        int textColor = ContextCompat.getColor(v.getContext(), 2131689493);
        StylingTextView[] colorViews = {titleView.startView, titleView.middleView, titleView.endView};
        // The title is split into three text views, so the colour here, and the size below, are
        // applied to each of them.
        for(int i = 0; i < 3; i++) {
            colorViews[i].setTextColor(textColor);
        }

        TwoLineMiddleEllipsizedTextView sizedTitleView = this.title;
        float textSize = v.getResources().getDimension(2131492929);
        StylingTextView[] sizeViews = {sizedTitleView.startView, sizedTitleView.middleView, sizedTitleView.endView};
        for(int i = 0; i < 3; i++) {
            // Unit 0 is pixels, matching the pixel value that getDimension returns.
            sizeViews[i].setTextSize(0, textSize);
        }
    }

    private Animator fadeAnimator(View view, float opacityFrom, float opacityTo) {
        // Alpha is set to the start value at once, not when the animator starts, so a view queued
        // as the second step of a sequence already shows its starting opacity.
        view.setAlpha(opacityFrom);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{opacityFrom, opacityTo});
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(AnimationCurves.FADE_INTERPOLATOR);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator va) {
                view.setAlpha(((float)va.getAnimatedValue()));
            }
        });
        return (Animator)valueAnimator;
    }

    private Animator scaleAnimator(View view, float scaleFrom, float scaleTo, Interpolator interpolator) {
        // Scale is applied at once for the same reason; a view shown from 0 stays invisible while
        // the hide step plays.
        view.setScaleX(scaleFrom);
        view.setScaleY(scaleFrom);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{scaleFrom, scaleTo});
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator va) {
                float scale = ((float)va.getAnimatedValue());
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
        return (Animator)valueAnimator;
    }

    /**
     * Restores full opacity and scale after an animation may have left a view faded or shrunk.
     */
    private static void bringViewBack(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
    }

    /**
     * Shows exactly one of the status icon and the spinner. true makes the spinner VISIBLE (0) and
     * the icon INVISIBLE (4), and false does the reverse; INVISIBLE keeps the layout space.
     */
    private void setSpinnerVisible(boolean visible) {
        int spinnerVisibility = 4;
        View statusView = this.statusIcon;
        int visibility = visible ? 4 : 0;
        statusView.setVisibility(visibility);
        Spinner spinner = this.spinner;
        if(visible) {
            spinnerVisibility = 0;
        }

        spinner.setVisibility(spinnerVisibility);
    }

    /**
     * Maps a state to the id of the action child to show, using the fragment's switch map indexed
     * by state minus one. Three cases share the progress-circle child, and a case outside the
     * switch gives -1.
     */
    private static int getActionViewId(int state) {
        int resId = -1;
        switch(MediaDownloadsFragment$9.b[state - 1]) {
            case 1: {
                resId = 2131755723;
                break;
            }
            case 2:
            case 3:
            case 5: {
                resId = 2131755727;
                break;
            }
            case 4: {
                resId = 2131755724;
                break;
            }
            case 6: {
                resId = 2131755726;
                break;
            }
        }

        return resId;
    }

    /**
     * Recomputes the display state. The icon, action child and background change only when the
     * state differs; the per-state progress work at the end runs on every call.
     */
    private void updateState(boolean animated) {
        boolean actionEnabled;
        int newState;
        int prevState = this.state;
        // The item that is currently being played shows no action unless it is waiting for Wi-Fi
        if(this.isCurrentItem() && !this.mediaItem.requiresWifi) {
            newState = DownloadStates.STATE_NONE;
        }
        else {
            // A null mediaItem gives STATE_NONE from stateOf.
            newState = DownloadStates.stateOf(this.mediaItem);
        }

        this.state = newState;
        if(this.state != prevState) {
            // completed picks the finished icon for download types 1 and 2. Types 0 and 3 have one
            // icon each, and any other type leaves the icon unchanged.
            boolean completed = this.mediaItem != null && this.mediaItem.getState() == DownloadState.COMPLETED;
            int iconId;
            switch(this.downloadItem.type) {
                case 0: {
                    iconId = 2131297341;
                    this.statusIcon.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), iconId));
                    break;
                }
                case 1: {
                    iconId = completed ? 2131297342 : 2131297339;
                    this.statusIcon.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), iconId));
                    break;
                }
                case 2: {
                    iconId = completed ? 2131297342 : 2131297343;
                    this.statusIcon.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), iconId));
                    break;
                }
                case 3: {
                    iconId = 2131297340;
                    this.statusIcon.setImageDrawable(ResourceUtils.getDrawable(this.itemView.getContext(), iconId));
                    break;
                }
            }

            // Cancelling also triggers the set's end listener, which sets animator back to null
            // before a new transition may be built.
            if(this.animator != null) {
                this.animator.cancel();
            }

            // Four switch-map cases leave the action container clickable; in all other states it
            // is disabled and taps on it are ignored.
            switch(MediaDownloadsFragment$9.b[this.state - 1]) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    actionEnabled = true;
                    break;
                }
                default: {
                    actionEnabled = false;
                    break;
                }
            }

            this.actionContainer.setEnabled(actionEnabled);
            this.actionContainer.setClickable(actionEnabled);
            final int nextActionId = MediaDownloadViewHolder.getActionViewId(newState);
            // Without animation every child is set at once: only the target id is VISIBLE, the
            // others INVISIBLE, and all are restored to full alpha and scale. With -1 as the
            // target, every child is hidden.
            if(!animated) {
                int childCount = this.actionContainer.getChildCount();
                int childIdx = 0;
                while(childIdx < childCount) {
                    View child = this.actionContainer.getChildAt(childIdx);
                    child.setVisibility(child.getId() == nextActionId ? 0 : 4);
                    MediaDownloadViewHolder.bringViewBack(child);
                    ++childIdx;
                }

                // Restyled only when the circle is the target; updateCircleStyle reads the current
                // state to choose colours and scale.
                if(nextActionId == 2131755727) {
                    this.updateCircleStyle();
                }
            }
            else {
                int prevActionId = getActionViewId(prevState);
                // The same child is used before and after, e.g. moving between two states that
                // both show the circle, so there is no transition, only restyling.
                if(prevActionId == nextActionId) {
                    this.updateCircleStyle();
                }
                else {
                    final View prevActionView = this.actionContainer.findViewById(prevActionId);
                    View nextActionView = this.actionContainer.findViewById(nextActionId);
                    nextActionView.setVisibility(0);
                    MediaDownloadViewHolder.bringViewBack(nextActionView);
                    Animator hideAnimator = null;
                    // The old child shrinks for case 1 and fades otherwise; case 3 and the default
                    // produce the same fade.
                    switch(MediaDownloadsFragment$9.b[prevState - 1]) {
                        case 1: {
                            hideAnimator = this.scaleAnimator(prevActionView, 1f, 0f, AnimationCurves.SHRINK_INTERPOLATOR);
                            break;
                        }
                        case 3: {
                            hideAnimator = this.fadeAnimator(prevActionView, 1f, 0f);
                            break;
                        }
                        default: {
                            hideAnimator = this.fadeAnimator(prevActionView, 1f, 0f);
                            break;
                        }
                    }

                    Animator showAnimator = null;
                    // The new child fades in, or grows from 0 for cases 5 and 6. Case 5 stops at
                    // 0.67, the scale updateCircleStyle gives the downloading state.
                    switch(MediaDownloadsFragment$9.b[newState - 1]) {
                        case 3: {
                            showAnimator = this.fadeAnimator(nextActionView, 0f, 1f);
                            break;
                        }
                        case 5: {
                            showAnimator = this.scaleAnimator(nextActionView, 0f, 0.67f, AnimationCurves.GROW_INTERPOLATOR);
                            break;
                        }
                        case 6: {
                            showAnimator = this.scaleAnimator(nextActionView, 0f, 1f, AnimationCurves.GROW_INTERPOLATOR);
                            break;
                        }
                        default: {
                            showAnimator = this.fadeAnimator(nextActionView, 0f, 1f);
                            break;
                        }
                    }

                    // When the hide step ends, the old child is hidden and restored to full alpha
                    // and scale for later use, and the circle is restyled if it is the target.
                    hideAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            prevActionView.setVisibility(4);
                            MediaDownloadViewHolder.bringViewBack(prevActionView);
                            if(nextActionId == 2131755727) {
                                updateCircleStyle();
                            }
                        }
                    });
                    // Sequential play means the new child, already VISIBLE but at alpha or scale
                    // 0, appears only after the old one is gone. The set's end listener clears
                    // animator so that a finished set is not cancelled later.
                    this.animator = ((Animator)new AnimatorSet());
                    this.animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            animator = null;
                        }
                    });
                    ((AnimatorSet)this.animator).playSequentially(new Animator[]{hideAnimator, showAnimator});
                    this.animator.start();
                }
            }

            // The background changes only together with the state; complete rows get their own
            // drawable.
            Drawable background = ContextCompat.getDrawable(this.itemView.getContext(), this.state == DownloadStates.STATE_COMPLETE ? 2130837590 : 2130837518);
            this.itemView.setBackground(background);
        }

        // Runs on every call, even with no state change, so progress keeps reaching the circle;
        // one case posts a state event instead.
        switch(MediaDownloadsFragment$9.b[this.state - 1]) {
            case 2: {
                this.updateProgressCircle();
                break;
            }
            case 3: {
                this.updateProgressCircle();
                break;
            }
            case 4: {
                EventBus.post(new MediaDownloadStateEvent());
                break;
            }
            case 5: {
                this.updateProgressCircle();
                break;
            }
        }
    }

    /**
     * Unregisters the forwarder so events for the old download stop reaching this holder; a second
     * call does nothing.
     */
    private void releaseProgressTask() {
        if(this.progressTask != null) {
            EventBus.unregister(this.progressTask);
            this.progressTask = null;
        }
    }

    /**
     * True only for a non-null download that is the same object as the fragment's current item.
     */
    private boolean isCurrentItem() {
        boolean current;
        if(this.mediaItem == null || this.fragment.currentItem != this.mediaItem) {
            current = false;
        }
        else {
            current = true;
        }

        return current;
    }

    /**
     * Looks up the download for the spec. When it differs from the current one, a forwarder is
     * created when moving from no download to one, and released when the new download is null.
     */
    private void bindMediaItem() {
        ObmlDownload currentItem = MediaDownloadsFragment.findDownload(this.downloadInfo, this.compact);
        if(currentItem != this.mediaItem) {
            if(this.mediaItem == null) {
                this.progressTask = new DownloadEventForwarder(currentItem, this);
            }
            else if(currentItem == null) {
                this.releaseProgressTask();
            }

            this.mediaItem = currentItem;
        }
    }

    /**
     * The progress shown is 0 in the downloading state and the download's own progress otherwise.
     * The progress arc is switched on the first time and the view is redrawn.
     */
    private void updateProgressCircle() {
        ProgressCircle progressCircle = (ProgressCircle)this.itemView.findViewById(2131755727);
        float progress = this.state == DownloadStates.STATE_DOWNLOADING ? 0f : (float)this.mediaItem.getProgress();
        progressCircle.setProgress(progress);
        if(!progressCircle.progressVisible) {
            progressCircle.progressVisible = true;
            progressCircle.invalidate();
        }
    }

    /**
     * In the downloading state the circle uses scale 0.67 and its own colours. Any other state
     * uses full scale and shared progress and track colours, with a background icon that differs
     * between waiting for Wi-Fi and the rest.
     */
    final void updateCircleStyle() {
        int strokeColorResId;
        int strokeWidthResId;
        float scale;
        int bgColorResId;
        ProgressCircle progressCircle = (ProgressCircle)this.itemView.findViewById(2131755727);
        if(this.state == DownloadStates.STATE_DOWNLOADING) {
            strokeColorResId = 2131689489;
            scale = 0.67f;
            bgColorResId = 2131297338;
            strokeWidthResId = 2131689489;
        }
        else {
            if(this.state == DownloadStates.STATE_WAITING_WIFI) {
                bgColorResId = 2131297420;
            }
            else {
                bgColorResId = 2131297421;
            }

            strokeColorResId = 2131689546;
            strokeWidthResId = 2131689550;
            scale = 1f;
        }

        progressCircle.icon = (TintableDrawable)ResourceUtils.getDrawable(this.itemView.getContext(), bgColorResId);
        progressCircle.invalidate();
        int color = ContextCompat.getColor(this.itemView.getContext(), strokeColorResId);
        progressCircle.progressColors = null;
        progressCircle.progressColor = color;
        color = ContextCompat.getColor(this.itemView.getContext(), strokeWidthResId);
        progressCircle.trackColors = null;
        progressCircle.trackColor = color;
        progressCircle.setScaleX(scale);
        progressCircle.setScaleY(scale);
    }

    /**
     * Completion may change which download matches the spec, so the lookup is redone before a
     * non-animated state update.
     */
    @Override
    public final void onCompleted() {
        this.bindMediaItem();
        this.updateState(false);
    }

    /**
     * Updates animate the change between action children.
     */
    @Override
    public final void onUpdated() {
        this.updateState(true);
    }

    /**
     * Expects a non-null spec. A negative size means unknown, and then the title is shown without
     * a size.
     */
    public final void bind(MediaDownload downloadItem, MediaDownloadSpec downloadInfo) {
        this.downloadItem = downloadItem;
        this.downloadInfo = downloadInfo;
        if(this.downloadInfo.size < 0) {
            this.title.setEllipsizedText(this.downloadItem.title);
        }
        else {
            long size = this.downloadInfo.size;
            String sizeText = Formatter.formatShortFileSize(this.itemView.getContext(), size);
            SpannableString title = new SpannableString(this.downloadItem.title + " " + sizeText);
            // The size suffix, from the end of the title to the end of the text, gets its own
            // colour; e.g. title "Clip" plus "4.2 MB" colours " 4.2 MB" from index 4.
            title.setSpan(((Object)new ForegroundColorSpan(ContextCompat.getColor(this.itemView.getContext(), 2131689491))), this.downloadItem.title.length(), title.length(), 17);
            this.title.setEllipsizedText(title);
        }

        if(this.downloadItem.thumbnailUrl != null) {
            this.thumbnail.loadImage(this.downloadItem.thumbnailUrl);
        }
        else {
            this.thumbnail.clearImage();
        }

        // Order matters: the download must be found before the state is computed, and the spinner
        // then reads the current-item check.
        this.bindMediaItem();
        this.updateState(false);
        this.setSpinnerVisible(this.isCurrentItem());
    }

    /**
     * A downloading row is re-evaluated with animation, which may move it to another state; any
     * row that is not complete then gets its progress circle refreshed.
     */
    @Override
    public final void onStarted() {
        if(this.state == DownloadStates.STATE_DOWNLOADING) {
            this.updateState(true);
        }

        if(this.state != DownloadStates.STATE_COMPLETE) {
            this.updateProgressCircle();
        }
    }

    @Override
    public final void onClick(View v) {
        AppContext.getPermissions();
        // Without storage permission, ignore clicks that follow each other too quickly
        if(!Permissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Clicks within 400 ms of the last recorded one are dropped. E.g. with the last click
            // at 1000 ms, a click at 1300 ms is ignored and does not move the timestamp, while one
            // at 1401 ms is accepted and recorded.
            if(SystemClock.uptimeMillis() - MediaDownloadsFragment.getLastClickTime(this.fragment) <= 400) {
                return;
            }

            MediaDownloadsFragment.setLastClickTime(this.fragment, SystemClock.uptimeMillis());
        }

        int id = v.getId();
        // The action container's id dispatches by state; any other id plays or downloads.
        switch(id) {
            case 2131755722: {
                switch(MediaDownloadsFragment$9.b[this.state - 1]) {
                    case 1: {
                        // Starting goes through WifiCheckDownloadAction, which checks connectivity
                        // and storage permission first.
                        new WifiCheckDownloadAction(this.fragment, this).start();
                        break;
                    }
                    case 2: {
                        // The pause and allow-mobile branches call updateState themselves so the
                        // new action animates in; the removal branch does not.
                        AppContext.getDownloadManager().pause(this.mediaItem, true);
                        this.updateState(true);
                        break;
                    }
                    case 3: {
                        this.mediaItem.setMobileDataAllowed(true);
                        this.updateState(true);
                        break;
                    }
                    case 4: {
                        AppContext.getDownloadManager().remove(this.mediaItem);
                        break;
                    }
                }
                break;
            }
            default: {
                PlaybackDownloadAction action = new PlaybackDownloadAction(this.fragment, this);
                // A completed download plays at once without the connectivity check; otherwise the
                // action runs only when connected.
                if(action.mediaItem != null && action.mediaItem.getState() == DownloadState.COMPLETED) {
                    action.playOrDownload();
                }
                else {
                    action.start();
                }
                break;
            }
        }
    }

    /**
     * Rows without a download show no menu and return false, so the long click is not consumed;
     * otherwise a one-item popup removes the download.
     */
    @Override
    public final boolean onLongClick(View v) {
        boolean handled;
        if(this.mediaItem == null) {
            handled = false;
        }
        else {
            PopupMenuBuilder menuBuilder = new PopupMenuBuilder(this.itemView.getContext(), new CheckablePopupListener() {
                @Override
                public final void onDismissed() {
                }

                @Override
                public final void bind(PopupRowController row) {
                }

                @Override
                public final boolean onItemClick(int itemId) {
                    // Read when the item is clicked, since the holder may have been reset or
                    // rebound while the popup was open.
                    if(mediaItem != null) {
                        AppContext.getDownloadManager().remove(mediaItem);
                    }

                    return true;
                }
            }, v).addIconItem(2131296481, 2131297244);
            EventBus.post(new ShowPopupEvent(menuBuilder.getPopup()));
            handled = true;
        }

        return handled;
    }

    /**
     * Stops the spinner, event forwarding and animation before clearing the bound items. Setting
     * state to 0 makes the next bind treat its state as changed.
     */
    public final void reset() {
        this.setSpinnerVisible(false);
        this.releaseProgressTask();
        if(this.animator != null) {
            this.animator.cancel();
        }

        this.downloadItem = null;
        this.downloadInfo = null;
        this.mediaItem = null;
        this.state = 0;
    }
}
