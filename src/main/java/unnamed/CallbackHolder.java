/*
 * Wraps one StringCallback in a final field so it can be handed around as a single object.
 */
package unnamed;

public class CallbackHolder {
    public final StringCallback callback;
    
    public CallbackHolder(StringCallback callback) {
        this.callback = callback;
    }
}
