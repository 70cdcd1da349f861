/*
 * Fragment that edits one favorites folder: a title field above a grid of the folder's entries,
 * which can be dragged and reordered. The folder id travels under the entry_id key. newInstance
 * sets it, a(LayoutInflater, …) reads it from saved state or else from p, and e(Bundle) writes it
 * again. a(LayoutInflater, …) binds the grid and builds the FavoriteGridController; p() then
 * attaches two DragHelpers and the click listener, which q() releases. a(Context) registers a
 * FavoriteEditEventHandler that p_() unregisters.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteEditFragment2 extends Fragment implements TextView.OnEditorActionListener {
    /**
     * Folder being edited; FavoriteEditEventHandler sets it to null when that folder is removed.
     */
    FolderNode entry;
    DragHelper dragHelperTop;
    private DragHelper dragHelperGrid;
    private FavoriteGridView gridView;
    FavoriteGridController controller;
    private FavoriteEditEventHandler eventHandler;
    /**
     * Decides whether an exit gets the default animation; overwritten by each FlagHolder3 event.
     */
    boolean animationEnabled = true;

    public static FavoriteEditFragment2 newInstance(long entryId) {
        FavoriteEditFragment2 fragment = new FavoriteEditFragment2();
        Bundle bundle = new Bundle();
        bundle.putLong("entry_id", entryId);
        fragment.f(bundle);
        return fragment;
    }

    /**
     * Resets the grid and binds a fresh adapter for entry before filling the title field. The
     * field is enabled and focusable only when a listener is given, so a null listener leaves the
     * title read-only.
     */
    public static void bindEntry(FolderNode entry, View gridTopView, FavoriteGridView gridView,
                                 TextView.OnEditorActionListener editorActionListener) {
        gridView.reset();
        gridView.bindAdapter(new FavoriteGridAdapter(entry));
        EditText editText = (EditText) gridTopView.findViewById(R.id.edit_title);
        editText.setText(entry.getTitle());
        boolean enabled = editorActionListener != null;
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        if (enabled) {
            editText.setOnEditorActionListener(editorActionListener);
        }
    }

    // Stores the edited title, hides the keyboard and leaves the editor.
    void finishEditing() {
        // Nothing happens while u is set. The title is written back only while entry is non-null,
        // which is why the removal handler clears it first; z.c() runs even when P is null.
        if (!this.u) {
            if (this.P != null) {
                EditText editText = (EditText) this.P.findViewById(R.id.edit_title);
                if (this.entry != null) {
                    this.entry.setTitle(editText.getText().toString());
                }
                ViewUtils2.hideSoftInput(this);
            }
            this.z.c();
        }
    }

    @Override
    public final void E_() {
        super.E_();
        // Clears controller state and binds a null adapter, so the grid stops showing this
        // folder's adapter.
        this.controller.reset();
        this.gridView = (FavoriteGridView) this.P.findViewById(R.id.favorite_native_connectors);
        this.gridView.bindAdapter(null);
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_grid_edit, container, false);
        // A saved id wins over the one stored by newInstance, so re-creation reopens the same
        // folder.
        Bundle args = savedInstanceState != null ? savedInstanceState : p;
        this.entry = (FolderNode) DisplayInfo.getInstance().getRoot().findById(args.getLong("entry_id"));
        this.gridView = (FavoriteGridView) view.findViewById(R.id.favorite_native_connectors);

        TextView.OnEditorActionListener editorActionListener = null;
        // Title editing is wired up only when isSpecial() returns true; otherwise bindEntry gets
        // null and disables the field.
        if (this.entry.isSpecial()) {
            editorActionListener = this;
        }
        bindEntry(this.entry, view, this.gridView, editorActionListener);
        ListenerRegistry listenerRegistry = (ListenerRegistry) view.findViewById(R.id.edit_coordinator_layout);
        // The coordinator layout serves as the ListenerRegistry that edge-scroll steps scroll.
        this.controller = new FavoriteGridController(this.gridView, listenerRegistry);
        return view;
    }

    @Override
    public final Animation a(int nextAnim, boolean enter, int transit) {
        // Entering transitions, and exits while animationEnabled is true, keep the default
        // animation.
        if (enter || this.animationEnabled) {
            return super.a(nextAnim, enter, transit);
        }
        // Leave without a visible exit animation.
        Animation scaleAnimation = new ScaleAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        scaleAnimation.setDuration(0);
        return scaleAnimation;
    }

    @Override
    public final void a(Context context) {
        super.a(context);
        EventBus.post(new FavoriteEditShownEvent());
        // Registered here and unregistered in p_(), so events reach the fragment only between the
        // two.
        this.eventHandler = new FavoriteEditEventHandler(this, (byte) 0);
        EventBus.register(this.eventHandler);
    }

    @Override
    public final void e(Bundle outState) {
        super.e(outState);
        // Same key that newInstance uses and a(LayoutInflater, …) reads back.
        outState.putLong("entry_id", this.entry.getId());
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.entry.setTitle(textView.getText().toString());
        ViewUtils2.hideSoftInput(this);
        return true;
    }

    @Override
    public final void p() {
        super.p();
        View gridTopView = this.P.findViewById(R.id.favorite_edited_top_view);
        OverlayView overlayView = (OverlayView) this.P.getRootView().findViewById(R.id.overlay_view);
        // Both drag helpers share the overlay found from the root view.
        this.dragHelperTop = DragHelper.attach(gridTopView, overlayView);
        // The long-press handler reads dragHelperGrid only when it is called, after this method
        // has assigned that field further down.
        this.gridView.clickListener = new NodeClickListener() {
            @Override
            public final void onNodeClick(BookmarkTreeNode entry) {
                entry.open();
            }

            @Override
            public final boolean onNodeLongClick(View nodeView, BookmarkTreeNode entry) {
                // A long press in the grid starts the drag on the grid helper.
                FavoriteEditFragment2.this.dragHelperGrid.beginDrag(nodeView, entry);
                return true;
            }
        };
        this.dragHelperTop.listener = new DragListener() {
            @Override
            public final void onPress(DragHelper dragHelper, Object nodeView, View view) {
            }

            @Override
            public final void onDragStart(DragHelper dragHelper, Object nodeView, View view, float f,
                                          float f2) {
            }

            @Override
            public final void onDragEnd(DragHelper dragHelper, Object nodeView, View view) {
                // A drag of a deletable node that ends on the top view closes the editor.
                if (((BookmarkTreeNode) nodeView).isDeletable()) {
                    finishEditing();
                }
            }

            @Override
            public final void onDragMove(DragHelper dragHelper, Object nodeView, View view, float f,
                                         float f2) {
            }

            @Override
            public final void onDrop(DragHelper dragHelper, Object nodeView, View view) {
            }

            @Override
            public final void onDrag(DragHelper dragHelper, Object nodeView, View view, float f,
                                     float f2) {
            }
        };
        this.dragHelperGrid = DragHelper.attach(this.gridView, overlayView);
        // Forwards grid drags to the controller the same way FavoriteDragHandler does, but posts
        // no FavoriteEditResult events.
        this.dragHelperGrid.listener = new DragListener() {
            @Override
            public final void onPress(DragHelper dragHelper, Object nodeView, View view) {
                FavoriteGridController favoriteGridController = FavoriteEditFragment2.this.controller;
            }

            @Override
            public final void onDragStart(DragHelper dragHelper, Object nodeView, View view, float f,
                                          float f2) {
                FavoriteEditFragment2.this.controller.highlightEntry(nodeView);
            }

            @Override
            public final void onDragEnd(DragHelper dragHelper, Object nodeView, View view) {
                FavoriteEditFragment2.this.controller.resetTouch();
            }

            @Override
            public final void onDragMove(DragHelper dragHelper, Object nodeView, View view, float f,
                                         float f2) {
                FavoriteEditFragment2.this.controller.handleTouch(f, f2);
            }

            @Override
            public final void onDrop(DragHelper dragHelper, Object nodeView, View view) {
                FavoriteEditFragment2.this.controller.dropEntry(nodeView);
            }

            @Override
            public final void onDrag(DragHelper dragHelper, Object nodeView, View view, float f,
                                      float f2) {
                FavoriteEditFragment2.this.controller.dragEntry(nodeView, f, f2);
            }
        };
    }

    @Override
    public final void p_() {
        super.p_();
        EventBus.post(new FavoriteEditHiddenEvent());
        EventBus.unregister(this.eventHandler);
        this.eventHandler = null;
    }

    @Override
    public final void q() {
        super.q();
        // Cleared first so no click or long press reaches the helpers released below; both helper
        // fields stay null until p() runs again.
        this.gridView.clickListener = null;
        this.dragHelperTop.release();
        this.dragHelperTop = null;
        this.dragHelperGrid.release();
        this.dragHelperGrid = null;
    }
}
