/*
 * Modal progress dialog that cannot be canceled. The constructor posts ShowEvent and shows it,
 * then a task polls the native progress value every second, updating the bar and message until the
 * value reaches 1 and the dialog dismisses itself. Dismissal posts a DismissEvent carrying the
 * time since onCreate.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.ProgressBar;

public final class LoadingDialog extends Dialog {

    long startTime;
    private ProgressBar progressBar;
    private TextView messageView;
    private final Runnable updateTask = new Runnable() {
        @Override
        public final void run() {
            float progress = TextMeasure.b();

            if (progress >= 1f) {
                dismiss();
            } else {
                setProgress(progress);
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);

        EventBus.post(new ShowEvent());

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setColors(
                ResourceUtils.getColor(getContext(), R.color.common_accent_stroke),
                ResourceUtils.getColor(getContext(), R.color.common_accent_background),
                0);
        progressBar.markComplete();
        messageView = (TextView) view.findViewById(R.id.message);

        setContentView(view);
        setProgress(0f);
        // Set after the first setProgress, so the elapsed time in DismissEvent counts from here.
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void dismiss() {
        EventBus.post(new DismissEvent(this));

        super.dismiss();
    }

    final void setProgress(float progress) {
        progressBar.setProgress(progress, false);
        // The percent is truncated, e.g. 0.999 shows 99.
        messageView.setText(getContext().getResources().getString(R.string.loading_upgrade, (int) (progress * 100)));
        // Schedules the next poll; the task calls back here, so polling repeats until the task
        // dismisses instead.
        MainThread.postDelayed(updateTask, 1000);
    }
}
