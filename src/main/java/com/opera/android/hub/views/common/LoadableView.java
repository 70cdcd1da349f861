/*
 * A ViewFlipper that shows one child for each list state of its LoadableAdapter. Layout attributes
 * give each state either a layout to inflate or the id of an existing child, and onFinishInflate
 * turns these into child indexes. updateState works out the current ListState from the adapter's
 * flags, then walks that state's fallback chain to the first configured child, and hides the whole
 * view when it finds none. Attaching registers the observer with the adapter and refreshes the
 * view; detaching unregisters it.
 */
package com.opera.android.hub.views.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.Map;

import unnamed.ListState;
import unnamed.LoadableAdapter;
import unnamed.LoadableViewObserver;
import unnamed.StateConfig;
import unnamed.StateDefinition;
import unnamed.Styleable;

public class LoadableView extends ViewFlipper {
    /**
     * A static table that maps every ListState to its fallback state and its styleable attribute
     * indexes. updateState reads fallbackState from it.
     */
    private static final HashMap<ListState, StateDefinition> stateDefinitions;

    public boolean attached;

    public LoadableAdapter adapter;

    /**
     * Only states whose layout or view id attribute was set get an entry. Other states route to
     * their fallback.
     */
    private final HashMap<ListState, StateConfig> stateConfigs;

    public final LoadableViewObserver observer;

    private ListState currentState;

    static {
        // Each fallback chain ends at null. For example, NON_EMPTY_BROKEN_LOADING falls back to
        // NON_EMPTY_BROKEN, then to NON_EMPTY, then to null.
        stateDefinitions = new HashMap<>();
        stateDefinitions.put(
                ListState.INITIALLY_LOADING, new StateDefinition(null, 0, 11));
        stateDefinitions.put(
                ListState.INITIALLY_BROKEN, new StateDefinition(null, 1, 12));
        stateDefinitions.put(
                ListState.INITIALLY_BROKEN_LOADING,
                new StateDefinition(ListState.INITIALLY_BROKEN, 2, 13));

        stateDefinitions.put(
                ListState.EMPTY, new StateDefinition(null, 3, 14));
        stateDefinitions.put(
                ListState.EMPTY_LOADING, new StateDefinition(ListState.EMPTY, 4, 15));
        stateDefinitions.put(
                ListState.EMPTY_BROKEN, new StateDefinition(ListState.EMPTY, 5, 16));
        stateDefinitions.put(
                ListState.EMPTY_BROKEN_LOADING,
                new StateDefinition(ListState.EMPTY_BROKEN, 6, 17));

        stateDefinitions.put(
                ListState.NON_EMPTY, new StateDefinition(null, 7, 18));
        stateDefinitions.put(ListState.NON_EMPTY_LOADING,
                new StateDefinition(ListState.NON_EMPTY, 8, 19));
        stateDefinitions.put(ListState.NON_EMPTY_BROKEN,
                new StateDefinition(ListState.NON_EMPTY, 9, 20));
        stateDefinitions.put(ListState.NON_EMPTY_BROKEN_LOADING,
                new StateDefinition(ListState.NON_EMPTY_BROKEN, 10, 21));
    }

    public LoadableView(Context context) {
        this(context, null);
    }

