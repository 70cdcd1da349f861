package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebouncedClickTest {
    private int clicks;

    @Test
    public void clicksWhileOneIsPendingAreDropped() {
        View ok = new View(RuntimeEnvironment.getApplication());
        View cancel = new View(RuntimeEnvironment.getApplication());
        ok.setOnClickListener(DebouncedClickListener.wrap(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        }));
        cancel.setOnClickListener(new ClickListenerWrapper() {
            @Override
            public void onClicked(View v) {
                clicks += 10;
            }
        });

        ok.performClick();
        ok.performClick();
        cancel.performClick();
        assertEquals(0, clicks);
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks);

        cancel.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(11, clicks);
    }
}
