package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A hint dialog that tells a presenter when it is shown or touched.
 *
 */
public final class TouchAwareDialog extends HintDelegate {
    /**
     * The presenter told about shows and touches.
     */
    final Presenter presenter;

    /**
     * Creates an initialized instance of the {@code TouchAwareDialog} type.
     *
     * @param dialog    The dialog to delegate to.
     * @param presenter The presenter to tell about shows and touches.
     */
    public TouchAwareDialog(Hint2 dialog, Presenter presenter) {
        super(dialog);

        this.presenter = presenter;

        View.OnTouchListener listener = dialog.getTouchListener();
        // The previous listener is wrapped rather than replaced, so touches still reach it after
        // the presenter is told.
        dialog.setTouchListener(new TouchAwareDialogListener(this, listener));

        super.setEnabled(true);
    }

    @Override
    public void show(Activity activity) {
        // The presenter hears of the show before the dialog appears.
        presenter.onShow();

        super.show(activity);
    }
}
