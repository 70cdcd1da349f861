/*
 * Copies text size and typeface from the first TextView it receives into the toast style fields of
 * Views; the shared flag makes later views ignored.
 */
package unnamed;

import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

final class ToastStyleCapture implements Consumer<TextView> {
	final AtomicBoolean captured;

	ToastStyleCapture(AtomicBoolean captured) {
		this.captured = captured;
	}

	@Override
	public final void accept(TextView textView) {
		if (!captured.get()) {
			captured.set(true);
			Views.toastTextSize = textView.getTextSize();
			Views.toastTypeface = textView.getTypeface();
		}
	}
}
