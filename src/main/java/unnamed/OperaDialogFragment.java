package unnamed;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's dialog fragments, which are shown from any context of their activity.
 */
public class OperaDialogFragment extends DialogFragment {

    /** Shows this dialog in the activity that the context belongs to, tagged with the class name. */
    public final void show(Context context) {
        show(((FragmentActivity) context).getSupportFragmentManager(), getClass().getName());
    }
}
