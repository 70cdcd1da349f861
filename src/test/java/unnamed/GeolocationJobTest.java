package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page asks for the device's location: Allow on the browser's prompt asks Android for the
 * location permission, and Android's answer reaches the page.
 */
@RunWith(ProcessStartRunner.class)
public class GeolocationJobTest {
    @Test
    public void allowedLocationAsksAndroidAndThePageHearsItsAnswer() throws Exception {
        BrowserActivity activity = ProgramStart.openMainScreen();
        // Half a second after it starts, the app asks Android for all its permissions
        // (RequestAllPermissionsProvider); the user answers that first, as Android refuses a
        // second request while one is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppEnvironment.getSettingsManager().setBoolean("geolocation", true);
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("https://maps.example/");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        ProgramStart.hostLoads(page);

        List<String> answers = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example/",
                (origin, allow, retain) -> answers.add(origin + ":" + allow));
        ProgramStart.idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.findViewById(R.bool.opera_dialog_positive_button).performClick());
        ProgramStart.idle();

        // Android asks the user, who allows; it grants only a permission that the manifest declares.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(request.requestedPermissions));
        boolean declared = List.of(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION);
        if (declared) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {declared ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ProgramStart.idle();

        assertEquals(List.of("https://maps.example/:true"), answers);
        // The usage statistics count Android's answer: slot 7 a granted location permission.
        OspStatsProvider stats = OspStatsProvider.instance;
        Long granted = stats.getCurrentSession().getPermissionCounter(stats.factory).getField(declared ? 7 : 8);
        assertEquals(Long.valueOf(1), granted);
    }
}
