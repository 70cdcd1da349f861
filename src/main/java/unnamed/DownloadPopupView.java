/*
 * Dialog for a new download. It first makes sure the download has a URL, then shows
 * DownloadLocationFragment, which reports back through showAt or showFallback. show either
 * completes at once or waits up to 2 seconds for the URL, and run and prepareDialog both lead into
 * complete, which shows the dialog. showAt starts the download and animates the source icon from
 * the given rectangle toward a toolbar anchor. Dismissal withdraws any pending wait, then calls
 * the controller's finish.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

final class DownloadPopupView extends BaseDialog implements DownloadLocationListener, Runnable {

    final DownloadPopupController owner;
    private final BackendKind tabState;
    private FragmentHost pendingCallback;

    public DownloadPopupView(DownloadPopupController controller, Context context) {
        super(context);
        this.owner = controller;
        this.tabState = controller.tab.getBackendKind();
    }

    /**
     * When animate is true the download is restarted; when false it is only persisted, and only if
     * already marked persistent. Both paths set popupShown, which keeps finish from cancelling the
     * download.
     */
    private void showDownload(boolean animate) {
        this.owner.download.file.createFile();
        if (animate) {
            this.owner.downloadManager.restartDownload(this.owner.download);
        } else {
            if (this.owner.download.persistent) {
                this.owner.downloadManager.persistDownload(this.owner.download, false);
            }

        }
        this.owner.popupShown = true;
        this.owner.download.showNotification = true;
        // The confirmed download is resumable: the download service or job starts it.
        this.owner.downloadManager.updateServiceState();
    }

    /**
     * Withdraws both pending routes: the delayed run posted on the main thread, and this view's
     * entry in an ObmlDownload's pendingCallbacks.
     */
    private void cancelPending() {
        MainThread.cancelCallbacks(this);
        DownloadItem download = this.owner.download;
        if (download instanceof ObmlDownload) {
            ((ObmlDownload) download).pendingCallbacks.remove(this);
        }
    }

    /**
     * A non-null result from createFile has deleteFile called on it and is then set as the
     * download's file. After that the stored callback shows the dialog and is cleared, so a second
     * call shows with null.
     */
    private void complete() {
        OperaFile file = this.owner.download.file.createFile();
        if (file != null) {
            file.deleteFile();
            this.owner.download.setFile(file);
        }

        super.show(this.pendingCallback);
        this.pendingCallback = null;
    }

    final void showStatusToast() {
        // Non-persistent downloads get one message; persistent ones get one of two, depending on
        // whether the manager is waiting for Wi-Fi.
        int message = !this.owner.download.persistent ? 2131296557
                : this.owner.downloadManager.isWaitingForWifi(this.owner.download) ? 2131296539 : 2131296537;
        Snackbar.make(this.owner.context, message, 2500).show(true);
    }

    /**
     * The pending timer and callback are withdrawn first, so the delayed run cannot fire after the
     * base dismissal and finish.
     */
    private void closeAndRelease() {
        this.cancelPending();
        super.onDismiss();
        this.owner.finish();
    }

    @Override
    public final void onDismiss() {
        this.closeAndRelease();
    }

    @Override
    public final void showAt(Rect pos, boolean animate) {
        // A fatal earlier error is cleared, and the download made non-resumable, before it starts
        // again.
        if (DownloadError.isFatal(this.owner.download.getError())) {
            this.owner.download.clearError();
            this.owner.download.setResumable(false);
        }

        this.showDownload(animate);
        ViewGroup view = (ViewGroup) ((Activity) this.host).findViewById(android.R.id.content);

        Rect rect = ViewUtils2.getRectInWindow(view);

        // The start point is the centre of pos relative to the content view. For example, pos
        // centred at (300, 500) with content at left 0, top 80 gives (300, 420).
        PointF posStart = new PointF(pos.exactCenterX() - (float) rect.left, pos.exactCenterY() - (float) rect.top);

        AddressInfo address = this.owner.download.getSource();
        Drawable icon = ResourceUtils.getDrawable(this.host, DownloadUtils.getSourceIcon(address));
        int color = DownloadUtils.getSourceColor(this.host, address);

        float size = pos.width() / 2.0F;
        View container = view.findViewById(R.id.browser_container);

        boolean rtl = AppUtils.isRtl(view);

        float targetX;
        float targetY;
        View anchor;

        // offset is half the source width plus the toolbar button margin, and keeps the target
        // that far inside the container's edge.
        float offset = size + view.getResources().getDimension(R.dimen.browser_menu_button_horizontal_margin);
        // Despite their names, targetX holds the vertical position and targetY the horizontal one,
        // as PointF(targetY, targetX) shows. On tablets the target sits offset below the container
        // top; on other devices, offset above its bottom.
        if (AppEnvironment.getSettingsManager().getDeviceType() == DeviceType.TABLET) {
            anchor = view.findViewById(R.id.leftmost_toolbar_button);
            targetX = container.getTop() + offset;
        } else {
            anchor = view.findViewById(R.id.action_bar);
            targetX = container.getBottom() - offset;
        }

        Rect leftRect = ViewUtils2.getRectInWindow(anchor);
        // The horizontal target is the anchor's centre, clamped to at least offset in RTL layouts
        // and otherwise to at most the container's right edge minus offset. For example, centre
        // 1050, right 1080 and offset 60 give 1020.
        if (rtl) {
            targetY = Math.max(leftRect.exactCenterX(), offset);
        } else {
            targetY = Math.min(leftRect.exactCenterX(), (float) container.getRight() - offset);
        }

        PointF p = new PointF(targetY, targetX);
        // Snackbars stay hidden while the icon animates, and onAnimationEnd shows them again.
        EventBus.post(new SnackbarVisibilityEvent(false));
        this.owner.animation = PopupAnimation.create(view, icon, posStart, p, anchor, size, color, this.owner.tabs, new AnimationCallback() {
            @Override
            public final void onAnimationEnd() {
                EventBus.post(new SnackbarVisibilityEvent(true));
                DownloadListManager downloadManager = AppContext.getDownloadManager();
                DownloadPopupManager popups = downloadManager.listeners;
                PopupAnimationHandle handle = owner.animation;

                // This removes the map entry whose value is this handle. A status toast then
                // follows only for downloads that have not completed.
                popups.animations.values().remove(handle);
                if (owner.download.getState() != DownloadState.COMPLETED) {
                    showStatusToast();
                }

            }
        });
        // For persistent downloads, finish is called on the handle immediately after it is
        // created.
        if (this.owner.download.persistent) {
            this.owner.animation.finish();
        }

        DownloadListManager downloadManager = AppContext.getDownloadManager();
        DownloadPopupManager popups = downloadManager.listeners;
        DownloadItem key = this.owner.download;
        PopupAnimationHandle value = this.owner.animation;
        // Registering here lets DownloadEventListener finish the animation once this download
        // completes or fails.
        popups.animations.put(key, value);
        popups.activeDownloads.add(key);
    }

    @Override
    public final void show(FragmentHost callback) {
        this.pendingCallback = callback;

        // With no URL yet, a 2-second timeout that calls run is posted. If requestSaveUrl returns
        // false, run is called at once, and its cancelPending withdraws that timeout.
        if (this.owner.download.downloadUrl == null) {
            MainThread.postDelayed(this, 2000L);

            DownloadItem download = this.owner.download;
            if (!download.requestSaveUrl(this)) {
                run();
            }
        } else {
            complete();
        }

    }

    @Override
    public final void showFallback(boolean animate) {
        this.showDownload(animate);
        this.showStatusToast();
    }

    @Override
    public final void prepareDialog() {
        // Acts only while a show is pending; complete clears pendingCallback, so a later call does
        // nothing.
        if (pendingCallback != null) {
            this.run();
        }
    }

    @Override
    public final BackHandlingFragment createDialog() {
        return DownloadLocationFragment.newInstance(this.owner.download, this.tabState, this);
    }

    @Override
    public final void dismiss() {
        // With no dialog yet, cleanup and the status post happen here instead of in the base
        // dismissal.
        if (this.dialog == null) {
            this.closeAndRelease();
            this.owner.notifyStatus();
        } else {
            super.dismiss();
        }
    }

    @Override
    public final void run() {
        // Reached from the 2-second timer, from show and from prepareDialog; it withdraws the
        // other pending routes first.
        this.cancelPending();
        if (this.owner.download.downloadUrl == null) {
            // Still no URL, so the download is paused. A failed state with a non-fatal error shows
            // a snackbar and closes without a dialog; every other case goes on to complete.
            this.owner.download.pause(false);

            Context context = this.host;
            DownloadState state = owner.download.getState();
            boolean failed = state == DownloadState.FAILED;

            boolean fatal = DownloadError.isFatal(this.owner.download.getError());
            if (failed && !fatal) {
                String message = context.getString(R.string.snackbar_fatal_error_description,
                        DownloadUtils.getErrorMessage(context, owner.download.getError()));
                Snackbar.make(context, message).show(true);
                this.closeAndRelease();
                return;
            }
        }

        this.complete();
    }

}
