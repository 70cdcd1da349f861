/*
 * Scrolls the form's scroll view so the focused field's top sits a fixed dimension below the
 * visible top. For example, a top of 800 and a shift of 100 scroll to 700.
 */
package unnamed;

import com.opera.android.custom_views.ObservableEditText;

final class ScrollToFieldRunnable implements Runnable {

    final FormTextWatcher owner;
    final ObservableEditText editText;

    ScrollToFieldRunnable(FormTextWatcher owner, ObservableEditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void run() {
        int shift = editText.getResources().getDimensionPixelSize(R.dimen.feedback_container_height);
        owner.owner.scrollView.smoothScrollTo(0, editText.getTop() - shift);
    }

}
