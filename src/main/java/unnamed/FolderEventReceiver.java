package unnamed;

import android.widget.EditText;

/**
 * Bus subscriber for the folder fragment. Each event saves the title, hides the keyboard and
 * pops the fragment back stack, unless the fragment is already being removed.
 */
final class FolderEventReceiver {
  final FolderEditFragment fragment;

  FolderEventReceiver(FolderEditFragment frag) {
    fragment = frag;
  }

  @Subscribe public final void onEditModeChanged(FavoriteToggleEvent ev) {
    // The event flag also decides whether the exit is animated.
    fragment.animateEnter = ev.flag;
    if (!fragment.isRemoving()) {
      if (fragment.getView() != null) {
        EditText editText = (EditText) fragment.getView().findViewById(R.id.folder_edit);
        if (fragment.folder != null) fragment.folder.setTitle(editText.getText().toString());
        Views.hideKeyboard(fragment);
      }
      fragment.getFragmentManager().popBackStack();
    }
  }

  @Subscribe public final void onFolderRemoved(FavoriteHolder ev) {
    if (ev.item == fragment.folder) {
      // The folder is cleared first, so the title is never written back to the removed folder.
      fragment.folder = null;
      if (!fragment.isRemoving()) {
        if (fragment.getView() != null) {
          EditText et = (EditText) fragment.getView().findViewById(R.id.folder_edit);
          if (fragment.folder != null) fragment.folder.setTitle(et.getText().toString());
          Views.hideKeyboard(fragment);
        }
        fragment.getFragmentManager().popBackStack();
      }
    }
  }
}
