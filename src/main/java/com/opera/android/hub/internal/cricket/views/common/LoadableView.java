/*
 * Shows one child of a ViewFlipper, chosen from the flags of a LiveStatsListener. The constructor
 * reads, per state, a layout resource and a view id from XML attributes into ViewSlot entries, and
 * onFinishInflate turns each slot into a child index, inflating the layout when no child has the
 * id. updateDisplayedState maps the flags to one of eleven states, walks that state's fallback
 * chain to the first slot and shows its child, or hides the whole view. Attach and detach add and
 * remove dataObserver on dataState.
 */
package com.opera.android.hub.internal.cricket.views.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.Map;

import unnamed.LiveStatsListener;
import unnamed.LoadableRetryListener;
import unnamed.LoadableState;
import unnamed.LoadableStateInfo;
import unnamed.StyleableAttributes;
import unnamed.ViewSlot;

/**
 * Loadable ViewFlipper helper, manages multiple state cycles in a ViewFlipper.
 */
public class LoadableView extends ViewFlipper {

    /**
     * Per state: the fallback used when the state has no slot, plus two attribute indexes into
     * StyleableAttributes.LoadableView; every chain ends at a state whose fallback is null.
     */
    private static final HashMap<LoadableState, LoadableStateInfo> stateConfigs = new HashMap<>();

    static {
        stateConfigs.put(LoadableState.INITIALLY_LOADING,
                new LoadableStateInfo(null, 0, 11));
        stateConfigs.put(LoadableState.INITIALLY_BROKEN,
                new LoadableStateInfo(null, 1, 12));
        stateConfigs.put(LoadableState.INITIALLY_BROKEN_LOADING,
                new LoadableStateInfo(LoadableState.INITIALLY_BROKEN, 2, 13));
        stateConfigs.put(LoadableState.EMPTY,
                new LoadableStateInfo(null, 3, 14));
        stateConfigs.put(LoadableState.EMPTY_LOADING,
                new LoadableStateInfo(LoadableState.EMPTY, 4, 15));
        stateConfigs.put(LoadableState.EMPTY_BROKEN,
                new LoadableStateInfo(LoadableState.EMPTY, 5, 16));
        // Example chain: EMPTY_BROKEN_LOADING, then EMPTY_BROKEN, then EMPTY, then stop.
        stateConfigs.put(LoadableState.EMPTY_BROKEN_LOADING,
                new LoadableStateInfo(LoadableState.EMPTY_BROKEN, 6, 17));
        stateConfigs.put(LoadableState.NON_EMPTY,
                new LoadableStateInfo(null, 7, 18));
        stateConfigs.put(LoadableState.NON_EMPTY_LOADING,
                new LoadableStateInfo(LoadableState.NON_EMPTY, 8, 19));
        stateConfigs.put(LoadableState.NON_EMPTY_BROKEN,
                new LoadableStateInfo(LoadableState.NON_EMPTY, 9, 20));
        stateConfigs.put(LoadableState.NON_EMPTY_BROKEN_LOADING,
                new LoadableStateInfo(LoadableState.NON_EMPTY_BROKEN, 10, 21));
    }

    public final LoadableRetryListener dataObserver = new LoadableRetryListener(this, (byte) 0);

    /**
     * Only states with at least one attribute set get a slot; the rest rely on their fallback.
     */
    private final HashMap<LoadableState, ViewSlot> stateViews = new HashMap<>();
    public boolean attached;

    public LiveStatsListener dataState;

    private LoadableState currentState;

    public LoadableView(Context context) {
        this(context, null);
    }

