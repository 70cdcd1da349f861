/*
 * Event carrying the activity that started; the byte argument is ignored.
 */
package unnamed;

public class StartListener {
    public final BaseActivity activity;

    StartListener(BaseActivity activity, byte ignored) {
        this(activity);
    }

    private StartListener(BaseActivity activity) {
        this.activity = activity;
    }
}
