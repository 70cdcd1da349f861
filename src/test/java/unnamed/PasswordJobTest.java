package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Passwords from the program's start: a page gets the login script as it starts loading; a login
 * the script reports is saved once the user confirms, and the next page of that site gets it to
 * fill in.
 */
@RunWith(ProcessStartRunner.class)
public class PasswordJobTest {
    /** Opens url from the omnibar; returns the script the page got as it started loading. */
    private static String open(BrowserActivity activity, String url) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        ProgramStart.hostLoads(page);
        return script;
    }

    @Test
    public void submittedLoginIsSavedAndFilledOnTheNextVisit() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        String script = open(activity, "https://mail.example/login");

        // The page's script reports the submitted form with the token it was given.
        Matcher token = Pattern.compile("var toApp = '([^']+)'").matcher(script);
        assertTrue(token.find());
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        Object api = shadowOf(page).getJavascriptInterface("PasswordAPI");
        api.getClass().getMethod("saveCredential", String.class, String.class, String.class, String.class)
                .invoke(api, token.group(1), "ann", "pw1", "https://mail.example/login");
        ProgramStart.idle();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        assertTrue(save.findViewById(R.bool.opera_dialog_positive_button).performClick());
        ProgramStart.idle();

        script = open(activity, "https://mail.example/inbox");
        assertTrue(script, script.contains("\"0\":\"ann\"") && script.contains("\"1\":\"pw1\""));

        // A password with a quote stays inside the script's single-quoted string.
        api.getClass().getMethod("saveCredential", String.class, String.class, String.class, String.class)
                .invoke(api, token.group(1), "bob", "it's", "https://mail.example/login");
        ProgramStart.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.bool.opera_dialog_positive_button).performClick());
        ProgramStart.idle();
        script = open(activity, "https://mail.example/inbox");
        assertTrue(script, script.contains("\"1\":\"it\\'s\""));
    }
}
