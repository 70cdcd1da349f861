/*
 * Hosts the downloads list in a RecyclerView with an empty-state view on top. After inflation it
 * sets up a linear layout manager, inflates the empty-state layout and binds both to an
 * EmptyStateController. Attaching to a window registers the controller's data observer with the
 * current adapter and refreshes the empty state. Detaching unregisters the observer. An optional
 * touch listener can claim touch events before the layout's normal interception.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DownloadAdapter;
import unnamed.DownloadsEmptyStateListener;
import unnamed.EmptyStateController;
import unnamed.EmptyViewFactory;
import unnamed.Views;

public class DownloadsView extends CoordinatorLayout {
    public DownloadAdapter adapter;
    private EmptyStateController adapterObserver;
    public RecyclerView recyclerView;
    private OnTouchListener touchListener;

    public DownloadsView(Context context) {
        super(context);
    }

    public DownloadsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are intercepted outright only when touchListener is set and returns true; in
        // every other case the coordinator layout's usual logic decides.
        if (this.touchListener == null || !this.touchListener.onTouch(this, ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.recyclerView = (RecyclerView) findViewById(R.id.fragment_downloads);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);
        this.recyclerView.setLayoutManager(layoutManager);
        int spaceAboveEmptyStateBelowStorageSheet = getResources().getDimensionPixelSize(R.dimen.downloads_space_above_empty_state_below_storage_sheet);
        // The empty-state view is inflated against this layout, and the controller switches it
        // against the recycler view.
        View emptyStateView = EmptyViewFactory.create(R.layout.no_downloads, R.id.downloads_file_manager_link).inflate((View) this);
        // Only the top margin is set, so the empty state starts this dimension's distance below
        // the top.
        Views.setMargins(emptyStateView, 0, spaceAboveEmptyStateBelowStorageSheet, 0, 0);
        this.adapterObserver = new EmptyStateController(this.recyclerView, emptyStateView, new DownloadsEmptyStateListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // adapterObserver is created in onFinishInflate, so the check covers attaching before
        // inflation has finished.
        if (this.adapterObserver != null) {
            EmptyStateController observer = this.adapterObserver;
            // The observing flag stops a second registration on repeated attaches. With no adapter
            // yet, nothing is registered, and a later adapter is observed only after the next
            // attach.
            if (observer.recyclerView.getAdapter() != null && !observer.observing) {
                observer.observing = true;
                observer.recyclerView.getAdapter().registerAdapterDataObserver(observer.dataObserver);
            }
            // The empty state is refreshed even when no adapter could be observed.
            observer.dataObserver.updateEmptyState();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.adapterObserver != null) {
            EmptyStateController observer = this.adapterObserver;
            // Unregisters only what was registered, using the same flag that guards registration.
            if (observer.recyclerView.getAdapter() != null && observer.observing) {
                observer.observing = false;
                observer.recyclerView.getAdapter().unregisterAdapterDataObserver(observer.dataObserver);
            }
        }
    }
}
