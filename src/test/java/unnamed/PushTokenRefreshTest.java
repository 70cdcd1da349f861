package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.opera.android.notifications.FacebookPopup;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Push tokens from the program's start: the start registers a token through the messaging service,
 * a refresh after the instance id was reset gives a new one, and with the token there the first
 * Facebook page of a logged-in user offers the Facebook notifications popup.
 */
@RunWith(ProcessStartRunner.class)
public class PushTokenRefreshTest {
    private static void awaitToken(PushTokenManager registrar, String other) throws InterruptedException {
        for (int i = 0; i < 500 && (registrar.token == null || registrar.token.equals(other)); i++) {
            Thread.sleep(10);
            ProgramStart.idle();
        }
    }

    private static boolean showsPopup(View view) {
        if (view instanceof FacebookPopup) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPopup(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theStartRegistersATokenAndARefreshAfterAResetGivesANewOne() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        PushTokenManager registrar = AppServices.getGcmRegistrar();
        awaitToken(registrar, null);
        String first = registrar.token;
        assertNotNull(first);
        assertEquals(first, AppServices.getFacebookPushManager().gcmToken);

        FirebaseInstanceId.getInstance().deleteInstanceId();
        assertTrue(registrar.expireTokenIfOld(true));
        awaitToken(registrar, first);
        assertNotEquals(first, registrar.token);
        assertEquals(registrar.token, AppServices.getFacebookPushManager().gcmToken);

        // A Facebook page of a logged-in user (its c_user cookie) offers the popup once.
        CookieManager.getInstance().setCookie("https://www.facebook.com/", "c_user=1234");
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("https://m.facebook.com/");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        assertTrue(showsPopup(activity.getWindow().getDecorView()));
    }
}