    public LoadableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateConfigs = new HashMap<>();
        observer = new LoadableViewObserver(this, (byte) 0);
        readAttributes(context, attrs);
    }

    /**
     * With null attrs no configs are made, so updateState finds no child and sets the view GONE.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(
                    attrs, Styleable.LoadableView, 0, 0);
            try {
                for (Map.Entry<ListState, StateDefinition> defEntry : stateDefinitions.entrySet()) {

                    int layout = arr.getResourceId(defEntry.getValue().layoutAttr, 0);
                    int view = arr.getResourceId(defEntry.getValue().viewIdAttr, 0);

                    if (layout != 0 || view != 0) {
                        StateConfig config = new StateConfig((byte) 0);
                        config.layoutId = layout;
                        config.viewId = view;
                        stateConfigs.put(defEntry.getKey(), config);
                    }
                }
            } finally {
                // Recycling in finally releases the TypedArray even if a lookup throws.
                arr.recycle();
            }
        }

    }

    public static void refreshView(LoadableView lv) {
        lv.updateState();
    }

    /**
     * Before loading finishes, an error gives INITIALLY_BROKEN_LOADING or INITIALLY_BROKEN,
     * depending on isLoading; otherwise the state is INITIALLY_LOADING, and isEmpty is not read.
     * After loading, isEmpty picks the EMPTY or NON_EMPTY family, and the loading and error flags
     * add the suffixes. For example, loaded, non-empty, loading and in error gives
     * NON_EMPTY_BROKEN_LOADING. With no adapter the state is NON_EMPTY.
     */
    public final void updateState() {
        if (adapter != null) {
            if (!adapter.isLoaded()) {
                currentState = adapter.hasError()
                        ? adapter.isLoading() ? ListState.INITIALLY_BROKEN_LOADING : ListState.INITIALLY_BROKEN
                        : ListState.INITIALLY_LOADING;
            } else {
                if (adapter.isEmpty()) {
                    currentState = adapter.isLoading()
                        ? adapter.hasError() ? ListState.EMPTY_BROKEN_LOADING : ListState.EMPTY_LOADING
                            : adapter.hasError() ? ListState.EMPTY_BROKEN : ListState.EMPTY;
                } else {
                    currentState = adapter.isLoading()
                        ? adapter.hasError() ? ListState.NON_EMPTY_BROKEN_LOADING : ListState.NON_EMPTY_LOADING
                            : adapter.hasError() ? ListState.NON_EMPTY_BROKEN : ListState.NON_EMPTY;
                }
            }
        } else {
            currentState = ListState.NON_EMPTY;
        }

        // Walk the fallback chain until a state with a configured child is found
        int indexToShow = -1;
        // For example, if only NON_EMPTY has a config, NON_EMPTY_BROKEN_LOADING routes through
        // NON_EMPTY_BROKEN to NON_EMPTY. A config whose childIndex is -1 still ends the walk, so
        // that state hides the view instead of falling back.
        ListState stateToRoute = currentState;
        while (stateToRoute != null) {
            StateConfig config = stateConfigs.get(stateToRoute);
            if (config != null) {
                indexToShow = config.childIndex;
                break;
            }
            stateToRoute = stateDefinitions.get(stateToRoute).fallbackState;
        }

        // Visibility and the displayed child change only when they differ from the current values.
        if (indexToShow == -1) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }

            if (indexToShow != getDisplayedChild()) {
                setDisplayedChild(indexToShow);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        if (adapter != null) {
            // This registration is paired with removeObserver on detach. updateState then runs on
            // every attach, so the shown child matches the adapter's current state.
            adapter.addObserver(observer);
        }

        updateState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
        if (adapter != null) {
            adapter.removeObserver(observer);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Resolves each config to a child index. An existing descendant found by viewId is used at
        // its position. Otherwise the layout is inflated without attaching, given viewId when it
        // is positive, and appended, so its index is the old child count. With neither a view nor
        // a layout, childIndex is -1.
        for (StateConfig config : stateConfigs.values()) {
            config.view = findViewById(config.viewId);
            if (config.view == null) {
                if (config.layoutId == 0) {
                    config.childIndex = -1;
                } else {
                    View child = LayoutInflater.from(getContext())
                            .inflate(config.layoutId, this, false);
                    if (config.viewId > 0) {
                        child.setId(config.viewId);
                    }
                    config.childIndex = getChildCount();
                    addView(child);
                }
            } else {
                // indexOfChild returns -1 when the found view is a deeper descendant rather than a
                // direct child.
                config.childIndex = indexOfChild(config.view);
            }
        }
    }
}
