package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();

    /**
     * Format milliseconds as a playback time, with or without hours
     * depending on media length
     *
     * @param millis Time in milliseconds
     * @return Formatted string
     */
    public static String formatTime(long millis) {
        String result;

        // Negative input gives "--/--". For example, 3,725,000 ms gives "1:02:05" and 65,000 ms
        // gives "1:05".
        if (millis < 0) {
            result = "--/--";
        } else {
            long seconds = (millis / 1000) % 60;
            long minutes = (millis / (1000 * 60)) % 60;
            long hours = (millis / (1000 * 60 * 60));

            Locale locale = Locale.getDefault();

            // From ten hours on, seconds are dropped; for example, 36,000,000 ms gives "10:00".
            if (hours >= 10) {
                result = String.format(locale, "%d:%02d",
                        hours, minutes);
            } else if (hours > 0) {
                result = String.format(locale, "%d:%02d:%02d",
                        hours, minutes, seconds);
            } else if (minutes > 10) {
                result = String.format(locale, "%02d:%02d",
                        minutes, seconds);
            } else {
                result = String.format(locale, "%d:%02d",
                        minutes, seconds);
            }
        }

        return result;
    }

    /**
     * Checks if there is an activity that can open the item/url, and if so,
     * prompts the user to choose one.
     *
     * @param context Context for starting the activity
     * @param contentType Content classification of the media
     * @param request StreamRequest containing item <b>OR</b> URL string
     * @param toastMessage If valid Activity isn't found, show this toast
     */
    public static void openWithChooser(Context context,
                                       AddressInfo contentType,
                                       StreamRequest request,
                                       String toastMessage)
    {
        try {
            Intent initial = null;

            // Completed downloads open through the file's own view intent; everything else uses
            // the request's location.
            if (request.item != null && request.item.getState() == DownloadState.COMPLETED) {
                initial = DownloadListManager.createOpenIntent(request.item, context);
            } else {
                String location = request.getUrl();

                if (location != null) {
                    initial = new Intent(Intent.ACTION_VIEW);

                    Uri uri;
                    // XXX: this presupposes that everything which isn't a valid
                    //   protocol is a local path. Not sure if thats valid
                    if (location.contains("://")) {
                        uri = Uri.parse(location);
                    } else {
                        uri = Uri.fromFile(new File(location));
                    }

                    MediaTypeResolver hostFilterManager = MediaTypeResolver.getInstance();

                    // The request's MIME type is kept only when it maps to the given content type.
                    String mime = request.mimeType;
                    if (TextUtils.isEmpty(mime) ||
                            (contentType != hostFilterManager.resolve(null, mime))) {
                        // if we don't have a MIME type, or it doesn't match
                        // the presented content type, use fallback
                        mime = contentType == AddressInfo.AUDIO || contentType == AddressInfo.AUDIO_PLAYLIST ? "audio/*" : "video/*";
                    }

                    initial.setDataAndType(uri, mime)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            List<Intent> intents = new ArrayList<>();

            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null && initial != null) {
                for (ResolveInfo res : packageManager.queryIntentActivities(initial, 0)) {
                    // Handlers in this app are excluded and entries without activityInfo are kept.
                    // One copy of the intent is added per handler.
                    if (res.activityInfo == null ||
                            !res.activityInfo.packageName.equals(context.getPackageName())) {
                        Intent target = new Intent(initial);
                        if (res.activityInfo != null) {
                            target.setClassName(res.activityInfo.packageName, res.activityInfo.name);
                        }
                        intents.add(target);
                    }
                }
            }

            if (intents.isEmpty()) {//show toast message
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                IntEvent.send(ChooserEvents.NO_APP);
            } else {//show app list
                // The first intent becomes the chooser target; the rest go in as extra initial
                // intents.
                Intent chooser = Intent.createChooser(intents.remove(0), null);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Intent[intents.size()]));

                // Starting from a non-Activity context needs a new task.
                if (!(context instanceof Activity)) {
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(chooser);
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }
}
