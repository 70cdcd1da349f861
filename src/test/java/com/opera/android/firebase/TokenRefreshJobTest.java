package com.opera.android.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProcessStartRunner;
import unnamed.ProgramStart;
import unnamed.R;

/** Token refresh: the messaging host's new token reaches the token providers. */
@RunWith(ProcessStartRunner.class)
public class TokenRefreshJobTest {
    @Before
    public void openMainScreenAfterSetup() {
        ProgramStart.openMainScreen();
    }

    private static String awaitToken(SharedPreferences prefs, String old) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String token = prefs.getString("last_fcm_token", null);
            if (token != null && !token.equals(old)) {
                return token;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void refreshHandsTheHostsTokenToTheEnabledProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The attribution provider is always enabled and keeps its state in "fcm_" + its key.
        String senderId = context.getString(R.string.apps_flyer_dev_key);
        SharedPreferences prefs = context.getSharedPreferences("fcm_" + senderId, 0);
        OperaFirebaseInstanceIdService service =
                Robolectric.buildService(OperaFirebaseInstanceIdService.class).create().get();

        service.onTokenRefresh();
        String first = awaitToken(prefs, null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(senderId, "FCM"), first);

        // The host drops the token and tells the app: the provider gets the new one.
        FirebaseInstanceId.getInstance().deleteToken(senderId, "FCM");
        service.onTokenRefresh();
        String second = awaitToken(prefs, first);
        assertNotEquals(first, second);
        assertEquals(FirebaseInstanceId.getInstance().getToken(senderId, "FCM"), second);
    }
}
