/*
 * Abstract callbacks for completion, cancellation, a primary action and text input, each supplied
 * by a subclass in this package.
 */
package unnamed;

public abstract class ActionCallbacks {
    ActionCallbacks() {
    }

    public abstract void onDone();

    public abstract void onCancel();

    public abstract void onPrimary();

    public abstract void onText(String text);
}