    public LoadableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStateViews(context, attrs);
    }

    /**
     * Without attrs nothing is read, so a view built only in code has no slots and
     * updateDisplayedState hides it.
     */
    private void loadStateViews(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.LoadableView, 0, 0);
            try {
                for (Map.Entry<LoadableState, LoadableStateInfo> configEntry : stateConfigs.entrySet()) {
                    LoadableStateInfo stateInfo = configEntry.getValue();

                    // The value at the height index is the layout to inflate, stored in position;
                    // the value at the width index is the view id, stored in spanSize.
                    int viewType = a.getResourceId(stateInfo.height, 0);
                    int viewId = a.getResourceId(stateInfo.width, 0);

                    if (viewType != 0 || viewId != 0) {
                        ViewSlot slot = new ViewSlot((byte) 0);
                        slot.position = viewType;
                        slot.spanSize = viewId;
                        stateViews.put(configEntry.getKey(), slot);
                    }
                }
            } finally {
                a.recycle();
            }
        }
    }

    public static void refreshState(LoadableView view) {
        view.updateDisplayedState();
    }

    public final void updateDisplayedState() {
        LoadableState state;

        if (dataState == null) {
            state = LoadableState.NON_EMPTY;
        } else {
            // Before completion, a first load that has not failed maps to INITIALLY_LOADING
            // whatever isLoading says; only failed first loads consult isLoading.
            if (!dataState.isComplete()) { // Not been initialized
                if (!dataState.hasFailed()) { // Not broken
                    state = LoadableState.INITIALLY_LOADING;
                } else {
                    if (!dataState.isLoading()) { // Not loading
                        state = LoadableState.INITIALLY_BROKEN;
                    } else {
                        state = LoadableState.INITIALLY_BROKEN_LOADING;
                    }
                }
            } else {
                // After completion, emptiness, loading and failure pick one of eight states; for
                // example non-empty, loading and failed give NON_EMPTY_BROKEN_LOADING.
                if (!dataState.isEmpty()) { // Has data
                    if (!dataState.isLoading()) {
                        if (!dataState.hasFailed()) {
                            state = LoadableState.NON_EMPTY;
                        } else {
                            state = LoadableState.NON_EMPTY_BROKEN;
                        }
                    } else {
                        if (!dataState.hasFailed()) {
                            state = LoadableState.NON_EMPTY_LOADING;
                        } else {
                            state = LoadableState.NON_EMPTY_BROKEN_LOADING;
                        }
                    }
                } else {
                    if (!dataState.isLoading()) { // Not loading
                        if (!dataState.hasFailed()) {
                            state = LoadableState.EMPTY;
                        } else {
                            state = LoadableState.EMPTY_BROKEN;
                        }
                    } else {
                        if (!dataState.hasFailed()) {
                            state = LoadableState.EMPTY_LOADING;
                        } else {
                            state = LoadableState.EMPTY_BROKEN_LOADING;
                        }
                    }
                }
            }
        }

        currentState = state;

        final LoadableState requestedState = currentState;
        int childNumber = -1;
        LoadableState nextState = requestedState;

        // Walk the fallback chain until a state with a configured view is found
        while (nextState != null) {
            // Any slot ends the walk, even one whose viewType is -1; that value then hides the
            // view instead of trying the next fallback.
            ViewSlot slot = stateViews.get(nextState);
            if (slot != null) {
                childNumber = slot.viewType;
                break;
            }
            // Each state produced above has a table entry, so this lookup is never null.
            LoadableStateInfo fallbackState = stateConfigs.get(nextState);
            nextState = fallbackState.state;
        }

        // Visibility and child are changed only when they differ from the current ones.
        if (childNumber == -1) {
            if (this.getVisibility() != GONE) {
                setVisibility(GONE);
            }
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            if (childNumber != getDisplayedChild()) {
                setDisplayedChild(childNumber);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (dataState != null) {
            // dataObserver is registered only while attached, and the display is refreshed at once
            // rather than on the next change.
            dataState.addItemListener(dataObserver);
        }
        updateDisplayedState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (dataState != null) {
            dataState.removeItemListener(dataObserver);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the XML children exist, so ids given in attributes can be found among them;
        // each slot's child index goes into viewType.
        for (ViewSlot slot : stateViews.values()) {
            slot.view = findViewById(slot.spanSize);
            if (slot.view == null) {
                // no view with this id in the layout, inflate it if a layout is given
                if (slot.position == 0) {
                    slot.viewType = -1;
                    continue;
                } else {
                    // Inflated against this view for layout params but not attached, then added
                    // last.
                    View view = LayoutInflater.from(getContext()).inflate(slot.position, this, false);
                    if (slot.spanSize > 0) {
                        view.setId(slot.spanSize);
                    }
                    // Read before addView, so it equals the new child's index; with two XML
                    // children the inflated view gets 2.
                    slot.viewType = getChildCount();
                    addView(view);
                }
            } else if (slot.position == 0) {
                slot.viewType = indexOfChild(slot.view);
            }
        }
    }
}
