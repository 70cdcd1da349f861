/*
 * Declares abstract pause, error, resume, start and stop callbacks; the package-private
 * constructor limits subclasses to this package.
 */
package unnamed;

public abstract class BaseCallbacks {
    BaseCallbacks() {
    }

    public abstract void onPause();

    public abstract void onError(String error);

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();
}
