package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityTaskManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Press back again to exit (the clone's meta-data pressBackAgainToExit, shipped on): on the main
 * screen one back press asks for a second, the second finishes the activity. The test plays the
 * system's activity service, which finishes an activity when asked (Robolectric's own answers no).
 */
@RunWith(ProcessStartRunner.class)
@Config(shadows = {BackToExitJobTest.SystemFinish.class, BackToExitJobTest.RealFinish.class})
public class BackToExitJobTest {
    /** Activities the system was asked to finish. */
    static final List<Object> finished = new ArrayList<>();

    @Implements(ActivityTaskManager.class)
    public static class SystemFinish {
        @Implementation
        protected static Object getService() throws Exception {
            Class<?> service = Class.forName("android.app.IActivityTaskManager");
            Class<?> client = Class.forName("android.app.IActivityClientController");
            Object anyService = ReflectionHelpers.createDeepProxy(service);
            Object anyClient = ReflectionHelpers.createDeepProxy(client);
            Object controller = Proxy.newProxyInstance(client.getClassLoader(), new Class<?>[] {client}, (proxy, method, args) -> {
                if (method.getName().equals("finishActivity")) {
                    finished.add(args[0]);
                    return true;
                }
                return method.invoke(anyClient, args);
            });
            return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (proxy, method, args) ->
                    method.getName().equals("getActivityClientController") ? controller : method.invoke(anyService, args));
        }
    }

    /** Activity.finish() as on a device: it asks the system. */
    @Implements(Activity.class)
    public static class RealFinish extends ShadowActivity {
        @RealObject Activity activity;

        @Implementation
        @Override
        protected void finish() {
            reflector(ActivityFinish.class, activity).finish();
        }
    }

    @ForType(Activity.class)
    interface ActivityFinish {
        @Direct
        void finish();
    }

    @Test
    public void backOnceAsksForASecondPressAndTheSecondExits() {
        BrowserActivity activity = ProgramStart.openMainScreen();

        activity.onBackPressed();
        ProgramStart.idle();
        assertEquals("Press Back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(finished.isEmpty());

        activity.onBackPressed();
        ProgramStart.idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, finished.size());
    }
}
