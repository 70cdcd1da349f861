package unnamed;

import android.content.Context;

/**
 * The app's standard message dialog: an OperaDialog under the name its callers use.
 */
public class AppDialog extends OperaDialog {

    public AppDialog(Context context) {
        super(context);
    }
}
