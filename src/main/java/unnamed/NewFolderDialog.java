/*
 * Asks for the name of a new folder inside the picker's current folder, which is captured when the
 * dialog is built. The create button is enabled only while the name passes the fragment's
 * isValidName and matches no entry already listed. Pressing it asks findFolder for the folder and
 * opens it, or shows an error toast if none comes back. The soft input mode is switched to the
 * default while the dialog is up, and the saved mode is put back on dismiss.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

final class NewFolderDialog extends PermissionDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogContentProvider, TextWatcher {

    final FilePickerFragment fragment;

    final Folder folder;
    private final int savedMode;
    private EditText nameInput;

    public NewFolderDialog(FilePickerFragment filePickerFragment, Context context) {
        super(context);
        this.fragment = filePickerFragment;
        // Saved before restoreDefault runs below, so that onDismiss can put the earlier mode back.
        this.savedMode = this.fragment.navigation.mode;
        this.folder = this.fragment.currentFolder;
        setTitle(R.string.file_name_dialog_title);
        setDialogListener(this);
        this.fragment.navigation.restoreDefault();
        setOnDismissListener(this);
    }

    @Override
    public final void onCreateContent(PermissionDialog permissionDialog, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.nameInput = (EditText) layoutInflater.inflate(R.layout.dialog_input_element_file_name, viewGroup, false);
        viewGroup.addView(this.nameInput);
        String string = permissionDialog.getContext().getResources().getString(R.string.new_folder_default_name);
        this.nameInput.setText(string);
        // The whole default name is selected so that typing replaces it.
        this.nameInput.setSelection(0, string.length());
        this.nameInput.addTextChangedListener(this);
        permissionDialog.setPositiveButton(R.string.fp_create_folder_button, this);
        permissionDialog.setNegativeButton(R.string.cancel_button, this);
        // Called by hand so the create button starts in the right state for the default name.
        onTextChanged(string, 0, 0, 0);
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // The value -1 is DialogInterface.BUTTON_POSITIVE; the cancel button only dismisses.
        if (button == -1) {
            Folder findFolder = this.fragment.findFolder(this.nameInput.getText().toString(), this.folder);
            if (findFolder != null) {
                this.fragment.setCurrentFolder(findFolder);
            } else {
                Toast.makeText(this.fragment.contentView.getContext(), this.fragment.getResources().getString(R.string.create_error), 0).show();
            }
        }
        dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clears the fragment's reference so onDestroyView does not dismiss a dialog that is
        // already gone.
        this.fragment.dialog = null;
        this.fragment.navigation.setModeDelayed(this.savedMode);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = s.toString();
        boolean valid = false;
        if (this.fragment.isValidName(name)) {
            SelectableItem existing = null;
            for (Object obj : this.fragment.adapter.fragment.adapter.items) {
                SelectableItem it = (SelectableItem) obj;
                // Names must match exactly, including case, to count as taken; for example,
                // "Photos" is allowed next to "photos".
                if (it.getName(this.fragment.getResources()).equals(name)) {
                    existing = it;
                    break;
                }
            }
            if (existing == null) {
                valid = true;
            }
        }
        setPositiveButtonEnabled(valid);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
