/*
 * Callback contract with one dismissal hook and one hook that receives an Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {

    void onDismiss();
    void onAttach(Activity activity);

}
