package com.opera.android.hub.internal.cricket.views.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Toast;

import unnamed.BrokenStateAdapter;
import unnamed.EmptyStateAdapter;
import unnamed.ListChangeListener;
import unnamed.ListState;
import unnamed.LoadingStateAdapter;
import unnamed.ObservableAdapter;

public class ObservingRecyclerView extends RecyclerView {

    /**
     * Optional adapter for the empty states. updateState reads it, so a new value takes effect
     * only on the next updateState call.
     */
    public EmptyStateAdapter emptyAdapter;
    private Adapter currentAdapter;
    /**
     * Last computed state; it is used only to decide whether the toast flag resets.
     */
    private ListState state;
    /**
     * Stops the failure toast from repeating while the list stays in a non-empty broken state.
     */
    private boolean toastShown;

    public ObservingRecyclerView(final Context context) {
        this(context, null);
    }

    public ObservingRecyclerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setAdapter(final Adapter adapter) {

        // Setting the same adapter again does nothing, so its observer is never registered twice.
        if (adapter != this.currentAdapter) {

            if (this.currentAdapter instanceof ObservableAdapter) {

                final ObservableAdapter oldAdapter = (ObservableAdapter) this.currentAdapter;

                // The old adapter's links are dropped before the field changes, so its data source
                // stops notifying this view. The same dataObserver serves as both the list change
                // listener and the callback's item listener.
                oldAdapter.recyclerView = null;
                oldAdapter.dataSource.removeChangeListener((ListChangeListener) oldAdapter.dataObserver);

                if (oldAdapter.callback != null) {

                    oldAdapter.callback.removeItemListener(oldAdapter.dataObserver);
                }
            }

            this.currentAdapter = adapter;

            if (this.currentAdapter instanceof ObservableAdapter) {

                final ObservableAdapter newAdapter = (ObservableAdapter) this.currentAdapter;

                newAdapter.recyclerView = this;
                newAdapter.dataSource.addChangeListener((ListChangeListener) newAdapter.dataObserver);

                if (newAdapter.callback != null) {

                    newAdapter.callback.addItemListener(newAdapter.dataObserver);
                }
            }
            // Runs on every change, including null. A null adapter is not an ObservableAdapter, so
            // it maps to NON_EMPTY_LOADING, and the default case passes null to applyAdapter,
            // which clears the view.
            this.updateState();
        }
    }

    public final void updateState() {

        ListState state;

        // An adapter that is not an ObservableAdapter maps to NON_EMPTY_LOADING, which falls to the
        // default case and is displayed as is.
        if (this.currentAdapter instanceof ObservableAdapter) {

            final ObservableAdapter observingAdapter = (ObservableAdapter) this.currentAdapter;

            // With no callback there is no load to track, so only emptiness decides.
            if (observingAdapter.callback == null) {

                state = observingAdapter.dataSource.isEmpty()
                        ? ListState.EMPTY
                        : ListState.NON_EMPTY;
            }
            else if (!observingAdapter.callback.isComplete()) {

                // Before the load completes, the data is not checked. For example, failed and
                // retrying gives INITIALLY_BROKEN_LOADING, and failed and idle gives
                // INITIALLY_BROKEN.
                state = observingAdapter.callback.hasFailed()
                        ? (observingAdapter.callback.isLoading()) ? ListState.INITIALLY_BROKEN_LOADING : ListState.INITIALLY_BROKEN
                        : ListState.INITIALLY_LOADING;
            }
            else if (observingAdapter.dataSource.isEmpty()) {

                state = observingAdapter.callback.hasFailed()
                        ? (observingAdapter.callback.isLoading()) ? ListState.EMPTY_BROKEN_LOADING : ListState.EMPTY_BROKEN
                        : (observingAdapter.callback.isLoading()) ? ListState.EMPTY_LOADING : ListState.EMPTY;
            }
            else {

                // Example: complete, data present, failed and not loading gives NON_EMPTY_BROKEN,
                // which shows the real list plus a toast.
                state = observingAdapter.callback.hasFailed()
                        ? (observingAdapter.callback.isLoading()) ? ListState.NON_EMPTY_BROKEN_LOADING : ListState.NON_EMPTY_BROKEN
                        : (observingAdapter.callback.isLoading()) ? ListState.NON_EMPTY_LOADING : ListState.NON_EMPTY;
            }
        }
        else {

            state = ListState.NON_EMPTY_LOADING;
        }

        // On a state change the flag resets, unless the old state was NON_EMPTY_BROKEN or the new
        // one is NON_EMPTY_BROKEN_LOADING.
        if (this.state != state) {

            if (this.state != ListState.NON_EMPTY_BROKEN && state != ListState.NON_EMPTY_BROKEN_LOADING) {

                this.toastShown = false;
            }
        }

        this.state = state;

        switch (state) {

            case INITIALLY_LOADING:

                // The placeholder adapters are created anew on each call in these states.
                applyAdapter(new LoadingStateAdapter((byte) 0));
                break;

            case INITIALLY_BROKEN:
            case INITIALLY_BROKEN_LOADING:

                applyAdapter(new BrokenStateAdapter((byte) 0));
                break;

            case NON_EMPTY_BROKEN:
            case NON_EMPTY_BROKEN_LOADING:

                applyAdapter(this.currentAdapter);

                // The old rows stay visible. The failure shows as a short toast at most once until
                // the flag resets.
                if (!this.toastShown) {

                    Toast.makeText(this.getContext(), this.getContext().getResources().getString(2131297416), Toast.LENGTH_SHORT).show();

                    this.toastShown = true;
                }
                break;

            case EMPTY:
            case EMPTY_LOADING:
            case EMPTY_BROKEN:
            case EMPTY_BROKEN_LOADING:

                // Without an empty adapter, the real but empty list is shown.
                applyAdapter((this.emptyAdapter != null) ? this.emptyAdapter : this.currentAdapter);
                break;

            default:

                applyAdapter(this.currentAdapter);
                break;
        }
    }

    private void applyAdapter(final Adapter adapter) {

        // Nothing happens when the chosen adapter is already displayed, so an unchanged state does
        // not rebind the rows.
        if (getAdapter() != adapter) {

            // The superclass methods are called directly, because this class's setAdapter would
            // instead replace currentAdapter and its listeners.
            if (getAdapter() == null || adapter == null) {

                super.setAdapter(adapter);
            }
            else {

                // The state rows and the list's rows are different holders: the old rows are
                // recycled with their own adapter, not handed to the new one.
                super.swapAdapter(adapter, true);
            }
        }
    }
}
