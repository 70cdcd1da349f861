package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageDialogsTest {
    private final List<String> answers = new ArrayList<>();

    /** The page side of a JS dialog: what the dialog answers reaches the page's result. */
    private final NavigationTarget page = new NavigationTarget() {
        @Override
        public void cancel() {
            answers.add("cancel");
        }

        @Override
        public void confirm(String text) {
            answers.add("confirm:" + text);
        }
    };

    private Dialog show(ConfirmPrompt prompt) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = (Dialog) prompt.createDialog(activity, null);
        dialog.show();
        return dialog;
    }

    @Test
    public void dismissingAnAlertCancelsThePageDialog() {
        Dialog dialog = show(new PlainDialog(this.page, "news.example", "Saved"));
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), this.answers);
    }
}
