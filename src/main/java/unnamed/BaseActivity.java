package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.opera.android.MiniActivity;

/**
 * Base of the app's activities. The setup activities end by handing their startup intent on to the
 * main activity.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Starts the main activity with the given startup intent, keeping its action and extras. */
    protected void startMainActivity(Intent startupIntent) {
        startActivity(startupIntent.setClass(getBaseContext(), MiniActivity.class));
    }

    /** Ends setup: the main activity takes over with the intent that started this one. */
    protected void finishSetup() {
        startMainActivity(getIntent());
        finish();
    }
}
