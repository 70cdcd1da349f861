/*
 * Answers an HTTP login prompt. It puts the encoded login and password into a URL template and
 * loads that URL on the page with code 113. Cancelling stops the page instead.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class LoginDialogCallback implements HttpAuthCallback {
    final PageController page;
    final String urlTemplate;

    LoginDialogCallback(PageController pageController, String urlTemplate) {
        this.page = pageController;
        this.urlTemplate = urlTemplate;
    }

    @Override
    public final void onCredentials(String login, String password) {
        String url = this.urlTemplate;
        // Rewriting happens only when all three placeholders are present; otherwise the template
        // is loaded as it is. The substrings assume the placeholders appear in the order user,
        // password, remember.
        int loginIndex = url.indexOf("auth_user=%s", 0);
        int passwordIndex = url.indexOf("auth_password=%s", 0);
        int rememberIndex = url.indexOf("auth_remember=%d", 0);
        if (loginIndex >= 0 && passwordIndex >= 0 && rememberIndex >= 0) {
            // Each end index points at its placeholder's two-character "%s"/"%d", so skipping two
            // characters resumes just after it.
            int loginEnd = "auth_user=%s".length() - 2 + loginIndex;
            int passwordEnd = "auth_password=%s".length() - 2 + passwordIndex;
            int rememberEnd = "auth_remember=%d".length() - 2 + rememberIndex;
            String head = url.substring(0, loginEnd);
            String beforePassword = url.substring(loginEnd + 2, passwordEnd);
            String beforeRemember = url.substring(passwordEnd + 2, rememberEnd);
            String rest = url.substring(rememberEnd + 2, url.length());
            try {
                // For example, with "a?auth_user=%s&auth_password=%s&auth_remember=%d", login "b
                // c" and password "p&q", the result is
                // "a?auth_user=b+c&auth_password=p%26q&auth_remember=0". The remember flag is
                // always written as 0.
                url = head + URLEncoder.encode(login, "UTF-8") + beforePassword + URLEncoder.encode(password, "UTF-8")
                        + beforeRemember + "0" + rest;
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, nothing is loaded at all.
                return;
            }
        }
        PageController.access$2200(page, url, page.pageHandle, 113);
    }

    @Override
    public final void onCancel() {
        page.stop(false);
    }
}
