/*
 * The services a PasswordSaver needs from its tab: showing and dismissing dialogs, posting tasks,
 * and the WebView.
 */
package unnamed;

public interface PasswordSaveHost {
    void showDialog(ChoiceDialog dialog);

    void dismissDialog();

    void postTask(Runnable runnableToPost);

    BaseWebView getWebView();
}
