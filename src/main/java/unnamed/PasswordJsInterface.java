/*
 * Bridge registered as PasswordAPI, through which page script offers credentials to save. A call
 * is acted on only while saving is enabled and the token matches the owner's javaToJsToken. The
 * work then moves to the main thread as a CredentialSaveTask, with the fourth string passed as its
 * extra value.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

final class PasswordJsInterface extends SecureJsInterface {
    final PasswordSaver owner;

    private PasswordJsInterface(PasswordSaver owner) {
        this.owner = owner;
    }

    PasswordJsInterface(PasswordSaver owner, byte unused) {
        this(owner);
    }

    @JavascriptInterface
    public final void saveCredential(String token, String username, String password, String url) {
        if (owner.enabled) {
            if (owner.javaToJsToken.equals(token)) {
                MainThread.post(new CredentialSaveTask(owner, username, password, url));
            }
        }
    }
}
