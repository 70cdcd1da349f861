package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;

import java.io.File;

/**
 * Allows the user to select a folder.
 */
public final class DownloadFolderPickerFragment extends FilePickerFragment<FileItem, FolderItem> {

	/**
	 * A folder picked through the system picker is wrapped and selected like a folder from the
	 * list.
	 */
	private final FilePickerHandler folderPicker = new FilePickerHandler(new FileSelectionListener() {
		@Override
		public final void onFileSelected(OperaFile file) {
			select(FileItem.folderOf(file));
		}
	});
	AppDialog dialog;

	public DownloadFolderPickerFragment() {
		initToolbar();
	}

	/**
	 * Displays the fragment which allows the user to select a downloads folder.
	 *
	 * @param currentPath     the path that should be selected by default
	 * @param selectionHandler listens for the fragment's result
	 */
	public static void show(String currentPath, SelectionHandler<FolderItem> selectionHandler) {
		show(new DownloadFolderPickerFragment(), currentPath).selectionListener = selectionHandler;
	}

	@Override
	public final void onDestroyView() {
		// Closes the internal storage warning so it doesn't outlive the view.
		if (dialog != null)
			dialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public final String getTitle() {
		return getString(2131296649);
	}

	@Override
	public final FolderItem getRootFolder() {
		// Browsing starts at the filesystem root.
		File root = new File("/");
		return FileItem.folderOf(root);
	}

	private boolean isAvailable() {
		// True on API 21 (LOLLIPOP) and up, where selection goes through the picker instead of the
		// folder list.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		((LayoutDirectionLinearLayout) view.findViewById(R.id.button_bar))
				.setInset(getResources().getDimensionPixelSize(R.dimen.download_location_button_inset));
		return view;
	}

	@Override
	public final FileListAdapter createAdapter(Folder rootEntry) {
		return new DownloadLocationAdapter(this, (FolderItem) rootEntry);
	}

	@Override
	public final FolderItem findFolder(String name, FolderItem currentFolder) {
		return FileItem.findChild(name, currentFolder);
	}

	@Override
	public final void onToolbarItemClick(int type) {
		switch (type) {
			case R.id.select:
				// The return skips super.onActionClicked, so on API 21 and up the selection
				// arrives only through the picker result.
				if (isAvailable()) {
					// on API 21 and up the folder is picked through the picker handler
					folderPicker.requestAccess(this, null, true);
					return;
				} else {
					File current = new File(currentFolder.file.getLocalPath());
					// only when a folder is selected and it isn't the current one
					if (current != null && !AppEnvironment.getSettingsManager().getDownloadFolder().equals(new LocalFile(current))) {
						// check for internal storage
						File internal = FileUtils.getInternalStorageDir(AppContext.get());
						// Only a warning is shown here. super.onActionClicked still runs below, so
						// the selection goes ahead.
						if (internal != null && internal.equals(current)) {
							// show a warning about the internal storage folder
							final Context ctx = getActivity();
							AppDialog dialog = new AppDialog(ctx);
							dialog.setTitle(2131297164);
							dialog.setMessageFormat(2131296932, ctx.getString(2131296256));
							dialog.setPositiveButton(2131296274, new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public final void onDismiss(DialogInterface dialog) {
									// Clears the field so that onDestroyView doesn't dismiss a
									// dialog that is already closed.
									DownloadFolderPickerFragment.this.dialog = null;
								}
							});
							// The warning can only be closed with its button or back.
							dialog.setCanceledOnTouchOutside(false);
							this.dialog = dialog;
							dialog.showWhenReady();
						}
					}
				}
		}
		super.onToolbarItemClick(type);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are also passed on to the picker so it can deliver the folder it picked.
		folderPicker.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final boolean isValidName(String name) {
		// does not allow any path separators in the folder name
		return (!TextUtils.isEmpty(name) && name.indexOf(File.separatorChar) < 0);
	}

	@Override
	public final FolderItem resolveFolder(String path) {
		return FileItem.folderOf(OperaFile.fromPath(path));
	}

}
