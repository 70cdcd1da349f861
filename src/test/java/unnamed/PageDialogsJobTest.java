package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.inputmethod.EditorInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * Page dialogs from the program's start: when the WebView host calls a client callback of the
 * current page, its dialog shows over the browser, and the answer given on it reaches the
 * callback (the page's JsResult, auth or SSL handler, geolocation or file chooser callback).
 */
@RunWith(ProcessStartRunner.class)
public class PageDialogsJobTest {
    private static final String PAGE = "https://site.example/form";
    private final List<String> answers = new ArrayList<>();
    private BrowserActivity activity;
    private WebView page;

    @Before
    public void openPage() {
        activity = ProgramStart.openMainScreen();
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(PAGE);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        ProgramStart.hostLoads(page);
    }

    private WebChromeClient chrome() {
        return shadowOf(page).getWebChromeClient();
    }

    private static Dialog shown() {
        ProgramStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(Dialog dialog, int button) {
        assertTrue(dialog.findViewById(button).performClick());
        ProgramStart.idle();
        assertFalse(dialog.isShowing());
    }

    private JsResult.ResultReceiver receiver() {
        return result -> answers.add(result instanceof JsPromptResult && result.getResult()
                ? "prompt:" + ((JsPromptResult) result).getStringResult() : "js:" + result.getResult());
    }

    @Test
    public void alertConfirmAndPromptAnswerThePage() {
        assertTrue(chrome().onJsAlert(page, PAGE, "Saved", new JsResult(receiver())));
        Dialog alert = shown();
        assertEquals("Saved", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        press(alert, R.bool.opera_dialog_positive_button);

        JsResult leave = new JsResult(receiver());
        assertTrue(chrome().onJsConfirm(page, PAGE, "Leave?", leave));
        press(shown(), R.bool.opera_dialog_negative_button);
        // Robolectric's JsResult records a cancel instead of calling its receiver.
        assertTrue(shadowOf(leave).wasCancelled());

        assertTrue(chrome().onJsPrompt(page, PAGE, "Your name?", "Ann", new JsPromptResult(receiver())));
        Dialog prompt = shown();
        EditText input = prompt.findViewById(R.id.input);
        assertEquals("Ann", input.getText().toString());
        input.setText("Bob");
        press(prompt, R.bool.opera_dialog_positive_button);

        assertEquals(List.of("js:true", "prompt:Bob"), answers);
    }

    @Test
    public void httpAuthAndCertificateErrorAnswerTheirHandlers() {
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                answers.add("auth:" + user + "/" + password);
            }

            @Override
            public void cancel() {
                answers.add("auth:cancel");
            }
        }, "site.example", "Members");
        Dialog auth = shown();
        ((EditText) auth.findViewById(R.id.edit_title)).setText("ann");
        ((EditText) auth.findViewById(R.id.edit_content)).setText("secret");
        press(auth, R.bool.opera_dialog_positive_button);

        SslCertificate certificate = new SslCertificate("site.example", "Test CA", new Date(0), new Date());
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("ssl:proceed");
            }

            @Override
            public void cancel() {
                answers.add("ssl:cancel");
            }
        }, new SslError(SslError.SSL_EXPIRED, certificate, PAGE));
        press(shown(), R.bool.opera_dialog_positive_button);

        assertEquals(List.of("auth:ann/secret", "ssl:proceed"), answers);
    }

    @Test
    public void geolocationFileChooserAndUnknownSchemeReachThePage() {
        AppEnvironment.getSettingsManager().setBoolean("geolocation", true);
        chrome().onGeolocationPermissionsShowPrompt("https://site.example/",
                (origin, allow, retain) -> answers.add("geo:" + origin + ":" + allow));
        press(shown(), R.bool.opera_dialog_negative_button);

        ValueCallback<Uri[]> picked = uris -> answers.add("file:" + (uris == null ? null : uris[0]));
        assertTrue(chrome().onShowFileChooser(page, picked, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[] {"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        }));
        ProgramStart.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media.example/photo.jpg")));
        ProgramStart.idle();

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:5550100"));
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        assertEquals(List.of("geo:https://site.example/:false", "file:content://media.example/photo.jpg"), answers);
    }
}
