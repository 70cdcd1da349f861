package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryPagesTest {
    /** A gallery image page is completed (shareable) once its image shows; a failed load offers the retry placeholder instead. */
    @Test
    public void galleryImageLoadResultDrivesThePage() {
        AppServices.init(RuntimeEnvironment.getApplication());
        final int[] navigationUpdates = new int[1];
        PageHost host = new PageHost() {
            @Override
            public void onItemLoaded() {
            }

            @Override
            public void updateNavigation() {
                navigationUpdates[0]++;
            }
        };
        ControlsToggler toggler = new ControlsToggler() {
            @Override
            public void toggleControls() {
            }
        };
        GalleryImage entry = new GalleryImage(Uri.parse("http://gallery.example/a.jpg"), null, null, "A", 10, 10);
        ImageItem page = new ImageItem(host, toggler, entry);
        View view = page.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                new FrameLayout(RuntimeEnvironment.getApplication()));
        View retry = view.findViewById(R.id.progress_bar);

        ShowHideListener firstLoad = page.image.showHideListener;
        firstLoad.onHide();
        assertFalse(page.completed);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        ShowHideListener retryLoad = page.image.showHideListener;
        retryLoad.onShow();
        assertTrue(page.completed);
        assertEquals(2, navigationUpdates[0]);
    }
}
