package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.opera.android.SuggestionView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/**
 * The clipboard suggestion, from the program's start: a URL the user copied is offered once as a
 * paste suggestion when the omnibar's suggestions open, and a tap on it opens the URL.
 */
@RunWith(ProcessStartRunner.class)
public class ClipboardSuggestionJobTest {

    @Test
    public void copiedUrlIsOfferedAndOpens() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://copied.example/page"));

        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("c");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        SuggestionPopup popup = activity.suggestionController.suggestionPopup;
        assertNotNull("no suggestion popup", popup);
        ViewGroup paste = (ViewGroup) popup.popup.getContentView().findViewById(2131887016);
        assertEquals(View.VISIBLE, paste.getVisibility());
        SuggestionView offered = (SuggestionView) paste.getChildAt(0);
        assertEquals("http://copied.example/page", offered.getDisplayText());

        offered.performClick();
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        assertEquals("http://copied.example/page", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppServices.getClipboardState().pasteSuggestionShown);
    }
}
