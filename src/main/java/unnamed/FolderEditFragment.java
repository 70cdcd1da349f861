/*
 * Screen for editing one favorites folder, identified by the entry_id argument or saved state.
 * onCreateView finds the folder under the top folder, binds the grid and title field, and creates
 * the drag controller that onResume, onPause and onDestroyView depend on. While resumed, one drag
 * helper on the header closes the screen when a pinned item is dragged out, and a second one on
 * the grid forwards drag steps to the controller. Bus events are posted on attach and detach, and
 * the receiver is registered only in between.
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

public final class FolderEditFragment extends Fragment implements TextView.OnEditorActionListener {
  FavoriteFolder folder;
  ContextMenuHelper dragHelper;
  private ContextMenuHelper dragHelperPrivate;
  private FavoriteGridView gridView;
  FavoriteDragController gridController;

  private FolderEventReceiver eventReceiver;
  boolean animateEnter = true;

  public static FolderEditFragment newInstance(long entryId) {
    FolderEditFragment folderEditFragment = new FolderEditFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("entry_id", entryId);
    folderEditFragment.setArguments(bundle);
    return folderEditFragment;
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
    View view = inflater.inflate(R.layout.folderswipedisplay, parent, false);
    // Saved state takes precedence over the arguments; both store the id under entry_id.
    Bundle arguments = bundle == null ? getArguments() : bundle;
    folder = (FavoriteFolder) FavoriteManager.getInstance().getTopFolder()
        .findById(arguments.getLong("entry_id"));
    gridView = (FavoriteGridView) view.findViewById(R.id.inner_favorite_grid);
    // The title can be edited only when the folder is open; otherwise no listener is passed and
    // the field is disabled.
    bindFolder(folder, view, gridView, folder.isOpen() ? this : null);
    ScrollableList scroller = (ScrollableList) view.findViewById(R.id.folder_grid);
    gridController = new FavoriteDragController(gridView, scroller);
    return view;
  }

  public static void bindFolder(FavoriteFolder f, View view, FavoriteGridView g, TextView.OnEditorActionListener editListener) {
    // The grid is reset before it gets a fresh adapter over the folder.
    g.reset();
    g.setAdapter(new FavoritesAdapter(f));
    EditText editText = (EditText) view.findViewById(R.id.folder_edit);
    editText.setText(f.getTitle());
    boolean open = editListener != null;
    editText.setEnabled(open);
    editText.setFocusable(open);

    if (open) editText.setOnEditorActionListener(editListener);
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    gridController.release();
    // The grid is looked up again from the view, and its adapter is cleared.
    gridView = (FavoriteGridView) getView().findViewById(R.id.inner_favorite_grid);
    gridView.setAdapter(null);
  }

  @Override public final void onAttach(Context activity) {
    super.onAttach(activity);
    // FavoriteSyncEvent is posted on attach and FavoriteSentinel on detach; the receiver only
    // hears events between the two.
    EventBus.post(new FavoriteSyncEvent());
    eventReceiver = new FolderEventReceiver(this);
    EventBus.register(eventReceiver);
  }

  @Override public final void onDetach() {
    super.onDetach();
    EventBus.post(new FavoriteSentinel());
    EventBus.unregister(eventReceiver);
    eventReceiver = null;
  }

  @Override public final void onResume() {
    super.onResume();
    View view = getView().findViewById(R.id.folder_header);
    DragContainer dragContainer = (DragContainer) getView().getRootView().findViewById(R.id.top_container);
    // This helper covers the header; a long click in the grid also starts its drag through it.
    dragHelper = ContextMenuHelper.attach(view, dragContainer);

    gridView.clickListener = new FavoriteClickListener() {
      @Override public final boolean onItemLongClick(View v, FavoriteItem item) {
        dragHelper.startDrag(v, item);
        return true;
      }
      @Override public final void onItemClick(FavoriteItem item) {
        item.notifyStateChange(false);
      }
    };

    dragHelper.listener = new DragListener() {
      @Override public final void onDragStart(ContextMenuHelper h, Object data, View view, float rx, float ry) {}

      @Override public final void onDragEnter(ContextMenuHelper h, Object data, View view) {}

      @Override public final void onDragExit(ContextMenuHelper h, Object data, View view) {
        // A pinned item leaving the header saves the title, hides the keyboard and pops the
        // fragment back stack.
        if (((FavoriteItem) data).isPinned()) {
          // A screen that is already being removed is not closed a second time.
          if (!isRemoving()) {
            if (getView() != null) {
              EditText editText = (EditText) getView().findViewById(R.id.folder_edit);
              if (folder != null) folder.setTitle(editText.getText().toString());
              Views.hideKeyboard(FolderEditFragment.this);
            }
            getFragmentManager().popBackStack();
          }
        }
      }

      @Override public final void onDragMove(ContextMenuHelper h, Object data, View view, float rx, float ry) {}
      @Override public final void onDragUpdate(ContextMenuHelper h, Object data, View view, float rx, float ry) {}
      @Override public final void onDragEnd(ContextMenuHelper h, Object data, View view) {}
    };

    // The grid helper forwards each drag step to gridController, keeping grid and list scrolling
    // in step with the pointer.
    dragHelperPrivate = ContextMenuHelper.attach(gridView, dragContainer);
    dragHelperPrivate.listener = new DragListener() {
      @Override public final void onDragStart(ContextMenuHelper h, Object data, View view, float rx, float ry) {
        gridController.updateDragPosition(data);
      }

      @Override public final void onDragEnter(ContextMenuHelper h, Object data, View view) {
        FavoriteDragController gridController = FolderEditFragment.this.gridController;
      }

      @Override public final void onDragExit(ContextMenuHelper h, Object data, View view) {
        gridController.resetDrag();
      }

      @Override public final void onDragMove(ContextMenuHelper h, Object data, View view, float rx, float ry) {
        gridController.onDragMove(rx, ry);
      }

      @Override public final void onDragUpdate(ContextMenuHelper h, Object data, View view, float rx, float ry) {
        gridController.onDragUpdate(data, rx, ry);
      }

      @Override public final void onDragEnd(ContextMenuHelper h, Object data, View view) {
        gridController.onDragEnd(data);
      }
    };
  }

  @Override public final void onPause() {
    super.onPause();
    gridView.clickListener = null;
    // Both helpers are detached and cleared here, so onResume must attach them again.
    dragHelper.detach();
    dragHelper = null;
    dragHelperPrivate.detach();
    dragHelperPrivate = null;
  }

  @Override public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the same key that onCreateView reads back.
    outState.putLong("entry_id", folder.getId());
  }

  @Override public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // Saves the typed title and hides the keyboard on any editor action, consuming the event.
    folder.setTitle(textView.getText().toString());
    Views.hideKeyboard(this);
    return true;
  }

  @Override public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    Animation animation;
    // When leaving with animateEnter false, which a FavoriteToggleEvent flag can set, a
    // zero-scale, zero-length animation makes the screen disappear at once.
    if (!enter && !animateEnter) {
      ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 0f, 0f, 0f);
      animation = scaleAnimation;
      scaleAnimation.setDuration(0L);
    } else animation = super.onCreateAnimation(transit, enter, nextAnim);
    return animation;
  }
}
