package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a NotificationAction from a title and intent. Icon stays 0 and sticky stays true, because nothing in
 * this class changes them after construction.
 */
public final class ActionBuilder2 {
    private final CharSequence title;

    private final int icon;

    private final PendingIntent actionIntent;

    /**
     * build() passes this same Bundle reference to Action, so anything callers put into extras
     * reaches the action.
     */
    public final Bundle extras;

    private ArrayList<RemoteInputCompat> inputs;

    private boolean sticky = true;

    public ActionBuilder2(final CharSequence title, final PendingIntent intent) {
        this(title, intent, new Bundle());
    }

    private ActionBuilder2(final CharSequence title, final PendingIntent intent, final Bundle args) {
        this.icon = 0;
        this.title = NotificationParams.normalizeText(title);
        this.actionIntent = intent;
        this.extras = args;
        this.inputs = null;
        this.sticky = true;
    }

    /**
     * Builds an {@link Action}, passing data-only inputs separately from the other inputs.
     */
    public final NotificationAction build() {
        final List<RemoteInputCompat> dataOnlyInputs = new ArrayList<>();
        final List<RemoteInputCompat> textInputs = new ArrayList<>();
        if (inputs != null) {
            for (RemoteInputCompat input : inputs) {
                // An input without free-form text and without choices, but with data types, is data-only
                final boolean isDataOnly = !input.freeFormInput
                                        && (input.choices == null || input.choices.length == 0)
                                           && input.dataTypes != null && !input.dataTypes.isEmpty();
                // An input that has choices or free-form text goes to the text inputs, even if it
                // also declares data types.
                if (isDataOnly) {
                    dataOnlyInputs.add(input);
                } else {
                    textInputs.add(input);
                }
            }
        }
        // An empty group becomes null rather than a zero-length array. When inputs is null, both
        // arrays are null.
        final RemoteInputCompat[] dataOnlyInputsArr = dataOnlyInputs.isEmpty() ? null
              : dataOnlyInputs.toArray(new RemoteInputCompat[dataOnlyInputs.size()]);
        final RemoteInputCompat[] textInputsArr = textInputs.isEmpty() ? null
              : textInputs.toArray(new RemoteInputCompat[textInputs.size()]);

        return new NotificationAction(
              icon,
              title,
              actionIntent,
              extras,
              textInputsArr,
              dataOnlyInputsArr,
              sticky);
    }
}
