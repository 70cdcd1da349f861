package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

public final class NotificationBuilder extends NotificationTemplate {

    public Bitmap largeIcon;

    private Bitmap bigPicture;

    private boolean showBigPicture;

    /** Sets the title. */
    public final NotificationBuilder setTitle(CharSequence title) {
        this.title = NotificationParams.prepareText(title);
        return this;
    }

    /** Sets the text and marks it as set. */
    public final NotificationBuilder setText(CharSequence text) {
        this.text = NotificationParams.prepareText(text);
        // textSet lets the style tell an explicitly set text apart from none at all.
        this.textSet = true;
        return this;
    }

    @Override
    public final void apply(NotificationSource source) {
        // Below API 16 apply does nothing, so no style is attached on those releases.
        if(Build.VERSION.SDK_INT >= 16) {
            NotificationApi16.applyStyle(source, title, textSet, text, largeIcon, bigPicture, showBigPicture);
        }
    }
}
