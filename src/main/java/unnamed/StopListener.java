/*
 * Event carrying the activity that stopped; the byte argument is ignored.
 */
package unnamed;

public class StopListener {
    public final BaseActivity activity;

    StopListener(BaseActivity activity, byte ignored) {
        this(activity);
    }

    private StopListener(BaseActivity activity) {
        this.activity = activity;
    }
}
