/*
 * Thanks dialog that tells the user what the browser saved for them and offers rate-now and skip
 * buttons. onCreateContent picks one of two headline strings at random, builds the message from
 * bytes according to mode, and records when the dialog was shown. A button click detaches the
 * listener and reports one choice; otherwise onDestroyView reports a cancel. Background taps
 * within the first second are swallowed and reported as too soon.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class RateThanksDialog extends RateDialogBase implements View.OnClickListener {
    /**
     * Background taps that come sooner than this after showing keep the dialog open.
     */
    private static final long MIN_SHOW_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private final Mode4 mode;
    private final long bytes;
    private long shownAt;
    private RateDialogListener listener;
    private boolean cancelled;

    public RateThanksDialog(Mode4 mode, long bytes, RateDialogListener listener) {
        this.mode = mode;
        this.bytes = bytes;
        this.listener = listener;
    }

    @Override
    protected final void onCreateContent(LayoutInflater inflater, FrameLayout contentContainer) {
        View contentView = inflater.inflate(2130968949, contentContainer, true);

        Random random = new Random();
        // Each headline has a one-in-two chance every time the content is created.
        int messageResId = random.nextInt(2) == 0
                ? 2131362431
                : 2131362432;
        this.setAllText(messageResId);

        Resources resources = contentContainer.getContext().getResources();
        String rewardText;

        if (this.mode == Mode4.NONE) {
            // The quantity string needs an int, so values above Integer.MAX_VALUE are clamped; for
            // example, 3,000,000,000 becomes 2,147,483,647.
            int count = this.bytes > Integer.MAX_VALUE
                    ? Integer.MAX_VALUE
                    : (int) this.bytes;
            rewardText = resources.getQuantityString(
                    2131492884,
                    count,
                    count,
                    resources.getString(R.string.browser_name)
            );
        } else {
            // Other modes show bytes as a short, human-readable file size, such as a value in kB
            // or MB.
            String formattedBytes = Formatter.formatShortFileSize(
                    AppServices.getAppContext(),
                    this.bytes
            );
            rewardText = resources.getString(
                    2131362430,
                    formattedBytes,
                    resources.getString(R.string.browser_name)
            );
        }

        this.setMessage(rewardText);

        contentView.findViewById(2131887039).setOnClickListener(ClickListenerWrapper.wrap(this));
        contentView.findViewById(2131887040).setOnClickListener(ClickListenerWrapper.wrap(this));

        // Recorded last, as the start of the one-second window that consumeContentClick checks.
        this.shownAt = SystemClock.uptimeMillis();
    }

    @Override
    public final void onClick(View view) {
        // The listener is detached before dismissing so that onDestroyView does not also report a
        // cancel.
        RateDialogListener listener = this.listener;
        this.listener = null;
        this.dismiss();

        int viewId = view.getId();
        if (viewId == 2131887039) {
            listener.onRateNow(this.getActivity().getApplication());
        } else if (viewId == 2131887040) {
            listener.onSkip();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.cancelled = true;
        super.onCancel(dialog);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener is null after a button click, so only cancels and other dismissals reach
        // here.
        if (this.listener != null) {
            this.listener.onCancelled(this.cancelled);
        }
    }

    @Override
    protected final boolean consumeContentClick() {
        // Uptime is used instead of wall-clock time, so clock changes do not move the window; for
        // example, a tap 400 ms after showing gives 400 < 1000 and is swallowed.
        long elapsed = SystemClock.uptimeMillis() - this.shownAt;
        if (elapsed < MIN_SHOW_MILLIS) {
            this.listener.onTooSoon();
            return true;
        }
        return false;
    }
}
