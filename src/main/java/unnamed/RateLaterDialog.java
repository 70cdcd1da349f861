/*
 * Rating prompt that tells the user how many items or how much data was saved, and offers to open
 * the store or to wait. One of two text variants is picked at random each time the content is
 * built. Button presses reach the listener after it is detached. Other closes reach it through
 * onDestroyView, with whether the dialog was cancelled. Content clicks within one second of
 * showing are reported as early dismissals.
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

public final class RateLaterDialog extends RateDialogBase implements View.OnClickListener {
    private static final long delayMillis = TimeUnit.SECONDS.toMillis(1);

    private final Tag type;
    private final long value;
    private RateLaterListener listener;
    /**
     * Only onCancel sets this, and it is passed to onClosed when the view is destroyed.
     */
    private boolean dismissedFlag;
    private long shownAt;

    /**
     * @param type Type of request data.
     * @param value Value associated with request.
     */
    public RateLaterDialog(Tag type, long value, RateLaterListener listener) {
        this.type = type;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onClosed(dismissedFlag);
        }
    }

    @Override
    protected final boolean consumeContentClick() {
        long now = SystemClock.uptimeMillis();
        // A click 400 ms after shownAt falls inside the one-second window, so it is reported as
        // early and consumed.
        if (now - shownAt < delayMillis) {
            listener.onDismissedEarly();
            return true;
        }
        return false;
    }

    @Override
    protected final void onCreateContent(LayoutInflater inflater, FrameLayout container) {
        View contents = inflater.inflate(2130903355, container, true);

        Random random = new Random();
        // nextInt(2) returns 0 or 1 with equal odds, so each text variant appears about half the
        // time.
        if (random.nextInt(2) == 0) {
            setAllText(2131296812);
        } else {
            setAllText(2131296813);
        }

        Resources res = container.getContext().getResources();
        String title;
        if (type == Tag.COUNT) {
            int posCount;
            // Counts above Integer.MAX_VALUE are clamped so the plural lookup gets a valid int.
            if (value > Integer.MAX_VALUE) {
                posCount = Integer.MAX_VALUE;
            } else {
                posCount = (int) value;
            }
            String appTitle = res.getString(2131296256);
            title = res.getQuantityString(R.plurals.rate_saved_count, posCount, posCount,
                            appTitle);
        } else {
            // In SIZE mode, value is a byte count, formatted here as a short size string.
            String data = Formatter.formatShortFileSize(AppContext.getContext(), value);
            String appTitle = res.getString(2131296256);
            title = res.getString(2131296811, data, appTitle);
        }
        setMessage(title);

        contents.findViewById(R.id.positive_btn)
                .setOnClickListener(DebouncedClickListener.wrap(this));
        contents.findViewById(R.id.negative_btn)
                .setOnClickListener(DebouncedClickListener.wrap(this));

        // Recorded last, after the views are built, so the one-second window starts from this
        // point.
        shownAt = SystemClock.uptimeMillis();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dismissedFlag = true;
        super.onCancel(dialog);
    }

    @Override
    public final void onClick(View view) {
        RateLaterListener listener = this.listener;
        // The field is nulled before dismiss(), so if onDestroyView runs afterwards it does not call onClosed
        // as well.
        this.listener = null;
        dismiss();
        switch (view.getId()) {
            case R.id.positive_btn:
                listener.onOpenStore(getActivity().getApplication());
                break;
            case R.id.negative_btn:
                listener.onLater();
        }
    }
}
