package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.opera.android.Dimmer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DimmerTest {
    private final List<String> taps = new ArrayList<>();

    private DimmerListener listener(final String name) {
        return new DimmerListener() {
            @Override
            public void apply(Dimmer dimmer) {
                taps.add(name);
            }
        };
    }

    @Test
    public void tapGoesToLatestRequestAndLastUndimHides() {
        Dimmer dimmer = new Dimmer(RuntimeEnvironment.getApplication());
        DimmerListener sheet = listener("sheet");
        DimmerListener menu = listener("menu");
        assertEquals(View.GONE, dimmer.getVisibility());

        dimmer.dim(sheet, dimmer.defaultColor, 100);
        dimmer.addDimRequest(menu);
        assertEquals(View.VISIBLE, dimmer.getVisibility());
        dimmer.performClick();

        dimmer.removeDimRequest(menu);
        dimmer.performClick();

        // Dimming again with the same listener replaces its request rather than adding one.
        dimmer.dim(sheet, 0, 0);
        dimmer.undim(sheet);
        assertEquals(View.GONE, dimmer.getVisibility());
        dimmer.performClick();

        assertEquals(2, taps.size());
        assertEquals("menu", taps.get(0));
        assertEquals("sheet", taps.get(1));
    }
}
