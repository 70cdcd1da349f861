/*
 * Shows a non-cancelable dialog asking the user to uninstall a package, but only when it is due.
 * showIfDue checks screen size, whether that package is installed, the stored postpone count and
 * the next due time, all kept in the DATA_MIGRATION preferences. The positive button fires an
 * uninstall intent, and the negative button postpones by 3 days and then 7 days. After a third
 * postponement the count passes the limit and showIfDue no longer shows it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public final class HousekeepingDialog {

    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * Delay for each postponement, indexed by the current count: 3 days, then 7 days.
     */
    static final long[] postponeDelays = new long[] { ONE_DAY_MILLIS * 3, ONE_DAY_MILLIS * 7 };
    static final int MAX_POSTPONE_COUNT = postponeDelays.length;

    static void savePostponeCount(int count) {
        AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).edit().putInt("housekeeping_postpone_count", count).apply();
    }

    public static boolean showIfDue(Activity activity) {
        // Counts 0, 1 and 2 pass the check. When no date is stored, the default of -1 makes any
        // current time due.
        boolean show = DimensionUtils.isLargeScreen() &&
                PackageUtils.isLegacyBrowserInstalled() &&
                getPostponeCount() <= MAX_POSTPONE_COUNT &&
                System.currentTimeMillis() > AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).getLong("housekeeping_next_date", -1);
        if (show) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    // Confirming leaves the count and date unchanged, so the dialog can be due
                    // again on the next call.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Uri uri = Uri.parse("package:com.opera.mini.android");
                        Intent intent = new Intent("android.intent.action.DELETE", uri);
                        EventBus.post(new LaunchIntentEvent(intent, true));
                    } else {
                        int postponeCount = getPostponeCount();
                        // Trace: count 0 sets now plus 3 days and saves 1; count 1 sets now plus 7
                        // days and saves 2; count 2 removes the date and saves 3, which then fails
                        // the <= 2 check on every later call.
                        if (postponeCount < MAX_POSTPONE_COUNT) {
                            AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).edit().putLong("housekeeping_next_date", postponeDelays[postponeCount] + System.currentTimeMillis()).apply();
                        } else {
                            AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).edit().remove("housekeeping_next_date").apply();
                        }
                        ++postponeCount;
                        savePostponeCount(postponeCount);
                    }
                }
            };
            PermissionDialog dialog = new PermissionDialog(activity);
            dialog.setTitle(activity.getString(2131362569));
            dialog.setMessage(2131362568);
            dialog.setPositiveButton(2131362567, listener);
            dialog.setNegativeButton(2131362293, listener);
            // Neither outside taps nor back close the dialog, so it is dismissed only through one
            // of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.showDialog();
        }
        return show;
    }

    static int getPostponeCount() {
        return AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).getInt("housekeeping_postpone_count", 0);
    }

}
