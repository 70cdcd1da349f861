/*
 * Runs a file browser that lets the user pick a directory, built on FileBrowserFragment by
 * supplying the adapter, folder lookups, name validation and title. The storage menu item depends
 * on the platform level. From API 21 it opens the system folder picker, whose result comes back
 * through onActivityResult and opens the chosen folder. Below that, it may show a
 * permission-denied dialog before the base class handles the click. The dialog is kept in a field
 * so onDestroyView can dismiss it, and its dismiss listener clears that field.
 */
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

public final class DirectoryPickerFragment extends FileBrowserFragment
{
    /**
     * Creates a picker opened at directory; the fragment returned by prepare gets resultListener
     * as the receiver of the chosen folder.
     */
    public static void launch(String directory, SelectionCallback<FolderItem> resultListener)
    {
        prepare(new DirectoryPickerFragment(), directory).selectionListener = resultListener;
    }

    /**
     * Open permission dialog, or null; set when shown, cleared by its dismiss listener, and
     * dismissed in onDestroyView.
     */
    PermissionDialog dialog;
    /**
     * Opens the folder returned by the system picker in this browser; results reach it only
     * because onActivityResult forwards them.
     */
    private final SystemFolderPicker pathChooser = new SystemFolderPicker(new FolderPickedCallback() {
        @Override
        public final void onFolderPicked(OperaFile source) {
            openFolder(FileItem.folderOf(source));
        }
    });

    public DirectoryPickerFragment() {
        configure();
    }

    @Override
    protected final FileListAdapter createAdapter(Folder folder) { return new DirectoryPickerAdapter(this, (FolderItem) folder); }
    @Override
    protected final Folder loadDirectory(String path, Folder parent) { return FileItem.findChild(path, (FolderItem) parent); }
    @Override
    protected final Folder resolveRoot(String path) { return FileItem.folderOf(OperaFile.fromPath(path)); }
    @Override
    protected final Folder rootDirectory() { return FileItem.fromFile(new File("/")); }
    /**
     * A name is accepted only if it is non-empty and has no path separator, so "photos" passes
     * while "a/b" and "" are rejected.
     */
    @Override
    protected final boolean isValidName(String name) { return !TextUtils.isEmpty(name) && name.indexOf(File.separatorChar) < 0; }
    @Override
    protected final String getTitle() { return getString(R.string.file_picks_directory_switch_picker); }

    @Override
    protected final void onMenuItemClicked(int id) {
        if (id == R.id.upload_file_internal_storage) {
            if (isLollipopOrLater()) {
                // From API 21 the system picker replaces the built-in handling, so the method
                // returns without calling the base class.
                pathChooser.open(this, null, true);
                return;
            } else {
                File sdcard = getChosenDirectory();
                // The dialog appears only when a chosen directory exists, is not the folder
                // already open, and equals the app's external files directory; below API 21 the
                // base class still handles the click afterwards in every case.
                if (sdcard != null && !((FolderItem) currentFolder).source.equals(ExternalStorage.fromFile(sdcard))) {
                    File appFiles = FileUtils2.getExternalFilesDir(AppServices.getAppContext());
                    if (appFiles != null && appFiles.equals(sdcard)) {
                        Context context = getContext();
                        PermissionDialog dialog = new PermissionDialog(context);
                        dialog.setTitle(R.string.downloads_permission_denied_title);
                        dialog.setFormattedMessage(R.string.downloads_permission_denied_message, context.getString(R.string.app_name));
                        dialog.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialog) {
                                DirectoryPickerFragment.this.dialog = null;
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                        this.dialog = dialog;
                        dialog.display();
                    }
                }
            }
        }
        super.onMenuItemClicked(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
    {
        View view = super.onCreateView(inflater, container, state);
        ((LayoutDirectionLinearLayout) view.findViewById(R.id.file_manager_toolbar)).setInset(getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected final boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each activity result goes to the base class first and then to the folder picker.
        super.onActivityResult(requestCode, resultCode, data);
        pathChooser.handleActivityResult(requestCode, resultCode, data);
    }
}
