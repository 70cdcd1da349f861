package unnamed;

/**
 * The answer to a page's JavaScript dialog (alert, confirm, prompt) or HTTP auth request: confirm
 * with the entered text, or cancel. The WebView results call these confirm/cancel/isHandled, the
 * OBML page onConfirm/onCancel/isBlocking; each implementation gives one name of every pair and the
 * other name reaches it. A modal dialog blocks the page until it is answered.
 */
public interface JsDialogResult {

    default void confirm(String text) {
        onConfirm(text);
    }

    default void onConfirm(String text) {
        confirm(text);
    }

    default void cancel() {
        onCancel();
    }

    default void onCancel() {
        cancel();
    }

    default boolean isHandled() {
        return isBlocking();
    }

    default boolean isBlocking() {
        return isHandled();
    }

    default boolean isModal() {
        return isHandled();
    }
}
