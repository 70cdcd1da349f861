/*
 * Bus subscriber, registered by DownloadPopupManager, that keeps the manager's animation map and
 * active-download set in step with download events. Four handlers share one rule when a download
 * still has a popup animation. If the download has completed, its animation is finished and
 * removed from the map. If it has failed, the animation is finished, any Docking step in the
 * popup's state list becomes Disappearing, and the entry is removed. Other states leave the
 * animation as it is. DownloadFlaggedEvent and CompleteEvent also drop the download from the
 * active set, and a SourceHolder event empties that set.
 */
package unnamed;

final class DownloadEventListener {

    final DownloadPopupManager manager;

    private DownloadEventListener(DownloadPopupManager manager) {
        this.manager = manager;
    }

    DownloadEventListener(DownloadPopupManager manager, byte unused) {
        this(manager);
    }

    @Subscribe
    public final void onClearAll(SourceHolder event) {
        manager.clearActive();
    }

    @Subscribe
    public final void onDownloadAdded(DownloadAddedEvent event) {
        DownloadItem download = event.download;
        // Only downloads with a registered animation are handled; DownloadPopupView.showAt
        // registers them, and its animation-end callback removes them.
        PopupAnimationHandle animation = manager.animations.get(download);
        if (animation != null) {

            // IN_PROGRESS and PAUSED fall to default and keep the map entry, so a later event can
            // still finish the animation.
            switch (download.getState()) {
                case COMPLETED:
                    animation.finish();
                    manager.animations.remove(download);
                    break;

                case FAILED:
                    animation.finish();
                    // popupRef may return null, so the state list is only changed while the popup
                    // can still be reached.
                    PopupAnimation animation1 = animation.popupRef.get();
                    if (animation1 != null) {
                        // Only the first Docking is replaced. For a list whose index 1 holds
                        // Docking, index 1 becomes Disappearing, and any later Docking entry
                        // stays.
                        int indexOf = animation1.states.indexOf(PopupState.Docking);
                        if (indexOf >= 0) {
                            animation1.states.set(indexOf, PopupState.Disappearing);
                        }
                    }
                    manager.animations.remove(download);
                    break;

                default:
                    break;

            }
        }
    }

    @Subscribe
    public final void onDownloadRemoved(DownloadFlaggedEvent event) {
        // Only the active set changes; any animation entry for the download remains in the map.
        manager.activeDownloads.remove(event.download);
    }

    @Subscribe
    public final void onDownloadCancelled(CompleteEvent event) {
        // Same completion handling as the other handlers. Then the download is removed from the
        // active set whether or not it had an animation.
        DownloadItem download = event.download;

        PopupAnimationHandle animation = manager.animations.get(download);
        if (animation != null) {

            switch (download.getState()) {
                case COMPLETED:
                    animation.finish();
                    manager.animations.remove(download);
                    break;

                case FAILED:
                    animation.finish();
                    PopupAnimation animation1 = animation.popupRef.get();
                    if (animation1 != null) {
                        int indexOf = animation1.states.indexOf(PopupState.Docking);
                        if (indexOf >= 0) {
                            animation1.states.set(indexOf, PopupState.Disappearing);
                        }
                    }
                    manager.animations.remove(download);
                    break;

                default:
                    break;
            }
        }
        manager.activeDownloads.remove(download);
    }

    @Subscribe
    public final void onDownloadPaused(StateEvent event) {
        // Same handling as onDownloadAdded; the active set is left unchanged.
        DownloadItem download = event.download;
        PopupAnimationHandle animation = manager.animations.get(download);
        if (animation != null) {

            switch (download.getState()) {
                case COMPLETED:
                    animation.finish();
                    manager.animations.remove(download);
                    break;

                case FAILED:
                    animation.finish();
                    PopupAnimation animation1 = animation.popupRef.get();
                    if (animation1 != null) {
                        int indexOf = animation1.states.indexOf(PopupState.Docking);
                        if (indexOf >= 0) {
                            animation1.states.set(indexOf, PopupState.Disappearing);
                        }
                    }
                    manager.animations.remove(download);
                    break;

                default:
                    break;

            }
        }
    }

    @Subscribe
    public final void onDownloadUpdated(DownloadChangedEvent event) {
        // Same handling again, run on every change event; most changes find no animation, or a
        // state that falls to default.
        DownloadItem download = event.download;
        PopupAnimationHandle animation = manager.animations.get(download);
        if (animation != null) {

            switch (download.getState()) {
                case COMPLETED:
                    animation.finish();
                    manager.animations.remove(download);
                    break;

                case FAILED:
                    animation.finish();
                    PopupAnimation animation1 = animation.popupRef.get();
                    if (animation1 != null) {
                        int indexOf = animation1.states.indexOf(PopupState.Docking);
                        if (indexOf >= 0) {
                            animation1.states.set(indexOf, PopupState.Disappearing);
                        }
                    }
                    manager.animations.remove(download);
                    break;

                default:
                    break;

            }
        }
    }

}
