package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a link through the system's share sheet: the chooser is titled with the title, and the
 * shared text is the message (when there is one) followed by the link.
 */
final class ShareHelper {
    private final Context context;
    private final String title;
    private final String url;
    private final String message;

    ShareHelper(Context context, String title, String url, String message) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.message = message;
    }

    void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(message) ? url : message + " " + url);
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shares the browser itself: a link to its store page. */
    static void show(Context context) {
        new ShareHelper(context, context.getString(R.string.share_app_title),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName(),
                context.getString(R.string.share_app_message)).share();
    }
}
