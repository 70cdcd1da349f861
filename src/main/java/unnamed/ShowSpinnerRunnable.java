package unnamed;

/**
 * Pre-click action that starts the holder's spinner before the refresh is requested.
 */
final class ShowSpinnerRunnable implements Runnable {

    final LoadingViewHolder2 owner;

    ShowSpinnerRunnable(LoadingViewHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.spinner.setSpinning(true);
    }

}
