package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's dialog fragments. Subclasses build their dialog in onCreateDialog or, under
 * its other name, createDialog.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    public Dialog createDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Gives the dialog a window without a title, styled by the given theme.
     */
    public final void setDialogStyle(int themeResId) {
        setStyle(STYLE_NO_TITLE, themeResId);
    }

    public final void applyTheme(int themeResId) {
        setDialogStyle(themeResId);
    }

    /**
     * Shows the dialog in the activity that context is.
     */
    public final void showIn(Context context) {
        show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
    }
}
