package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The full-screen player's controls: showing, auto-hiding, closing and the levels shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaControlsViewTest {
    private final MediaControlsView view = new MediaControlsView(RuntimeEnvironment.getApplication(), 1);

    /** The player adds the controls to a window of their own before it shows them (FullscreenVideoFragment). */
    @Before
    public void attachToWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).addView(view,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, 40));
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(view.isAttachedToWindow());
    }

    @Test
    public void showWithTimeoutHidesAgain() {
        view.show(3000);
        assertTrue(view.controlsVisible);
        assertEquals(View.VISIBLE, view.findViewById(R.id.controls_container).getVisibility());
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(view.controlsVisible);
        assertEquals(View.GONE, view.findViewById(R.id.controls_container).getVisibility());
    }

    @Test
    public void showWithoutTimeoutStays() {
        view.show(0);
        ShadowLooper.idleMainLooper(10000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(view.controlsVisible);
    }

    @Test
    public void closeButtonCallsBack() {
        final boolean[] closed = new boolean[1];
        view.closeCallback = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                closed[0] = value;
            }
        };
        view.findViewById(R.id.media_close).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void showsPositionAndLevels() {
        view.updatePosition(61000);
        assertEquals("01:01", ((TextView) view.findViewById(R.id.media_position)).getText().toString());
        view.onBrightnessChanged(0.5f);
        assertEquals("50%", ((TextView) view.findViewById(R.id.media_level)).getText().toString());
        view.onBufferingChanged(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.media_buffering).getVisibility());
    }
}
