/*
 * Refresh callback that stops its holder's spinner when the refresh reports back, whatever the
 * result.
 */
package unnamed;

final class HideSpinnerCallback implements ResultCallback {

    final LoadingViewHolder2 owner;

    HideSpinnerCallback(LoadingViewHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        owner.spinner.setSpinning(false);
    }

}
