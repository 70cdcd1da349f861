package unnamed;

import android.content.Intent;

/**
 * One piece of queued service work: its intent, and reset to call when the work is done.
 */
interface IntentSource {
    Intent getIntent();

    void reset();
}
