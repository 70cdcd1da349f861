/*
 * Holds the context, settings and delay for the rate-us flow, plus the hintShown flag and the
 * reporter that its dialog listener reads. reporter must be assigned before any outcome is
 * reported.
 */
package unnamed;

import android.content.Context;

public final class RateUsController
{
    final Context context;
    final long delayMillis;
    final Mode4 settings;
    boolean hintShown;
    RateUsReporter reporter;

    public RateUsController(Context context, Mode4 settings, long delayMillis)
    {
        this.context = context;
        this.settings = settings;
        this.delayMillis = delayMillis;
    }

    final void bindContext(AppDialog dialog)
    {
        dialog.show(context);
    }

    static void showToast()
    {
        Toasts.make(AppServices.getAppContext(), R.string.rateus_feedback_received,
                5000).show(false);
    }
}
